/*
 * Sorts genre names by type and stores both lists in session data when the document ends. A Genre
 * with type "1" adds its name to the live list and type "4" to the VOD list. Any other type, or
 * none, is skipped.
 */
package com.ellavik.android.engine.helper.aptvparserimpl;

import com.ellavik.android.engine.data.sessiondata.sessionData;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class AptvParserImpl$18 extends DefaultHandler {
    final  AptvParserImpl parser;
    final List liveGenres;
    final List vodGenres;

    AptvParserImpl$18(final AptvParserImpl impl, final List liveGenreList, final List vodGenreList) {
        super();
        parser = impl;
        liveGenres = liveGenreList;
        vodGenres = vodGenreList;
    }

    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if (localName.equals("Genre")) {
            final String value = attributes.getValue("type");
            // The name attribute is added as it is, so a Genre without a name adds null.
            if (value != null && value.equalsIgnoreCase("1")) {
                liveGenres.add(attributes.getValue("name"));
            }
            else if (value != null && value.equalsIgnoreCase("4")) {
                vodGenres.add(attributes.getValue("name"));
            }
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        // Both caller lists go to the session singleton only when the parser reports the end of
        // the document.
        sessionData.getInstance().setliveGenre(liveGenres);
        sessionData.getInstance().setvodGenre(vodGenres);
    }
}
