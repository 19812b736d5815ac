package m;

/**
 * Platform config of a splash ad.
 */
public class Op_2 extends AdPlatConfig {
}
