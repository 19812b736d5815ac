// Stand-in for the Google Mobile Ads SDK: the view that holds a native ad's media.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {

    private MediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public void setMediaContent(MediaContent mediaContent) {
        // Only stores it; the real MediaView renders it.
        this.mediaContent = mediaContent;
    }
}
