// Stand-in for the Google Mobile Ads SDK: options of a native ad request.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {

    public static final int NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE = 2;
    public static final int ADCHOICES_TOP_LEFT = 0;

    /**
     * These options sit in public fields here, while the real class gives them only through
     * getters such as getAdChoicesPlacement.
     */
    public final boolean returnUrlsForImageAssets;
    public final boolean requestMultipleImages;
    public final int mediaAspectRatio;
    public final int adChoicesPlacement;

    private NativeAdOptions(Builder b) {
        returnUrlsForImageAssets = b.returnUrls;
        requestMultipleImages = b.multipleImages;
        mediaAspectRatio = b.aspectRatio;
        adChoicesPlacement = b.adChoices;
    }

    public static class Builder {
        private boolean returnUrls;
        private boolean multipleImages;
        private int aspectRatio;
        private int adChoices;

        public Builder setReturnUrlsForImageAssets(boolean value) {
            returnUrls = value;
            return this;
        }

        public Builder setMediaAspectRatio(int value) {
            aspectRatio = value;
            return this;
        }

        public Builder setRequestMultipleImages(boolean value) {
            multipleImages = value;
            return this;
        }

        public Builder setAdChoicesPlacement(int value) {
            adChoices = value;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
