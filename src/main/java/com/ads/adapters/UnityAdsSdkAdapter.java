/*
 * Declares the platform ids this SDK adapter serves, through the one-entry PLAT_IDS array, and
 * reports true from isFastApp.
 */
package com.ads.adapters;

import android.app.Application;

public class UnityAdsSdkAdapter extends BaseSdkAdapter {

    public static final int[] PLAT_IDS = new int[]{872};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public boolean isFastApp() {
        return true;
    }

    @Override
    public void initAdsSdk(Application application, String appId) {

    }
}
