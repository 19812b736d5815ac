// Stand-in for the Google Mobile Ads SDK: a native ad's media.
package com.google.android.gms.ads;

public class MediaContent {

    private final boolean hasVideo;

    public MediaContent(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean hasVideoContent() {
        return hasVideo;
    }
}
