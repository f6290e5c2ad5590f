/*
 * Serializable menu node holding a title, an optional list of child nodes and a type string, with
 * the same Hindi title lookup as the card models.
 */
package com.ellavik.android.model;

import com.ellavik.android.config.ApplicationSettings;
import com.ellavik.android.util.LocalLanguageUtil;
import com.ellavik.android.util.LocalLanguageUtil.LANGUAGE;

import java.io.Serializable;
import java.util.ArrayList;

public class NavigationOptionsMenu implements Serializable {

    /**
     * Fixed so that saved instances still deserialize after compatible edits to the class.
     */
    private static final long serialVersionUID = -4797566394976185459L;
    public String title;
    public ArrayList<NavigationOptionsMenu> subMenuList;
    public String type;

    public void setServiceType(String type)
    {
        this.type = type;
    }

    public NavigationOptionsMenu(String title)
    {
            this.title = title;
            // Children start as null, not as an empty list, so callers need a null check before
            // iterating.
            this.subMenuList=null;
    }
    public String getLocalTitle()
    {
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
}
