/*
 * Builds one service fragment from SAX events, taking most values from attributes in startElement
 * and element text in characters. The callbacks share state: currentElement names the element
 * whose text is being read, the buffer collects that text, and three flags tell Description and
 * Genre text apart by context. Text routing compares names with case-sensitive equals, while
 * startElement ignores case. So an element whose name differs in case has its attributes read but
 * its text dropped.
 */
package com.ellavik.android.engine.helper.aptvparserimpl;

import com.ellavik.android.engine.data.bo.ServiceFragment;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class AptvParserImpl$2 extends DefaultHandler {
    final  AptvParserImpl parser;
    final ServiceFragment serviceFragment;
    String currentElement;
    /**
     * True between a MovieDescription start tag and its end tag. While set, Description attributes
     * and text go to movie fields instead of the service description.
     */
    boolean inMovieDescription;
    /**
     * The main and secondary genre flags are set together on each typed Genre start tag and
     * otherwise persist. A Genre with another type, or none, keeps the previous routing.
     */
    boolean inMainGenre;
    boolean inSecondaryGenre;
    final StringBuffer text = new StringBuffer();

    AptvParserImpl$2(final AptvParserImpl impl, final ServiceFragment fragment) {
        super();
        currentElement = null;
        inMovieDescription = false;
        inMainGenre = false;
        inSecondaryGenre = false;
        parser = impl;
        serviceFragment = fragment;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Cleared in endElement, so characters assigns only text that lies inside the most
        // recently opened element.
        currentElement = localName;
        // Emptying the buffer on every start tag keeps any element from inheriting text gathered
        // for an earlier one.
        text.setLength(0);
        if ("Service".equalsIgnoreCase(localName)) {
            serviceFragment.globalServiceId = attributes.getValue("globalServiceID");
            serviceFragment.serviceIdName = attributes.getValue("id");
            // The id string's hash, made non-negative, serves as the numeric service id; a hash of
            // -7 becomes 7.
            serviceFragment.serviceId = attributes.getValue("id").hashCode();
            if (serviceFragment.serviceId < 0) {
                serviceFragment.serviceId *= -1;
            }
            serviceFragment.version = attributes.getValue("version");
            try {
                final String value = attributes.getValue("isCachable");
                // Only an explicit "no" clears saveData. Any other value, or no attribute, leaves
                // the fragment's existing setting.
                if (value != null && value.equalsIgnoreCase("no")) {
                    serviceFragment.saveData = false;
                }
            }
            catch (Exception ex) {}
            // validFrom, validTo and weight each fall back to -1 when the attribute is missing or
            // not a number, so -1 marks an absent or unreadable value.
            long validFrom = -1L;
            if (attributes.getValue("validFrom") != null) {
                try {
                    validFrom = Long.parseLong(attributes.getValue("validFrom"));
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
            serviceFragment.validfrom = validFrom;
            long validTo = -1L;
            if (attributes.getValue("validTo") != null) {
                try {
                    validTo = Long.parseLong(attributes.getValue("validTo"));
                }
                catch (Exception ex3) {
                    ex3.printStackTrace();
                }
            }
            serviceFragment.validto = validTo;
            int weight = -1;
            if (attributes.getValue("weight") != null) {
                try {
                    weight = Integer.parseInt(attributes.getValue("weight"));
                }
                catch (Exception ex4) {
                    ex4.printStackTrace();
                }
            }
            serviceFragment.weight = weight;
            serviceFragment.emergency = attributes.getValue("emergency");
            // displayName is reset on every Service start tag, and nothing in this handler sets it
            // again.
            serviceFragment.displayName = null;
        }
        else if ("ServiceType".equalsIgnoreCase(localName)) {
            serviceFragment.serviceTypeName = attributes.getValue("serviceTypeName");
            serviceFragment.serviceTypeImage = attributes.getValue("serviceTypeImage");
        }
        else if ("ParentalRating".equalsIgnoreCase(localName)) {
            serviceFragment.parentalRating = attributes.getValue("ratingValueName");
        }
        else if ("Description".equalsIgnoreCase(localName)) {
            // Outside MovieDescription, a Description contributes only its text, handled in
            // characters.
            if (inMovieDescription) {
                serviceFragment.movieArtist = attributes.getValue("artists");
                serviceFragment.movieDirector = attributes.getValue("director");
                serviceFragment.movieCategory = attributes.getValue("category");
                serviceFragment.movieLanguage = attributes.getValue("language");
            }
        }
        else if ("Genre".equalsIgnoreCase(localName)) {
            final String value2 = attributes.getValue("type");
            // For example, type="main" sends later Genre text to genre, and type="secondary" sends
            // it to sec_genre.
            if (value2 != null && value2.equalsIgnoreCase("main")) {
                serviceFragment.genre_type = value2;
                inMainGenre = true;
                inSecondaryGenre = false;
            }
            else if (value2 != null && value2.equalsIgnoreCase("secondary")) {
                serviceFragment.sec_genre_type = value2;
                inSecondaryGenre = true;
                inMainGenre = false;
            }
        }
        else if ("PreviewDataReference".equalsIgnoreCase(localName)) {
            int usage = -1;
            if (attributes.getValue("usage") != null) {
                try {
                    usage = Integer.parseInt(attributes.getValue("usage"));
                }
                catch (Exception ex5) {
                    ex5.printStackTrace();
                }
            }
            // Usage 2 fills previewId1 and records Usage. Any other number, including the -1 used
            // for a missing or unreadable value, fills previewId2, so usage="1" lands in
            // previewId2.
            if (usage == 2) {
                serviceFragment.previewId1 = attributes.getValue("idRef");
                serviceFragment.Usage = 2;
            }
            else {
                serviceFragment.previewId2 = attributes.getValue("idRef");
            }
        }
        else if ("proprietaryelements".equalsIgnoreCase(localName)) {
            serviceFragment.recordable = attributes.getValue("recordable");
            serviceFragment.flag1 = attributes.getValue("flag1");
            serviceFragment.flag2 = attributes.getValue("flag2");
            serviceFragment.epgEnabled = attributes.getValue("epgEnabled");
        }
        else if ("PriceCategory".equalsIgnoreCase(localName)) {
            serviceFragment.priceCategoryId = attributes.getValue("id");
            serviceFragment.priceCategoryValue = attributes.getValue("value");
        }
        else if ("NowPlaying".equalsIgnoreCase(localName)) {
            serviceFragment.nowPlaying = attributes.getValue("value");
        }
        else if ("NewArrivals".equalsIgnoreCase(localName)) {
            serviceFragment.newArrivals = attributes.getValue("value");
        }
        else if ("MovieDescription".equalsIgnoreCase(localName)) {
            inMovieDescription = true;
            serviceFragment.movieLength = attributes.getValue("length");
        }
        else if ("PopularityRating".equalsIgnoreCase(localName)) {
            serviceFragment.movieRatingValue = attributes.getValue("ratingSystem");
            serviceFragment.movieRatingName = attributes.getValue("ratingValueName");
        }
    }

    @Override
    public void endElement(final String uri, final String localName, final String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        currentElement = "";
        // After MovieDescription closes, Description text goes back to the service description.
        if ("MovieDescription".equalsIgnoreCase(localName)) {
            inMovieDescription = false;
        }
    }

    @Override
    public void characters(final char[] ch, final int start, final int length) throws SAXException {
        super.characters(ch, start, length);
        // Chunks are collected since the element opened, so the field holds all of its text so far.
        text.append(ch, start, length);
        // For example, chunks "Sports" and " HD" first store "Sports" and then "Sports HD".
        final String value = text.toString();
        if (currentElement.equals("ServiceType")) {
            serviceFragment.serviceTypeId = value;
        }
        else if (currentElement.equals("Name")) {
            serviceFragment.serviceName = value;
        }
        else if (currentElement.equals("Description") && !inMovieDescription) {
            serviceFragment.description = value;
        }
        else if (currentElement.equals("Genre") && inMainGenre && !inSecondaryGenre) {
            serviceFragment.genre = value;
        }
        else if (currentElement.equals("Genre") && !inMainGenre && inSecondaryGenre) {
            serviceFragment.sec_genre = value;
        }
        else if (currentElement.equals("Description") && inMovieDescription) {
            serviceFragment.movieDescription = value;
        }
        else if (currentElement.equals("AudioLanguage")) {
            serviceFragment.audioLanguage = value;
        }
    }
}
