// Stand-in for the Bigo Ads SDK: a banner request for a slot.
package sg.bigo.ads.api;

public class BannerAdRequest {

    final String slotId;
    final AdSize[] adSizes;

    private BannerAdRequest(Builder b) {
        slotId = b.slotId;
        adSizes = b.adSizes;
    }

    public static class Builder {
        private String slotId;
        private AdSize[] adSizes;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder withAdSizes(AdSize... adSizes) {
            this.adSizes = adSizes;
            return this;
        }

        public BannerAdRequest build() {
            return new BannerAdRequest(this);
        }
    }
}
