package m;

/**
 * Platform config of a interstitial ad.
 */
public class tOwBd_2 extends AdPlatConfig {
}
