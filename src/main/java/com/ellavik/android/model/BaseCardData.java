/*
 * Base model for a content card, serializable along with its nested images, videos, related cards
 * and menus. Subclasses override the defaults here: empty info lines, a false subscription status,
 * LIVETV as content type and 0 as service type. getLocalTitle swaps in a Hindi title when that
 * language is selected.
 */
package com.ellavik.android.model;

import com.ellavik.android.config.ApplicationSettings;
import com.ellavik.android.data.CardDataGenralInfo;
import com.ellavik.android.data.CardDataImages;
import com.ellavik.android.data.CardDataVideos;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.util.LocalLanguageUtil;
import com.ellavik.android.util.LocalLanguageUtil.LANGUAGE;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseCardData implements Serializable {

    public enum ContentType {
        LIVETV,
        VOD,
        MOVIE,
        SPORTS
    }

    public enum primaryActionType {
        Upgrade,
        Play
    }

    public String category;
    public String title, subTitle, startDate, endDate, info, validFrom;
    public String language;
    public  String serviceID;
    public String globalID;
    public String _id;
    public ContentType mType;
    public String primaryActionDesc;
    public String secondaryActionDesc;
    public CardDataGenralInfo generalInfo;
    public CardDataImages images;
    public CardDataVideos videos;
    public ArrayList<BaseCardData> relatedCards;
    public ArrayList<NavigationOptionsMenu> cardNavigationMenu;

    public  String imgUri;



    public  String getFirstLineInfo()
    {
        return "";
    };


    public  String getSecondLineInfo()
    {
        return "";
    }

    public Boolean getSubscriptionStatus()
    {
        return false;
    }

    public ContentType getContentType() {
        return ContentType.LIVETV;
    };

    public String getLocalTitle()
    {
        // Falls back to title when Hindi is not selected or when findText returns null for it.
        String localTitle=title;
        if(ApplicationSettings.LANGUAGE_SELECTED== LANGUAGE.HINDI)
        {
            localTitle=LocalLanguageUtil.findText(title,LANGUAGE.HINDI);
            if(localTitle!=null)
            {
                return localTitle;
            }
            localTitle=title;
        }
        return localTitle;
    }




    /**
     * Parses the session's serviceType, so "3" gives 3; a null value, or one that fails to parse
     * such as "abc", gives 0.
     */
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
            return 0;
        }

        return 0;
    }



}
