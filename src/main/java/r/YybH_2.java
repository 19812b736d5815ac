package r;

import com.jh.adapters.BaseAdAdapter;

/**
 * Video listener. The video's start and close come as onShow and onClose.
 */
public interface YybH_2 extends AdapterListener {
    void onBidPrice(BaseAdAdapter adapter, double price);

    void onVideoCompleted(BaseAdAdapter adapter);

    void onVideoRewarded(BaseAdAdapter adapter, String reward);
}
