/*
 * Walks a URL configuration XML with a pull parser. parse positions on the root, and readURLData
 * loops over the root url element's children, handing each node element to readEntry. readEntry
 * fills one URLData from the known child tags through readValue and readText. skip passes over any
 * unrecognised element together with its nested content.
 */
package com.brivivo.app.commonlib.http;

import android.util.Xml;

import com.brivivo.app.commonlib.http.model.URLData;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the URL configuration XML into a map of URLData keyed by their key.
 */
public class URLDataParser {
    // We don't use namespaces
    private static final String ns = null;

    /**
     * Created lazily without locking. The parser keeps no instance state, so separate parse calls
     * do not affect each other.
     */
    private static URLDataParser sURLDataParser;

    private URLDataParser() {}

    public static URLDataParser getInstance() {
        if(sURLDataParser == null) {
            sURLDataParser = new URLDataParser();
        }

        return sURLDataParser;
    }

    /**
     * The stream is closed in the finally block whether parsing succeeds or throws, so callers
     * must not reuse it.
     */
    public HashMap<String, URLData> parse(InputStream in) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            // Moves onto the root element, which readURLData requires to be a url start tag or
            // throws XmlPullParserException.
            parser.nextTag();
            return readURLData(parser);
        } finally {
            in.close();
        }
    }

    private HashMap<String, URLData> readURLData(XmlPullParser parser) throws XmlPullParserException, IOException {
        HashMap<String, URLData> entries = new HashMap<>();

        parser.require(XmlPullParser.START_TAG, ns, "url");
        // Stops at the root's end tag; text and other non-start events between children are passed
        // over.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the entry tag
            if (name.equals("node")) {
                URLData urlData = readEntry(parser);
                // A later node with the same key replaces the earlier one, and a node with no key
                // tag is stored under a null key.
                entries.put(urlData.getKey(), urlData);
            } else {
                skip(parser);
            }
        }

        return entries;
    }

    private URLData readEntry(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "node");
        URLData urlData = new URLData();

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Child tags may come in any order; a tag not listed here is skipped with its
            // contents.
            if (name.equals("key")) {
                urlData.setKey(readValue(parser, "key"));
            } else if (name.equals("netType")) {
                urlData.setNetType(readValue(parser, "netType"));
            } else if (name.equals("path")) {
                urlData.setPath(readValue(parser, "path"));
            } else if(name.equals("hostKey")) {
                urlData.setHostKey(readValue(parser, "hostKey"));
            } else if (name.equals("mockClass")) {
                urlData.setMockClass(readValue(parser, "mockClass"));
            } else if (name.equals("targetClass")) {
                urlData.setTargetClass(readValue(parser, "targetClass"));
            } else if (name.equals("useCollection")) {
                urlData.setUseCollection(readValue(parser, "useCollection"));
            } else {
                skip(parser);
            }
        }

        return urlData;
    }

    // Extracts the text value of the current tag.
    private String readValue(XmlPullParser parser, String title) throws IOException, XmlPullParserException {
        // Moves from the start tag onto its text. After readText the parser sits on the next tag,
        // normally this element's end tag, so the caller's next() reaches the following sibling.
        parser.next();
        return readText(parser);
    }

    // Returns the current text and moves on to the next tag.
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = parser.getText();
        parser.nextTag();
        return result;
    }

    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Counts nesting depth. For <a><b/></a> starting on <a>, depth goes 1, then 2 at <b>, 1 at
        // </b> and 0 at </a>, leaving the parser on </a>.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
