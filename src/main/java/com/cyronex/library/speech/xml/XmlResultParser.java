/*
 * Turns an XML speech-evaluation result string into a tree of entity objects rooted at a
 * SpeechRoot. parseXML reads the document in one pass with a pull parser. On each start tag it
 * builds an entity from that tag's attributes, and on the matching end tag it attaches the entity
 * to its parent. The create helpers copy a fixed set of attributes as strings through getContent,
 * and the other attribute helpers convert single attributes to int, float or boolean with
 * defaults.
 */
package com.cyronex.library.speech.xml;

import android.util.Xml;

import com.cyronex.library.speech.entity.Phone;
import com.cyronex.library.speech.entity.ReadChapter;
import com.cyronex.library.speech.entity.ReadSentence;
import com.cyronex.library.speech.entity.RecPaper;
import com.cyronex.library.speech.entity.Sentence;
import com.cyronex.library.speech.entity.SpeechRoot;
import com.cyronex.library.speech.entity.Syll;
import com.cyronex.library.speech.entity.Word;
import com.cyronex.library.speech.entity.XmlResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlResultParser {

	/**
	 * The root is returned even when parsing fails: the exception's stack trace is printed, and
	 * xml_result is set only at its end tag, so input broken before that point yields an empty
	 * SpeechRoot.
	 */
	public SpeechRoot parseXML(String result) {
		XmlPullParser pullParser = Xml.newPullParser();
		ByteArrayInputStream inputStream = new ByteArrayInputStream(result.getBytes());
		SpeechRoot speechRoot = new SpeechRoot();
		try {
			pullParser.setInput(inputStream, "utf-8");
			int event = pullParser.getEventType();
			// Each variable holds the latest element of its kind. A child is added to whatever the
			// parent variable holds when the child's end tag arrives, so a closing word goes into
			// the current sentence and a closing phone into the current syll.
			XmlResult xmlResult = null;
			ReadSentence readSentence = null;
			RecPaper recPaper = null;
			ReadChapter readChapter = null;
			Sentence sentence = null;
			Word word = null;
			Syll syll = null;
			Phone phone = null;
			// true while inside a rec_paper element
			boolean inRecPaper = false;
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						if ("xml_result".equals(pullParser.getName())) {
							xmlResult = new XmlResult();
						} else if ("read_sentence".equals(pullParser.getName()) || "read_chapter".equals(pullParser.getName())) {
							// Both tag names lead here, and the flag alone picks the type: outside
							// rec_paper the element becomes a ReadSentence, inside it a
							// ReadChapter, whatever its name.
							if (!inRecPaper) {
								readSentence = createReadSentence(pullParser);
							} else {
								readChapter = createReadChapter(pullParser);
							}
						} else if ("rec_paper".equals(pullParser.getName())) {
							// createRecPaper copies no attributes. Setting the flag makes later
							// read_sentence or read_chapter tags build chapters until rec_paper
							// closes.
							recPaper = createRecPaper(pullParser);
							inRecPaper = true;
						} else if ("read_chapter".equals(pullParser.getName())) {
							readChapter = createReadChapter(pullParser);
						} else if ("sentence".equals(pullParser.getName())) {
							sentence = createSentence(pullParser);
						} else if ("word".equals(pullParser.getName())) {
							word = createWord(pullParser);
						} else if ("syll".equals(pullParser.getName())) {
							syll = createSyll(pullParser);
						} else if ("phone".equals(pullParser.getName())) {
							phone = createPhone(pullParser);
						}
						break;
					case XmlPullParser.END_TAG:

						if ("xml_result".equals(pullParser.getName())) {
							speechRoot.setXml_result(xmlResult);
						} else if ("read_sentence".equals(pullParser.getName()) || "read_chapter".equals(pullParser.getName())) {
							// The branch follows inRecPaper as it is at the end tag: a
							// read_chapter closing inside rec_paper is attached to recPaper,
							// while one closing outside it goes to the xml_result.
							if (inRecPaper) {
								recPaper.setRead_chapter(readChapter);
							} else {
								xmlResult.setRead_sentence(readSentence);
							}
						} else if ("rec_paper".equals(pullParser.getName())) {
							// The rec_paper is attached to the read_sentence opened before it.
							// Clearing the flag sends later read tags back to the ReadSentence
							// path.
							readSentence.setRec_paper(recPaper);
							inRecPaper = false;
						} else if ("read_chapter".equals(pullParser.getName())) {
							recPaper.setRead_chapter(readChapter);
						} else if ("sentence".equals(pullParser.getName())) {
							// Each closing level appends to the list of the level above: sentence
							// to chapter, word to sentence, syll to word, phone to syll.
							readChapter.getSentence().add(sentence);
						} else if ("word".equals(pullParser.getName())) {
							sentence.getWord().add(word);
						} else if ("syll".equals(pullParser.getName())) {
							word.getSyll().add(syll);
						} else if ("phone".equals(pullParser.getName())) {
							syll.getPhone().add(phone);
						}
						break;
					default:
						break;
				}
				// Advancing after the switch means the first event handled is the one reported
				// before the loop. The loop stops once next() reports END_DOCUMENT.
				event = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return speechRoot;
	}

	/**
	 * Only lan, type and version are copied. A missing attribute leaves its field null.
	 */
	private ReadSentence createReadSentence(XmlPullParser pullParser) {
		ReadSentence readSentence = new ReadSentence();
		readSentence.setLan(getContent(pullParser, "lan"));
		readSentence.setType(getContent(pullParser, "type"));
		readSentence.setVersion(getContent(pullParser, "version"));
		return readSentence;
	}

	/**
	 * Every value, including numeric ones such as total_score and word_count, is stored as the raw
	 * attribute text rather than parsed.
	 */
	private ReadChapter createReadChapter(XmlPullParser parser) {
		ReadChapter readChapter = new ReadChapter();
		readChapter.setBeg_pos(getContent(parser, "beg_pos"));
		readChapter.setContent(getContent(parser, "content"));
		readChapter.setEnd_pos(getContent(parser, "end_pos"));
		readChapter.setExcept_info(getContent(parser, "except_info"));
		readChapter.setIs_rejected(getContent(parser, "is_rejected"));
		readChapter.setTotal_score(getContent(parser, "total_score"));
		readChapter.setWord_count(getContent(parser, "word_count"));
		return readChapter;
	}

	private RecPaper createRecPaper(XmlPullParser parser) {
		return new RecPaper();
	}

	private Sentence createSentence(XmlPullParser parser) {
		Sentence sentence = new Sentence();
		sentence.setBeg_pos(getContent(parser, "beg_pos"));
		sentence.setEnd_pos(getContent(parser, "end_pos"));
		sentence.setContent(getContent(parser, "content"));
		sentence.setIndex(getContent(parser, "index"));
		sentence.setWord_count(getContent(parser, "word_count"));
		return sentence;
	}

	private Word createWord(XmlPullParser parser) {
		Word word = new Word();
		word.setBeg_pos(getContent(parser, "beg_pos"));
		word.setEnd_pos(getContent(parser, "end_pos"));
		word.setContent(getContent(parser, "content"));
		word.setDp_message(getContent(parser, "dp_message"));
		word.setTotal_score(getContent(parser, "total_score"));
		word.setGlobal_index(getContent(parser, "global_index"));
		word.setIndex(getContent(parser, "index"));
		return word;
	}

	private Syll createSyll(XmlPullParser parser) {
		Syll syll = new Syll();
		syll.setBeg_pos(getContent(parser, "beg_pos"));
		syll.setEnd_pos(getContent(parser, "end_pos"));
		syll.setContent(getContent(parser, "content"));
		syll.setSyll_score(getContent(parser, "syll_score"));
		return syll;
	}

	private Phone createPhone(XmlPullParser parser) {
		Phone phone = new Phone();
		phone.setBeg_pos(getContent(parser, "beg_pos"));
		phone.setEnd_pos(getContent(parser, "end_pos"));
		phone.setContent(getContent(parser, "content"));
		phone.setDp_message(getContent(parser, "dp_message"));
		return phone;
	}

	/**
	 * Reads the attribute with no namespace and returns null when the attribute is absent.
	 */
	private String getContent(XmlPullParser parser, String attributeName) {
		return parser.getAttributeValue(null, attributeName);
	}

	/**
	 * A missing attribute gives 0 and "85" gives 85. Text that is not an integer makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	private int getInt(XmlPullParser parser, String attributeName) {
		String attr = parser.getAttributeValue(null, attributeName);
		if (attr == null) {
			return 0;
		}
		return Integer.parseInt(attr);
	}

	/**
	 * A missing attribute gives 0.0f and "72.5" gives 72.5f. Text that is not a number makes
	 * Float.parseFloat throw NumberFormatException.
	 */
	private float getFloat(XmlPullParser parser, String attributeName) {
		String attr = parser.getAttributeValue(null, attributeName);
		if (attr == null) {
			return 0.0f;
		}
		return Float.parseFloat(attr);
	}

	private String getExceptInfo(XmlPullParser parser) {
		return parser.getAttributeValue(null, "except_info");
	}

	/**
	 * A missing attribute gives false. Boolean.parseBoolean returns true only for "true" in any
	 * letter case, so "1" also gives false.
	 */
	private boolean getIsRejected(XmlPullParser parser) {
		String attr = parser.getAttributeValue(null, "is_rejected");
		if (attr == null) {
			return false;
		}
		return Boolean.parseBoolean(attr);
	}

	/**
	 * Returns the symbol attribute, or null when it is absent.
	 */
	private String getSymbol(XmlPullParser parser) {
		return parser.getAttributeValue(null, "symbol");
	}
}
