package m;

/**
 * Platform config of an interstitial ad.
 */
public class tOwBd_2 extends AdPlatConfig {
}
