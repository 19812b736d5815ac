// Stand-in for the Bigo Ads SDK: a loaded banner. Its view reports the impression when attached to
// a window and a click when clicked.
package sg.bigo.ads.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BannerAd {

    private final String creativeId;
    private final AdBid bid;
    private TextView view;
    private AdInteractionListener listener;
    private boolean impressionReported;

    BannerAd(Context context, BannerAdRequest request, double price) {
        creativeId = "creative-" + request.slotId;
        bid = new AdBid(price);
        float density = context.getResources().getDisplayMetrics().density;
        view = new TextView(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (!impressionReported) {
                    impressionReported = true;
                    report(true);
                }
            }
        };
        view.setText("Bigo test banner " + request.slotId);
        view.setMinimumWidth((int) (request.adSizes[0].width * density));
        view.setMinimumHeight((int) (request.adSizes[0].height * density));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(false);
            }
        });
    }

    private void report(final boolean impression) {
        final AdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (impression) {
                    l.onAdImpression();
                } else {
                    l.onAdClicked();
                }
            }
        });
    }

    public View adView() {
        return view;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public AdBid getBid() {
        return bid;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    // Takes the view off the screen; the ad reports nothing more.
    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        listener = null;
    }
}
