/*
 * Fills one notification object from the attributes of each n element, without using element text.
 * The same object is reused, so with several n elements the fields assigned unconditionally end up
 * holding the last element's values. Optional links and texts keep an earlier value when a later
 * element omits them. Every numeric parse sits in its own try block, so an unreadable value only
 * leaves that field unchanged and prints a stack trace.
 */
package com.ellavik.android.engine.helper.aptvparserimpl;

import com.ellavik.android.engine.data.bo.AptvNotifications;
import com.ellavik.android.engine.data.sessiondata.sessionData;

import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class AptvParserImpl$17 extends DefaultHandler {
    final  AptvParserImpl parser;
    final AptvNotifications notifications;

    AptvParserImpl$17(final AptvParserImpl impl, final AptvNotifications notificationData) {
        super();
        parser = impl;
        notifications = notificationData;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if (localName.equals("n")) {
            notifications.mNotificationId = attributes.getValue("i");
            if (notifications.mNotificationId != null) {
                // The id string's hash, with its sign removed, is kept as a numeric key. For
                // example, a hash of -42 is stored as 42.
                int hashCode = notifications.mNotificationId.hashCode();
                if (hashCode < 0) {
                    hashCode *= -1;
                }
                notifications.mNotificationHashCode = hashCode;
            }
            // Every notification parsed here gets this same fragment type, whatever its attributes
            // hold.
            notifications.fragmentType = "NOTIFICATION_MAINTABLE";
            notifications.mPrimaryDescription = attributes.getValue("d");
            notifications.mSecondaryDescription = attributes.getValue("sd");
            notifications.mPitemId = attributes.getValue("pi");
            notifications.mPdataId = attributes.getValue("pd");
            final String value = attributes.getValue("s");
            // The start value is read as dash-separated numbers: the first token goes to the day,
            // the second to the month and the third to the year. Further tokens are counted but
            // ignored. A value such as "7-3" sets only day 7 and month 3 and leaves the year as it
            // was.
            if (value != null && !value.equals("")) {
                try {
                    final StringTokenizer stringTokenizer = new StringTokenizer(value, "-");
                    int n = 0;
                    while (stringTokenizer.hasMoreElements()) {
                        final int parsed = Integer.parseInt(stringTokenizer.nextToken());
                        if (n == 0) {
                            notifications.mStartDateInt = parsed;
                        }
                        else if (n == 1) {
                            notifications.mStartMonthInt = parsed;
                        }
                        else if (n == 2) {
                            notifications.mStartYearInt = parsed;
                        }
                        ++n;
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The end value follows the start layout: dash-separated day, month, then year, with
            // the same partial update when a token fails to parse.
            final String value2 = attributes.getValue("e");
            if (value2 != null && !value2.equals("")) {
                try {
                    final StringTokenizer stringTokenizer2 = new StringTokenizer(value2, "-");
                    int n2 = 0;
                    while (stringTokenizer2.hasMoreElements()) {
                        final int parsed2 = Integer.parseInt(stringTokenizer2.nextToken());
                        if (n2 == 0) {
                            notifications.mEndDateInt = parsed2;
                        }
                        else if (n2 == 1) {
                            notifications.mEndMonthInt = parsed2;
                        }
                        else if (n2 == 2) {
                            notifications.mEndYearInt = parsed2;
                        }
                        ++n2;
                    }
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
            final String value3 = attributes.getValue("a");
            if (value3 != null && !value3.equals("")) {
                try {
                    // Alarm time is split on colons into hours and then minutes, so "8:30" sets 8
                    // and 30. A third token is ignored.
                    final StringTokenizer stringTokenizer3 = new StringTokenizer(value3, ":");
                    int n3 = 0;
                    while (stringTokenizer3.hasMoreElements()) {
                        final int parsed3 = Integer.parseInt(stringTokenizer3.nextToken());
                        if (n3 == 0) {
                            notifications.mAlarmTime_Hrs = parsed3;
                        }
                        else if (n3 == 1) {
                            notifications.mAlarmTime_Mins = parsed3;
                        }
                        ++n3;
                    }
                }
                catch (Exception ex3) {
                    ex3.printStackTrace();
                }
            }
            notifications.mProgramKey = attributes.getValue("p");
            // Repeat days are kept as the raw string. The repeat date below is split into day,
            // month and year like the start value.
            notifications.mRepeatDaysString = attributes.getValue("rd");
            final String value4 = attributes.getValue("rt");
            if (value4 != null && !value4.equals("")) {
                try {
                    final StringTokenizer stringTokenizer4 = new StringTokenizer(value4, "-");
                    int n4 = 0;
                    while (stringTokenizer4.hasMoreElements()) {
                        final int parsed4 = Integer.parseInt(stringTokenizer4.nextToken());
                        if (n4 == 0) {
                            notifications.mRepeatDateDayInt = parsed4;
                        }
                        else if (n4 == 1) {
                            notifications.mRepeatDateMonthInt = parsed4;
                        }
                        else if (n4 == 2) {
                            notifications.mRepeatDateYearInt = parsed4;
                        }
                        ++n4;
                    }
                }
                catch (Exception ex4) {
                    ex4.printStackTrace();
                }
            }
            notifications.mActionType = attributes.getValue("at");
            notifications.mServiceId = attributes.getValue("c");
            final String value5 = attributes.getValue("t");
            // When t is absent, Integer.parseInt(null) throws NumberFormatException. The exception
            // is caught, so the prefetch field keeps its earlier value.
            try {
                notifications.mPrefetchNotification = Integer.parseInt(value5);
            }
            catch (Exception ex5) {
                ex5.printStackTrace();
            }
            // From here on, link and text attributes are assigned only when present, so an absent
            // attribute never clears a value an earlier n element set.
            if (attributes.getValue("iu") != null) {
                notifications.mImageLink = attributes.getValue("iu");
            }
            if (attributes.getValue("au") != null) {
                notifications.mAudioLink = attributes.getValue("au");
            }
            // Display type and language are parsed only when present. A non-numeric value is
            // caught and leaves the field as before.
            if (attributes.getValue("dt") != null) {
                final String value6 = attributes.getValue("dt");
                try {
                    notifications.mDisplayType = Integer.parseInt(value6);
                }
                catch (Exception ex6) {
                    ex6.printStackTrace();
                }
            }
            if (attributes.getValue("nd") != null) {
                notifications.mUniDescription = attributes.getValue("nd");
            }
            if (attributes.getValue("ns") != null) {
                notifications.mUniSecDescription = attributes.getValue("ns");
            }
            if (attributes.getValue("l") != null) {
                final String value7 = attributes.getValue("l");
                try {
                    notifications.mLanguage = Integer.parseInt(value7);
                }
                catch (Exception ex7) {
                    ex7.printStackTrace();
                }
            }
            if (attributes.getValue("two") != null) {
                notifications.lowlinkurlfornotification = attributes.getValue("two");
            }
            if (attributes.getValue("three") != null) {
                notifications.highlinkurlfornotification = attributes.getValue("three");
            }
            if (attributes.getValue("wifi") != null) {
                notifications.wifilinkurlfornotification = attributes.getValue("wifi");
            }
            if (attributes.getValue("cid") != null) {
                notifications.notificationvodcontentid = attributes.getValue("cid");
            }
            if (attributes.getValue("cn") != null) {
                notifications.notificationvodcontentname = attributes.getValue("cn");
            }
            if (sessionData.getInstance().enableDebugLogs) {
                final StringBuilder sb = new StringBuilder();
                sb.append("data.lowlinkurlfornotification:");
                sb.append(notifications.lowlinkurlfornotification);
                sb.append("*");
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("data.highlinkurlfornotification:");
                sb2.append(notifications.highlinkurlfornotification);
                sb2.append("*");
                final StringBuilder sb3 = new StringBuilder();
                sb3.append("data.wifilinkurlfornotification");
                sb3.append(notifications.wifilinkurlfornotification);
                sb3.append("*");
                final StringBuilder sb4 = new StringBuilder();
                sb4.append("data.notificationvodcontentid");
                sb4.append(notifications.notificationvodcontentid);
                sb4.append("*");
                final StringBuilder sb5 = new StringBuilder();
                sb5.append("data.notificationvodcontentname");
                sb5.append(notifications.notificationvodcontentname);
                sb5.append("*");
                final StringBuilder sb6 = new StringBuilder();
                sb6.append("data.mImagelink:");
                sb6.append(notifications.mImageLink);
                final StringBuilder sb7 = new StringBuilder();
                sb7.append("data.language:");
                sb7.append(notifications.mLanguage);
                final StringBuilder sb8 = new StringBuilder();
                sb8.append("data.mPrimarydescription:");
                sb8.append(notifications.mPrimaryDescription);
                final StringBuilder sb9 = new StringBuilder();
                sb9.append("data.mnewdescription:");
                sb9.append(notifications.mUniDescription);
            }
            // Recall follows the same rule as prefetch: a missing or non-numeric x is caught, and
            // the field keeps its earlier value.
            final String value8 = attributes.getValue("x");
            try {
                notifications.mRecall = Integer.parseInt(value8);
            }
            catch (Exception ex8) {
                ex8.printStackTrace();
            }
        }
    }

    /**
     * The end-tag and text callbacks only defer to the default handler. Nothing is collected from
     * element content.
     */
    @Override
    public void endElement(final String uri, final String localName, final String qName) throws SAXException {
        super.endElement(uri, localName, qName);
    }

    @Override
    public void characters(final char[] ch, final int start, final int length) throws SAXException {
        super.characters(ch, start, length);
    }
}
