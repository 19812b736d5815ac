// Stand-in for the Bigo Ads SDK: a banner size in dp.
package sg.bigo.ads.api;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
