package m;

/**
 * Platform config of a banner ad.
 */
public class Bal_2 extends AdPlatConfig {
}
