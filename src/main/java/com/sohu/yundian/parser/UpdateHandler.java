package com.sohu.yundian.parser;

import com.sohu.yundian.model.UserProfile;
import com.sohu.yundian.util.Config;
import com.sohu.yundian.util.LogUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the result of an update check.
 * 
 */
public final class UpdateHandler extends DefaultHandler {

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
    private UserProfile result;

    /**
     * Top level.
     */
    private final String resultElement;

    /**
     * Constructor.
     */
    public UpdateHandler() {
        super();
        resultElement = "resultObject";
        result = null;
        text = "";
        buffer = "";
    }

    /**
     * Gets object.
     */
    public UserProfile getResult() {
        // This stays null until a resultObject element has started.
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
        // Text can arrive in several chunks. Each chunk is trimmed before it is appended, so
        // whitespace at chunk boundaries is dropped.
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
        // Ignore resultObject element.
        if (resultElement.equals(name)) { 
            isMeaningful = false; 
        }
        // Handle inner element
        if(isMeaningful) {
           // Both updateMsg and errorMsg write message, so whichever of them closes later wins.
           // result must already exist from an enclosing resultObject.
           if ("errorCode".equals(name)) {             
                result.setErrorCode(text);
            } else if ("timestamp".equals(name)) {
                result.setTimestamp(text);
            } else if ("version".equals(name)) {
                result.setVersion(text);
            } else if ("updateMsg".equals(name)) {
                result.setMessage(text);
            } else if ("errorMsg".equals(name)) {             
                result.setMessage(text);
            } else if ("updateUrl".equals(name)) {
                result.setUpdateUrl(text);
                // The update URL is also written to the process-wide Config.serverUrl. Any code
                // reading it sees the last parsed value, even after this handler is gone.
                Config.serverUrl = text;//保存更新地址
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
        buffer = "";
        text = "";
        LogUtil.verbose("step 1");
    }

    /**
     * Creates a new object to inflate data from a tag.
     */
    @Override
    public void startElement(final String uri, 
            final String name, 
            final String qName,
            final Attributes atts) {
        // Create the result for the top-level element.  
        if (resultElement.equals(name)) {
            // A fresh profile is made for each resultObject, replacing any earlier one.
            result = new UserProfile(); 
            LogUtil.verbose("step 2");
        } else if ("updateMsg".equals(name)) {
            // Nothing to prepare for inner elements.
        }
        buffer = "";  // Clear buffer.
        text = "";
    }
}
