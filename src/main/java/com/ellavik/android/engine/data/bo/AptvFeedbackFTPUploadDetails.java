package com.ellavik.android.engine.data.bo;

/**
 * Details of a feedback upload by FTP (no members are used).
 */
public class AptvFeedbackFTPUploadDetails {
}
