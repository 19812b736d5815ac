package m;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad zone config.
 */
public class bodi_2 {
    public int adzType;
    public String adzCode;
    // Highest eCPM (revenue x 1000) that still counts, keyed by the network's adzPlat id.
    public Map<String, Double> priceFilterMap = new HashMap<>();
    public Map<String, String> customParams = new HashMap<>();
}
