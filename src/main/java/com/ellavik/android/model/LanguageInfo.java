package com.ellavik.android.model;

/**
 * A language in the settings list and whether the user has ticked it.
 */
public class LanguageInfo {
    private final String name;
    private boolean selected;

    public LanguageInfo(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
