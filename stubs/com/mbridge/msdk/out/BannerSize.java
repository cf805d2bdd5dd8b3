// Stand-in for the Mintegral SDK (not served here): the adapters read none of its members.
package com.mbridge.msdk.out;

public class BannerSize {

    /**
     * The arguments are dropped here, while Mintegral's BannerSize keeps them.
     */
    public BannerSize(int sizeType, int width, int height) {
    }
}
