/*
 * Holds app-wide typefaces in static fields and applies them to text views. loadFonts reads three
 * faces from assets, and it must run before the bold, medium and Hindi setters have any effect,
 * because each setter skips a null face. The icon face is supplied only through its setter.
 * setViewGroupTypeFace walks a view tree recursively and gives each non-group TextView the medium
 * face.
 */
package com.ellavik.android.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontUtil {
	
	/**
	 * Set only at the end of loadFonts, once all three faces hold either the asset face or the
	 * default.
	 */
	private static boolean isFontsLoaded = false;
    private static Typeface Bold ;
    private static Typeface Medium ;
    private static Typeface Hindi ;
    private static Typeface Regular ;
    private static Typeface ss_symbolicons_line ;

	public static Typeface getSs_symbolicons_line() {
		return ss_symbolicons_line;
	}

	public static void setSs_symbolicons_line(Typeface ss_symbolicons_line) {
		FontUtil.ss_symbolicons_line = ss_symbolicons_line;
	}

	/**
	 * Each face loads in its own try block, so one missing or unreadable asset falls back to
	 * Typeface.DEFAULT without stopping the others.
	 */
	public static void loadFonts(AssetManager assetManager) {
		{
			try {
				Bold = Typeface.createFromAsset(assetManager, "fonts/MuseoSans_2.otf");
			} catch (final Throwable e) {
				e.printStackTrace();
				Bold = Typeface.DEFAULT;
			}

		}

		{
			try {
				Medium = Typeface.createFromAsset(assetManager, "fonts/MuseoSans_1.otf");
			} catch (final Throwable e) {
				e.printStackTrace();
				Medium = Typeface.DEFAULT;
			}

		}

		{
			try {
				Hindi = Typeface.createFromAsset(assetManager, "fonts/hin.ttf");
			} catch (final Throwable e) {
				e.printStackTrace();
				Hindi = Typeface.DEFAULT;
			}

		}
		isFontsLoaded = true;
	}
    
    public static void setIconFont(TextView view)
    {
        // Does nothing until setSs_symbolicons_line has supplied a face.
        if(view!=null && ss_symbolicons_line!=null)
            view.setTypeface(ss_symbolicons_line);
    }


    public static void setBoldFont(TextView view)
    {
        if(view!=null && Bold!=null)
            view.setTypeface(Bold);
    }

    public static void setMediumFont(TextView view)
    {
    	if(view!=null && Medium!=null)
            view.setTypeface(Medium);
    }
    
    /**
     * Only HINDI maps to a face. For ENGLISH the view keeps its current typeface.
     */
    public static void setLocalFont(TextView view, LocalLanguageUtil.LANGUAGE language)
    {
    	if(view!=null && language!=null){
    		switch (language) {
			case HINDI:
				if(Hindi!=null)
					view.setTypeface(Hindi);
				break;

			default:
				break;
			}
    	}
    }
    
    

    /**
     * Recurses depth-first into nested groups and skips views that are not text views. The context
     * is only checked for null and passed down.
     */
    public static void setViewGroupTypeFace(
			Context context, ViewGroup viewGroup) {
		if (context != null && viewGroup != null) {
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				View view = viewGroup.getChildAt(i);
				if (view instanceof ViewGroup) {
						setViewGroupTypeFace(context, (ViewGroup) view);
				} else {
					if(view instanceof TextView) {
						setMediumFont((TextView)view);
					}
				}

			}
		}

	}
}
