/*
 * Lazily created singleton that starts the Unity Ads SDK after applying privacy metadata.
 * initPlatforSDK writes the GDPR consent flag for EEA users before calling UnityAds.initialize. It
 * then reports the outcome through the base manager's OnInitSuccess or OnInitFaile and keeps the
 * last failure for getError and getMessage. updatePrivacyStates writes the child-directed flag
 * through setChildDirected, using the application context.
 */
package com.ads.adapters;

import android.content.Context;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

/**
 * UnityInitManager
 * 单例管理类
 */
public class UnityInitManager extends BaseInitManager {

    public static UnityInitManager instance = null;
    private static final String CHILD_DIRECTED_DATA_KEY = "user.nonbehavioral";
    private UnityAds.UnityAdsInitializationError mError = null;
    private String mMessage;

    private UnityInitManager() {
        TAG = "UnityInitManager ";
    }

    /**
     * The lock is taken only while no instance exists, and the second check inside it stops two
     * threads that both saw null from creating two managers.
     */
    public static UnityInitManager getInstance() {
        if (instance == null) {
            synchronized (UnityInitManager.class) {
                if (instance == null) {
                    instance = new UnityInitManager();
                }
            }
        }
        return instance;
    }

    public UnityAds.UnityAdsInitializationError getError() {
        return mError;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public void initPlatforSDK(Context context) {
        boolean gdpr = utils.ConsentManager.getInstance().isLocationEea(context);
        boolean isConsent = utils.ConsentManager.getInstance().isAllowPersonalAds(context);
        // Consent metadata is committed only for EEA users, and it is committed before initialize
        // so that it is already set when the SDK starts.
        if (gdpr) {
            MetaData privacyMetaData = new MetaData(context);
            privacyMetaData.set("gdpr.consent", isConsent);
            privacyMetaData.commit();
        }
        UnityAds.initialize(context,FIRSTID, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                OnInitSuccess("");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                initErrorMsg = message;
                // The last failure is kept for getError and getMessage; a later success does not
                // clear it.
                mError = error;
                mMessage = message;
                OnInitFaile(message);
            }
        });
    }

    /**
     * @param childDirected 是否为年龄受限用户
     * @param context 上下文
     */
    public void setChildDirected(boolean childDirected, Context context) {
        // A null context writes nothing.
        if (context != null) {
            MetaData privacyMetaData = new MetaData(context);
            privacyMetaData.set(CHILD_DIRECTED_DATA_KEY, childDirected);
            privacyMetaData.commit();
        }
    }

    @Override
    public void updatePrivacyStates() {
        boolean isChild = utils.AgeRestrictionChecker.isAgeRestrictedUser();
        setChildDirected(isChild, app.AppContext.getContext());
    }


}
