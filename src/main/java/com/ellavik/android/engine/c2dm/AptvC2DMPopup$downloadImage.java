/*
 * Decodes a downloaded image stream into a Bitmap on a background thread, then, on the UI thread,
 * gives it to the popup, caches it and continues the popup's display chain. The cache key is the
 * absolute value of the URL's hash code, which is the key dwnldImage looks up, so a later
 * notification with the same image URL skips the download. If decoding fails, popupBitmap stays
 * null and the alert shows the default image.
 */
package com.ellavik.android.engine.c2dm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.ellavik.android.engine.helper.aptvlazyloadingimpl.AptvImageCaching;

import java.io.InputStream;

public class AptvC2DMPopup$downloadImage extends AsyncTask<InputStream, Void, Void> {
    private Bitmap bitmap = null;
    final AptvC2DMPopup popup;

    public AptvC2DMPopup$downloadImage(AptvC2DMPopup popup) {
        this.popup = popup;
    }

    protected Void doInBackground(InputStream ... data) {
        this.bitmap = null;
        this.bitmap = BitmapFactory.decodeStream(data[0]);
        return null;
    }

    protected void onPostExecute(Void result) {
        this.popup.popupBitmap = this.bitmap;
        if (this.popup.popupBitmap != null) {
            int imageId = this.popup.Imageurl.hashCode();
            if (imageId < 0) {
                imageId *= -1;
            }
            new StringBuilder("Putting in Cache").append(this.popup.Imageurl);
            AptvImageCaching.getInstance().put(imageId, this.bitmap);
        }
        // If audio is still wanted, dwnldAudio takes over and shows the alert itself. Otherwise
        // the notification and the alert are built here, in that order.
        if (this.popup.downloadAudio) {
            this.popup.dwnldAudio();
        } else {
            this.popup.AddtoNotification(this.popup.mNotificationPrimaryDescription, this.popup.mActionType,
                    this.popup.mSeriveID);
            this.popup.showAlert(this.popup.mNotificationPrimaryDescription, AptvC2DMPopup.APP_NAME,
                    this.popup.mNotificationSecondaryDescription, this.popup.mActionType, this.popup.mSeriveID);
        }
        super.onPostExecute(result);
    }
}
