/*
 * Holds a helper for building a navigation options list. createOptionsList ignores its arguments
 * and returns null.
 */
package com.ellavik.android.util;

import android.app.ActionBar;

import com.ellavik.android.model.NavigationOptionsMenu;

import java.util.ArrayList;

public class GeneralUtils {

    public static ArrayList<NavigationOptionsMenu> createOptionsList(ActionBar actionBar,ArrayList<NavigationOptionsMenu> optionsMenuArrayList) {
        return null;
    }
}
