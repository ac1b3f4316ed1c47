/*
 * Pairs a quality label with a playable Uri; the label defaults to an empty string and the Uri to
 * null.
 */
package com.cynotix.myservice.model;

import android.net.Uri;

public class UrlQuality {

    private String quality = "";

    private Uri mUri;

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setUri(Uri mUri) {
        this.mUri = mUri;
    }

    public Uri getUri() {
        return mUri;
    }
}
