// Reads and writes a preferences map in the XML format of Android SharedPreferences files.
package com.ta.utdid2.b.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import android.util.Xml;

/**
 * The reader and writer use the same set of tags, so a map whose values are null, String, Set of
 * String, Integer, Long, Float or Boolean can be written and read back.
 */
public class e {

	/**
	 * Reads a {@code <map>} document. A missing root, an unknown tag or a bad value throws
	 * XmlPullParserException, so an unfinished file is never taken for an empty one.
	 */
	static Map a(InputStream in) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "utf-8");
		int type = parser.next();
		// Skips the prolog (declaration, comments, whitespace) up to the first element; an empty
		// document reaches END_DOCUMENT and throws below.
		while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
			type = parser.next();
		}
		if (type != XmlPullParser.START_TAG || !"map".equals(parser.getName())) {
			throw new XmlPullParserException("Expected <map> root", parser, null);
		}
		Map<String, Object> map = new HashMap<String, Object>();
		// readValue leaves the parser on each child's own end tag, so the next END_TAG seen here
		// is the one for map.
		while ((type = parser.next()) != XmlPullParser.END_TAG) {
			if (type == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("Document ended inside <map>", parser, null);
			}
			// Text and whitespace between entries are skipped.
			if (type != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getAttributeValue(null, "name");
			if (name == null) {
				throw new XmlPullParserException("Missing name attribute", parser, null);
			}
			// For a repeated name the later entry wins.
			map.put(name, readValue(parser));
		}
		return map;
	}

	/** Reads the value of the element the parser is on and moves to its end tag. */
	private static Object readValue(XmlPullParser parser) throws XmlPullParserException, IOException {
		String tag = parser.getName();
		if ("string".equals(tag)) {
			return parser.nextText();
		}
		if ("set".equals(tag)) {
			Set<String> set = new HashSet<String>();
			// nextTag skips whitespace and stops at the set's end tag; a set with no items gives
			// an empty HashSet.
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				if (!"string".equals(parser.getName())) {
					throw new XmlPullParserException("Expected <string> in <set>", parser, null);
				}
				set.add(parser.nextText());
			}
			return set;
		}
		if ("null".equals(tag)) {
			// The key is kept with a null value, so containsKey stays true after reading.
			parser.nextTag();
			return null;
		}
		// For example int with value 42 gives Integer 42; value "abc" makes valueOf fail, and that
		// failure is rethrown below as XmlPullParserException.
		String text = parser.getAttributeValue(null, "value");
		if (text == null) {
			throw new XmlPullParserException("No value attribute in <" + tag + ">", parser, null);
		}
		Object value;
		try {
			if ("int".equals(tag)) {
				value = Integer.valueOf(text);
			} else if ("long".equals(tag)) {
				value = Long.valueOf(text);
			} else if ("float".equals(tag)) {
				value = Float.valueOf(text);
			} else if ("boolean".equals(tag)) {
				// Any text other than "true" in any case gives false without an error.
				value = Boolean.valueOf(text);
			} else {
				throw new XmlPullParserException("Unknown tag <" + tag + ">", parser, null);
			}
		} catch (NumberFormatException ex) {
			throw new XmlPullParserException("Bad value in <" + tag + ">", parser, ex);
		}
		// Moves to this element's end tag so that the loop in a continues with the next entry.
		parser.nextTag();
		return value;
	}

	/** Writes the map as a {@code <map>} document; values must be of a type listed in readValue. */
	static void a(Map map, OutputStream out) throws XmlPullParserException, IOException {
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(out, "utf-8");
		serializer.startDocument(null, Boolean.TRUE);
		serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
		serializer.startTag(null, "map");
		// Entries are written in the map's iteration order, which for a HashMap is unspecified.
		for (Iterator iter = map.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			writeValue(serializer, (String) entry.getKey(), entry.getValue());
		}
		serializer.endTag(null, "map");
		serializer.endDocument();
	}

	private static void writeValue(XmlSerializer serializer, String name, Object value)
			throws IOException {
		if (value == null) {
			serializer.startTag(null, "null");
			serializer.attribute(null, "name", name);
			serializer.endTag(null, "null");
		} else if (value instanceof String) {
			serializer.startTag(null, "string");
			serializer.attribute(null, "name", name);
			serializer.text((String) value);
			serializer.endTag(null, "string");
		} else if (value instanceof Set) {
			serializer.startTag(null, "set");
			serializer.attribute(null, "name", name);
			for (Object item : (Set) value) {
				serializer.startTag(null, "string");
				// A set item that is not a String fails this cast with ClassCastException.
				serializer.text((String) item);
				serializer.endTag(null, "string");
			}
			serializer.endTag(null, "set");
		} else {
			String tag;
			if (value instanceof Integer) {
				tag = "int";
			} else if (value instanceof Long) {
				tag = "long";
			} else if (value instanceof Float) {
				tag = "float";
			} else if (value instanceof Boolean) {
				tag = "boolean";
			} else {
				// For example a Double value throws here, naming its key; the entries before it
				// may already have been written to out.
				throw new IllegalArgumentException("Cannot write " + value.getClass().getName()
						+ " for key " + name);
			}
			serializer.startTag(null, tag);
			serializer.attribute(null, "name", name);
			// For example Long 5 is written as "5", which Long.valueOf reads back.
			serializer.attribute(null, "value", value.toString());
			serializer.endTag(null, tag);
		}
	}
}
