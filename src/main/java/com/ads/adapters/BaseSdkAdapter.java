/*
 * Describes an ad platform's SDK as a whole: the platform ids it serves, whether it is a fast app,
 * and how to start it with an Application and an app id.
 */
package com.ads.adapters;

import android.app.Application;

/**
 * An ad platform's SDK adapter: the platform ids it serves and how its SDK starts.
 */
public abstract class BaseSdkAdapter {

    /**
     * The platform ids whose ad params this SDK handles.
     */
    public abstract int[] getPLAT_IDS();

    public abstract boolean isFastApp();

    public abstract void initAdsSdk(Application application, String appId);
}
