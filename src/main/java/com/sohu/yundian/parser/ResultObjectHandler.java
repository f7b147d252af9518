package com.sohu.yundian.parser;

import com.sohu.yundian.model.KeyValuePair;
import com.sohu.yundian.util.LogUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses a result object holding an error code and a timestamp.
 * 
 */
public final class ResultObjectHandler extends DefaultHandler {

    /**
     * Used to build text data.
     */
    private String text;

    /**
     * Used to build (whitespace-separated) text data.
     */
    private String buffer;

    /**
     * Stores result keys and values.
     */
    private KeyValuePair result;

    /**
     * Top level.
     */
    private final String resultElement;

    /**
     * Constructor.
     */
    public ResultObjectHandler() {
        // The handler starts with no result; getResult stays null until a resultObject element has
        // started.
        super();
        resultElement = "resultObject";
        result = null;
        text = "";
        buffer = "";
    }

    /**
     * Gets object.
     */
    public KeyValuePair getResult() {
        return result;
    }

    /**
     * Handles character data.
     * 
     * @param ch Text buffer.
     * @param start Start character.
     * @param len Number of characters.
     */
    @Override
    public void characters(final char[] ch, final int start, final int len) {
        // SAX may deliver one element's text in several chunks, so each chunk is trimmed and
        // appended. Whitespace between chunks is lost, so "a b" split after "a " becomes "ab".
        buffer += new String(ch, start, len).trim();
        if (buffer == null || buffer.equals("")) {
            text = ""; // Treat whitespace-only elements as empty
        } else {
            text = buffer;
        }
    }

    /**
     * Tells the application that we've read the end of the XML document.
     */
    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    /**
     * Stores the collected text in the result object.
     */
    @Override
    public void endElement(final String uri, final String name, 
            final String qName) {
        boolean isMeaningful = true;
        // The closing resultObject tag carries no field of its own.
        if (resultElement.equals(name)) {
            isMeaningful = false; // Ignore resultObject element.
        }
        if(isMeaningful) {
           // errorCode fills the value and timestamp fills the key. This relies on startElement
           // having already created result from an enclosing resultObject element.
           if ("errorCode".equals(name)) {
                // Handle errorCode.
                result.setValue(text);
            } else if ("timestamp".equals(name)) {
                // Handle timestamp.
                result.setKey(text);
            } 
        }
        // Clearing here means the next element's text does not start with this element's
        // characters.
        buffer = ""; // Clear buffer.
    }

    /**
     * Clears buffers.
     */
    @Override
    public void startDocument() {
        text = "";
        buffer = "";
    }

    /**
     * Creates a new object to inflate data from a tag.
     */
    @Override
    public void startElement(final String uri, 
            final String name, 
            final String qName,
            final Attributes atts) {
        LogUtil.verbose("startElement: name=" + name);
        if (resultElement.equals(name)) {
            // Each resultObject start replaces the previous result, so only the last one in the
            // document is returned.
            result = new KeyValuePair();  // Create new result object.
        } 
        buffer = "";  // Clear buffer.
        text = "";
    }
}
