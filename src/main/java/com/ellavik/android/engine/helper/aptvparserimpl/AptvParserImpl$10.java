/*
 * SAX handler that turns EPG recording XML into result records appended to the caller's list.
 * CHANNEL_INFO attributes are held in fields and copied into every following PROGRAM_DETAILS
 * record. Each PROGRAM_DETAILS start tag begins a new record, and later url and EPGREC_STATUS
 * elements write into that latest record.
 */
package com.ellavik.android.engine.helper.aptvparserimpl;

import com.ellavik.android.engine.data.result.AptvEpgRecordResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class AptvParserImpl$10 extends DefaultHandler {
    final  AptvParserImpl parser;
    final List results;
    /**
     * These channel values carry over until the next CHANNEL_INFO. So one CHANNEL_INFO named A
     * followed by two PROGRAM_DETAILS gives two records, both with channelName A.
     */
    private String channelname;
    private String channelimage;
    private String channelflag;
    private AptvEpgRecordResult resultData;

    AptvParserImpl$10(final AptvParserImpl impl, final List resultList) {
        super();
        channelname = null;
        channelimage = null;
        channelflag = null;
        resultData = null;
        parser = impl;
        results = resultList;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if (localName.equals("CHANNEL_INFO")) {
            channelname = attributes.getValue("name");
            channelimage = attributes.getValue("image");
            channelflag = attributes.getValue("flags");
        }
        else if (localName.equals("PROGRAM_DETAILS")) {
            // The record is added to the list before its fields are filled. The list holds the
            // same reference, so the later assignments still show in the result.
            results.add((resultData = new AptvEpgRecordResult()));
            resultData.channelName = channelname;
            resultData.image = channelimage;
            resultData.flags = channelflag;
            resultData.programName = attributes.getValue("name");
            resultData.startTime = attributes.getValue("startTime");
            resultData.endTime = attributes.getValue("endTime");
            resultData.status = attributes.getValue("status");
        }
        else {
            // A links element only groups url elements and carries nothing to store.
            if (localName.equals("links")) {
                return;
            }
            if (localName.equals("url")) {
                if (resultData.urls == null) {
                    resultData.urls = new ArrayList<AptvEpgRecordResult.RecordedUrl>();
                }
                // RecordedUrl is a non-static inner class, so a separate AptvEpgRecordResult
                // instance is created just to enclose it. The url itself is attached to the
                // current record.
                final AptvEpgRecordResult.RecordedUrl recordedUrl = Objects.requireNonNull(new AptvEpgRecordResult()).new RecordedUrl();
                recordedUrl.lowLink = attributes.getValue("lowLink");
                recordedUrl.mediumLink = attributes.getValue("mediumLink");
                recordedUrl.highLink = attributes.getValue("highLink");
                resultData.urls.add(recordedUrl);
            }
            else if (localName.equals("EPGREC_STATUS")) {
                // A status that arrives before any PROGRAM_DETAILS creates a record of its own. A
                // status that arrives after one writes into the latest program record.
                if (resultData == null) {
                    results.add((resultData = new AptvEpgRecordResult()));
                }
                resultData.responseData = attributes.getValue("message");
                resultData.responseStatus = attributes.getValue("status");
            }
        }
    }
}
