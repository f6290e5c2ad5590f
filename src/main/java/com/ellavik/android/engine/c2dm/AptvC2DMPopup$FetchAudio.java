/*
 * Downloads a notification's audio file on a background thread, then adds the notification and
 * shows the popup on the UI thread. DownloadFile records in the popup whether the file is ready;
 * AddtoNotification runs before showAlert because showAlert posts the notification that
 * AddtoNotification builds.
 */
package com.ellavik.android.engine.c2dm;

import android.os.AsyncTask;

class AptvC2DMPopup$FetchAudio extends AsyncTask<Void, Void, Void> {
    final AptvC2DMPopup popup;

    AptvC2DMPopup$FetchAudio(AptvC2DMPopup popup) {
        this.popup = popup;
    }

    protected Void doInBackground(Void ... params) {
        // The file name is the text after the last slash, so ".../clips/a.mp3" gives "a.mp3". A
        // URL with no slash gives -1 + 1 = 0, which keeps the whole URL.
        int lastIndexOf = this.popup.mNotiAudioUrl.lastIndexOf("/");
        this.popup.audiofilename = this.popup.mNotiAudioUrl.substring(lastIndexOf + 1);
        new StringBuilder(" audiofilename ").append(this.popup.audiofilename);
        if (this.popup.mNotiAudioUrl != null) {
            this.popup.DownloadFile(this.popup.mNotiAudioUrl, this.popup.audiofilename);
        }
        return null;
    }

    protected void onPostExecute(Void result) {
        this.popup.AddtoNotification(this.popup.mNotificationPrimaryDescription, this.popup.mActionType,
                this.popup.mSeriveID);
        this.popup.showAlert(this.popup.mNotificationPrimaryDescription, AptvC2DMPopup.APP_NAME,
                this.popup.mNotificationSecondaryDescription, this.popup.mActionType, this.popup.mSeriveID);
    }
}
