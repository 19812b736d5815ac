package r;

import com.jh.adapters.BaseAdAdapter;

/**
 * What the caller hears from every adapter, whatever its kind.
 */
public interface AdapterListener {
    void onRequestSuccess(BaseAdAdapter adapter);

    void onRequestFail(BaseAdAdapter adapter, String error);

    void onShow(BaseAdAdapter adapter);

    void onClick(BaseAdAdapter adapter);

    void onShowError(BaseAdAdapter adapter, int code, String error);

    void onClose(BaseAdAdapter adapter);
}
