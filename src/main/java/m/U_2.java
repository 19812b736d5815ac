package m;

/**
 * Platform config of a video ad.
 */
public class U_2 extends AdPlatConfig {
}
