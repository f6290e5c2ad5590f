package com.ellavik.android.engine.aidl;

/**
 * Declares nothing; the parser callbacks are the separate AptvParserListener$ interfaces.
 */
public interface AptvParserListener {
}
