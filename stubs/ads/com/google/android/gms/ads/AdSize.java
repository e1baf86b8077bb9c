// Stand-in for the Google Mobile Ads SDK's AdSize: the two sizes DetailActivity asks for.
package com.google.android.gms.ads;

public class AdSize {

    /**
     * Holds no width or height, unlike the SDK's 320x50 banner and 300x250 rectangle.
     */
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
