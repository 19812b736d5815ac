package r;

/**
 * Interstitial listener.
 */
public interface U_2 extends AdapterListener {
}
