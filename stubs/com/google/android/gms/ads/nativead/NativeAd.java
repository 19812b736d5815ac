// Stand-in for the Google Mobile Ads SDK: a loaded native ad and its content.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;

import java.util.List;

public class NativeAd {

    private final String headline;
    private final String body;
    private final String callToAction;
    private final List<Image> images;
    private final Image icon;
    private final MediaContent mediaContent;
    private final ResponseInfo responseInfo;
    private AdListener adListener;

    /**
     * Real NativeAd is abstract and only the SDK's loader creates one; this stub takes every asset
     * straight from this public constructor, with no checks, even for null.
     */
    public NativeAd(String headline, String body, String callToAction, List<Image> images, Image icon,
                    MediaContent mediaContent, ResponseInfo responseInfo) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.images = images;
        this.icon = icon;
        this.mediaContent = mediaContent;
        this.responseInfo = responseInfo;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public List<Image> getImages() {
        return images;
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    // Stand-in wiring: the loader's AdListener, which the NativeAdView reports impressions and clicks to.
    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    AdListener getAdListener() {
        return adListener;
    }

    // A destroyed ad reports no more events.
    public void destroy() {
        adListener = null;
    }

    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
