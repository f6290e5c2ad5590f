/*
 * Video-on-demand card that reports VOD and defaults its service type to 4. It works out
 * subscription status from the session's subscribed and free service maps without touching the
 * preview flag.
 */
package com.ellavik.android.model;

import com.ellavik.android.engine.data.sessiondata.sessionData;

import java.util.HashMap;

public class VideoCardData extends BaseCardData {
    private final static String TAG = VideoCardData.class.getSimpleName();
    public String firstLine="";
    public String secondLine="";
    int i=0;


    @Override
    public Boolean getSubscriptionStatus()
    {
        // True when the subscribed map has a non-null value for serviceID, or when a free-services
        // map exists but lacks that key. The result is false otherwise, including when neither map
        // is present.
        Boolean present=false;


        HashMap<String,String> listHolder= (HashMap<String,String>)sessionData.getInstance().objectHolder.get("subscribedServices");
        if(listHolder!=null)
        {
            if(listHolder.get(serviceID)!=null)
            {
                present=true;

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

                present=true;
            }
        }



        return present;

    }

    @Override
    public ContentType getContentType() {
        return ContentType.VOD;
    }

    @Override
    public int getServiceTypeId()
    {
        // A null or unparsable serviceType gives 4; "x", for example, fails parseInt and falls to
        // the catch.
        try
        {
            if(sessionData.getInstance().serviceType!=null)
                return Integer.parseInt(sessionData.getInstance().serviceType);
        }
        catch (Exception ex)
        {
            ex.getMessage();
            return 4;
        }

        return 4;
    }
}
