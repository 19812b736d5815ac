package r;

import com.jh.adapters.BaseAdAdapter;

/**
 * Splash listener.
 */
public interface BdQj extends AdapterListener {
    void onPriceSuccess(BaseAdAdapter adapter, double price);
}
