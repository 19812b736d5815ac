/*
 * Declares a final class with no declared members, so it cannot be subclassed.
 */
package net.pubnative.lite.sdk.utils.svgparser.utils;

public final class OPwwc {}
