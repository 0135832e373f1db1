/*
 * Root of the evaluation result tree; getXml_result returns null when the field is unset.
 */
package com.cyronex.library.speech.entity;

/*
 * 评测结果类
 */
public class SpeechRoot {
    private XmlResult xml_result;

    public XmlResult getXml_result() {
        return xml_result;
    }

    public void setXml_result(XmlResult xml_result) {
        this.xml_result = xml_result;
    }
}
