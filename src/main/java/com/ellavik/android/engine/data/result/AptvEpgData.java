package com.ellavik.android.engine.data.result;

/**
 * One programme of a recorded EPG day (imported by the parser; no member of it is used).
 */
public class AptvEpgData {
}
