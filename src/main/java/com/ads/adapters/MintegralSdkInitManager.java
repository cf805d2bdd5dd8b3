/*
 * Starts the Mintegral SDK once, through the shared queueing in BaseInitManager. initPlatforSDK
 * splits FIRSTID and passes the first two parts to MBridgeSDK.init. The SDK's answer is routed
 * into OnInitSuccess or OnInitFaile, which answer every queued listener.
 */
package com.ads.adapters;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

/**
 * MintegralSdkInitManager
 * 单例管理类，FIRSTID 为 "appId,appKey,unitId"
 */
public class MintegralSdkInitManager extends BaseInitManager {

    public static MintegralSdkInitManager instance = null;

    private MintegralSdkInitManager() {
        TAG = "MintegralSdkInitManager ";
    }

    /**
     * Double-checked creation, so concurrent first callers share one instance.
     */
    public static MintegralSdkInitManager getInstance() {
        if (instance == null) {
            synchronized (MintegralSdkInitManager.class) {
                if (instance == null) {
                    instance = new MintegralSdkInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        // For "appId,appKey,unitId" this gives ids[0]="appId" and ids[1]="appKey"; the unit id is
        // not used here.
        String[] ids = FIRSTID.split(",");
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        sdk.init(sdk.getMBConfigurationMap(ids[0], ids[1]), context, new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                // Passes "" as the result, so queued listeners receive an empty string.
                OnInitSuccess("");
            }

            @Override
            public void onInitFail(String message) {
                // Stored before OnInitFaile, because that method hands initErrorMsg, not its own
                // argument, to each listener.
                initErrorMsg = message;
                OnInitFaile(message);
            }
        });
    }
}
