package com.ellavik.android.model;

/**
 * One programme of a service's schedule.
 */
public class EpgContent {
}
