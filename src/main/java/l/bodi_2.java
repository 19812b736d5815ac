package l;

/**
 * S2S bid request.
 */
public class bodi_2 {
    public String appId;
    public String placementId;
    public String platId;
    public String adzTag;
    public int instl;
    public String token;
    public String sdkVer;
    public String zKey;
    public int adzType;
    public boolean s2s_return_floor_price;
    public double bidFloor;
    public String bidFloorCur;

    public bodi_2 setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public bodi_2 setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public bodi_2 setPlatId(String platId) {
        this.platId = platId;
        return this;
    }

    public bodi_2 setAdzTag(String adzTag) {
        this.adzTag = adzTag;
        return this;
    }

    public bodi_2 setInstl(int instl) {
        this.instl = instl;
        return this;
    }

    public bodi_2 setToken(String token) {
        this.token = token;
        return this;
    }

    public bodi_2 setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
        return this;
    }

    public bodi_2 setzKey(String zKey) {
        this.zKey = zKey;
        return this;
    }

    public bodi_2 setAdzType(int adzType) {
        this.adzType = adzType;
        return this;
    }

    public bodi_2 setS2s_return_floor_price(boolean s2s_return_floor_price) {
        this.s2s_return_floor_price = s2s_return_floor_price;
        return this;
    }

    public bodi_2 setBidFloor(double bidFloor) {
        this.bidFloor = bidFloor;
        return this;
    }

    public bodi_2 setBidFloorCur(String bidFloorCur) {
        this.bidFloorCur = bidFloorCur;
        return this;
    }
}
