package m;

/**
 * Virtual ids of a MAX child network.
 */
public class JJsg_2 {
    // 1 = bidding
    public int bidding;
    public int platformId;
    public int adzPlat;
    public String virId;
}
