/*
 * Checks that XmlResultParser.parseXML turns speech evaluation XML into the SpeechRoot tree, from
 * xml_result down to read_chapter, sentence, word, syll and phone. Attributes come back as the
 * exact strings in the XML, so 4.200000 keeps its zeros. A missing attribute reads as an empty
 * string. A missing child element gives an empty list, or null for rec_paper. XML that cannot be
 * parsed still gives a non-null root whose xml_result is null. Both outer names, read_chapter and
 * read_sentence, are read into the same read_sentence slot.
 */
package com.cyronex.library.speech.xml;

import com.cyronex.library.speech.entity.ReadChapter;
import com.cyronex.library.speech.entity.ReadSentence;
import com.cyronex.library.speech.entity.Sentence;
import com.cyronex.library.speech.entity.SpeechRoot;
import com.cyronex.library.speech.entity.Syll;
import com.cyronex.library.speech.entity.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class XmlResultParserTest {
    /**
     * Two sentences. The word tom has three phones; the last two lack positions, and the third has
     * dp_message 32. The word bye has no syll at all.
     */
    private static final String CHAPTER = "<rec_paper><read_chapter beg_pos=\"0\" content=\"Hi Tom. Bye!\" end_pos=\"180\" except_info=\"0\" is_rejected=\"false\" total_score=\"4.200000\" word_count=\"3\">"
            + "<sentence beg_pos=\"0\" content=\"Hi Tom.\" end_pos=\"90\" index=\"0\" word_count=\"2\">"
            + "<word beg_pos=\"0\" content=\"hi\" dp_message=\"0\" end_pos=\"40\" global_index=\"0\" index=\"0\" total_score=\"4.500000\">"
            + "<syll beg_pos=\"0\" content=\"h ay\" end_pos=\"40\" syll_score=\"4.5\"><phone beg_pos=\"0\" content=\"h\" dp_message=\"0\" end_pos=\"15\"/><phone beg_pos=\"15\" content=\"ay\" dp_message=\"0\" end_pos=\"40\"/></syll></word>"
            + "<word beg_pos=\"40\" content=\"tom\" dp_message=\"0\" end_pos=\"90\" global_index=\"1\" index=\"1\" total_score=\"3.900000\">"
            + "<syll beg_pos=\"40\" content=\"t aa m\" end_pos=\"90\" syll_score=\"3.9\"><phone beg_pos=\"40\" content=\"t\" end_pos=\"55\"/><phone content=\"aa\"/><phone content=\"m\" dp_message=\"32\"/></syll></word></sentence>"
            + "<sentence beg_pos=\"100\" content=\"Bye!\" end_pos=\"180\" index=\"1\" word_count=\"1\">"
            + "<word beg_pos=\"100\" content=\"bye\" dp_message=\"16\" end_pos=\"180\" global_index=\"2\" index=\"0\" total_score=\"0.000000\"/></sentence>"
            + "</read_chapter></rec_paper>";

    /**
     * attributes are pasted straight after the element name, so a non-empty value must begin with
     * a space.
     */
    private static String result(String outer, String attributes, String paper) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><xml_result><" + outer + attributes + ">" + paper + "</" + outer + "></xml_result>";
    }

    /**
     * Follows the read_sentence getter whichever outer element name the XML used.
     */
    private static ReadChapter chapter(SpeechRoot root) {
        return root.getXml_result().getRead_sentence().getRec_paper().getRead_chapter();
    }

    @Test
    public void buildsTheWholeTreeOfAChapterOrSentenceResult() {
        // The same paper under either outer name must give the same tree.
        for (String outer : new String[]{"read_chapter", "read_sentence"}) {
            SpeechRoot root = new XmlResultParser().parseXML(result(outer, " lan=\"en\" type=\"study\" version=\"7,0,0,1024\"", CHAPTER));
            ReadSentence head = root.getXml_result().getRead_sentence();
            assertEquals("en", head.getLan());
            assertEquals("study", head.getType());
            assertEquals("7,0,0,1024", head.getVersion());
            ReadChapter chapter = chapter(root);
            assertEquals("Hi Tom. Bye!", chapter.getContent());
            assertEquals("4.200000", chapter.getTotal_score());
            assertEquals("false", chapter.getIs_rejected());
            assertEquals("0", chapter.getExcept_info());
            assertEquals("3", chapter.getWord_count());
            assertEquals("180", chapter.getEnd_pos());
            assertEquals(2, chapter.getSentence().size());
            Sentence first = chapter.getSentence().get(0);
            assertEquals("Hi Tom.", first.getContent());
            assertEquals("0", first.getIndex());
            assertEquals(2, first.getWord().size());
            Word tom = first.getWord().get(1);
            assertEquals("tom", tom.getContent());
            assertEquals("3.900000", tom.getTotal_score());
            assertEquals("1", tom.getGlobal_index());
            Syll syll = tom.getSyll().get(0);
            assertEquals("t aa m", syll.getContent());
            assertEquals("3.9", syll.getSyll_score());
            // Phones without positions still count: t, aa and m make 3.
            assertEquals(3, syll.getPhone().size());
            assertEquals("t", syll.getPhone().get(0).getContent());
            assertEquals("32", syll.getPhone().get(2).getDp_message());
            assertEquals(2, first.getWord().get(0).getSyll().get(0).getPhone().size());
            Word bye = chapter.getSentence().get(1).getWord().get(0);
            assertEquals("bye", bye.getContent());
            assertEquals("16", bye.getDp_message());
            // A word with no syll element gets an empty list, not null.
            assertEquals(0, bye.getSyll().size());
        }
    }

    @Test
    public void keepsARejectedResultAndReadsMissingAttributesAsEmpty() {
        // No positions, indexes or scores below the chapter, and a phone with no attributes at
        // all.
        String rejected = "<rec_paper><read_chapter content=\"Hello\" except_info=\"28673\" is_rejected=\"true\" total_score=\"0.000000\" word_count=\"1\">"
                + "<sentence content=\"Hello\"><word content=\"hello\" dp_message=\"16\"><syll content=\"hh ah l ow\"><phone/></syll></word></sentence></read_chapter></rec_paper>";
        SpeechRoot root = new XmlResultParser().parseXML(result("read_chapter", "", rejected));
        ReadSentence head = root.getXml_result().getRead_sentence();
        // A missing attribute is read as "" rather than null, for the head and for every level
        // below it.
        assertEquals("", head.getLan());
        assertEquals("", head.getVersion());
        ReadChapter chapter = chapter(root);
        assertEquals("true", chapter.getIs_rejected());
        assertEquals("28673", chapter.getExcept_info());
        assertEquals("0.000000", chapter.getTotal_score());
        assertEquals("", chapter.getBeg_pos());
        Sentence sentence = chapter.getSentence().get(0);
        assertEquals("", sentence.getIndex());
        assertEquals("", sentence.getWord_count());
        Word word = sentence.getWord().get(0);
        assertEquals("hello", word.getContent());
        assertEquals("", word.getTotal_score());
        assertEquals("", word.getBeg_pos());
        Syll syll = word.getSyll().get(0);
        assertEquals("", syll.getSyll_score());
        // Even an empty phone element becomes a Phone object whose fields are all "".
        assertEquals("", syll.getPhone().get(0).getContent());
        assertEquals("", syll.getPhone().get(0).getEnd_pos());
    }

    @Test
    public void aSentenceWithoutAPaperStillReachesTheResult() {
        ReadSentence head = new XmlResultParser().parseXML(result("read_sentence", " lan=\"en\"", "")).getXml_result().getRead_sentence();
        assertEquals("en", head.getLan());
        // With an empty body there is no rec_paper, yet the head's attributes are still read.
        assertNull(head.getRec_paper());
    }

    @Test
    public void brokenXmlGivesAnEmptyRoot() {
        // The tags are never closed, so parsing fails; the root is still returned with a null
        // xml_result, and empty input behaves the same.
        SpeechRoot root = new XmlResultParser().parseXML("<xml_result><read_chapter lan=\"en\"><rec_paper>");
        assertNotNull(root);
        assertNull(root.getXml_result());
        assertNull(new XmlResultParser().parseXML("").getXml_result());
    }
}
