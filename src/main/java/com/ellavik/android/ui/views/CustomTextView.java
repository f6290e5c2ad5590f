/*
 * A TextView that picks its font from its current typeface and, when Hindi is the selected
 * language, swaps non-empty text for a translation from LocalLanguageUtil. All three constructors
 * call init, which uses the bold font if the current typeface is bold and the medium font
 * otherwise.
 */
package com.ellavik.android.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ellavik.android.config.ApplicationSettings;
import com.ellavik.android.util.FontUtil;
import com.ellavik.android.util.LocalLanguageUtil;

public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomTextView(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {

        if ((this.getTypeface() != null) && (this.getTypeface().isBold())) {
            FontUtil.setBoldFont(this);
        } else {
            FontUtil.setMediumFont(this);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        
        // Empty or null text is passed through without any lookup.
        if(TextUtils.isEmpty(text)) {
            super.setText(text, type);
        } else {
            //convert the text
            if(ApplicationSettings.LANGUAGE_SELECTED == LocalLanguageUtil.LANGUAGE.HINDI) {
                // When no translation is found, the original text is kept. This method does not
                // reset the font set for an earlier translated text.
                CharSequence hinText = LocalLanguageUtil.findText(text.toString(), LocalLanguageUtil.LANGUAGE.HINDI);
                if(hinText!=null) {
                    text = hinText;
                    FontUtil.setLocalFont(this, LocalLanguageUtil.LANGUAGE.HINDI);
                }
            } 
           
            super.setText(text, type);
        }
     
    }

}
