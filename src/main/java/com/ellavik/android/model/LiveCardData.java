/*
 * Live TV card whose two info lines describe the program now playing on the channel, found in the
 * session's now-playing map under the upper-cased title. Subscription status comes from the
 * session's subscribedServices and freeServices maps, and each path that makes it true also
 * switches off the session's video preview flag. Service type defaults to 1.
 */
package com.ellavik.android.model;

import com.ellavik.android.engine.data.bo.ContentFragment;
import com.ellavik.android.engine.data.sessiondata.sessionData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LiveCardData extends BaseCardData {
    private final static String TAG = LiveCardData.class.getSimpleName();

    /**
     * Not reset between calls, so getFirstLineInfo returns the last program name it found when the
     * channel later has no entry; secondLine, by contrast, is cleared on each call.
     */
    String firstLine="";
    String secondLine="";
    int i=0;

    @Override
    public  String getFirstLineInfo()
    {
        sessionData.getInstance().getNewNowPlaying();
        // Only the first fragment in the list counts as now playing, and title must be non-null
        // for the key lookup.
        List<ContentFragment> nowPlaying = (List) sessionData.getInstance().getNewNowPlaying().get(title.toUpperCase());

            if(nowPlaying!=null && nowPlaying.size()>0)
            {
                firstLine = nowPlaying.get(0).contentName;
            }

        return firstLine;
    }


    @Override
    public  String getSecondLineInfo()
    {
        sessionData.getInstance().getNewNowPlaying();
        List<ContentFragment> nowPlaying = (List) sessionData.getInstance().getNewNowPlaying().get(title.toUpperCase());
        secondLine = "";
        if(nowPlaying!=null && nowPlaying.size()>0)
        {
            Date todayDate = new Date();
            Date startDate, endDate;
            try {
                startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(nowPlaying.get(0).startTime);
                endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(nowPlaying.get(0).endTime);
                DateFormat df = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
                // Both times are read as yyyy-MM-dd HH:mm:ss and shown as h:mm a, so 18:30:00 to
                // 19:00:00 becomes "6:30 PM-7:00 PM"; if either time fails to parse, the line
                // stays empty.
                secondLine = df.format(startDate)+"-"+df.format(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return secondLine;
    }

    @Override
    public Boolean getSubscriptionStatus()
    {
        // True when the subscribed map has a non-null value for serviceID, or when a free-services
        // map exists without that key. With neither map present the result is false.
        Boolean present=false;


        HashMap<String,String> listHolder= (HashMap<String,String>)sessionData.getInstance().objectHolder.get("subscribedServices");
        if(listHolder!=null)
        {
            if(listHolder.get(serviceID)!=null)
            {
                present=true;
                sessionData.getInstance().videoPreviewEnabled=false;
            }
            else
            {
                present=false;
            }

        }


        HashMap<String,String> freelistHolder= (HashMap<String,String>)sessionData.getInstance().objectHolder.get("freeServices");
        if(freelistHolder!=null)
        {
            if(!freelistHolder.containsKey(serviceID))
            {
                sessionData.getInstance().videoPreviewEnabled=false;
                present=true;
            }
        }



        return present;

    }

    @Override
    public ContentType getContentType() {
        return ContentType.LIVETV;
    }

    @Override
    public int getServiceTypeId()
    {
        try
        {
            if(sessionData.getInstance().serviceType!=null)
                return Integer.parseInt(sessionData.getInstance().serviceType);
        }
        catch (Exception ex)
        {
            ex.getMessage();
            return 1;
        }

        return 1;
    }
}
