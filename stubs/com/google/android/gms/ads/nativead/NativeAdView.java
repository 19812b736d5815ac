// Stand-in for the Google Mobile Ads SDK: the native ad's container. Reports the impression when
// attached to a window, and a click on itself or on a registered asset view.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

public class NativeAdView extends FrameLayout {

    private NativeAd nativeAd;
    private boolean impressionReported;

    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            final AdListener listener = nativeAd != null ? nativeAd.getAdListener() : null;
            if (listener == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdClicked();
                    listener.onAdOpened();
                }
            });
        }
    };

    public NativeAdView(Context context) {
        super(context);
        setOnClickListener(clickListener);
    }

    public void setMediaView(MediaView view) {
        view.setOnClickListener(clickListener);
    }

    public void setHeadlineView(View view) {
        // Only attaches the click listener; unlike the SDK's NativeAdView, the view is not kept,
        // so nothing here can return it later.
        view.setOnClickListener(clickListener);
    }

    public void setBodyView(View view) {
        view.setOnClickListener(clickListener);
    }

    public void setCallToActionView(View view) {
        view.setOnClickListener(clickListener);
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        impressionReported = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final AdListener listener = nativeAd != null ? nativeAd.getAdListener() : null;
        if (listener == null || impressionReported) {
            return;
        }
        impressionReported = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdImpression();
            }
        });
    }
}
