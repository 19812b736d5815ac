package m;

/**
 * What the four platform configs share: the platform id, its ad ids, its configured price and the
 * bidding and secondary-traffic flags.
 */
public class AdPlatConfig {
    public int platId;
    public String adIdVals;
    public double price;
    // 1 = client-side bidding
    public int bidding;
    // 1 = secondary traffic
    public int outAdsPlat;
}
