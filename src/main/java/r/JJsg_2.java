package r;

import com.jh.adapters.BaseAdAdapter;

/**
 * Banner listener.
 */
public interface JJsg_2 extends AdapterListener {
    void onAutoRefreshRequestSuccess(BaseAdAdapter adapter);
}
