package com.ellavik.android.adapter;

/**
 * Adapter type of the explorer's horizontal language strip; the strip is filled by LangAdapter.
 */
public class LanguageHorizontalAdapter {
}
