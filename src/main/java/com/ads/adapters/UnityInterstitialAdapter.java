/*
 * Requests and shows Unity Ads interstitials for one placement. startRequestAd splits the config
 * into a game id and a placement id, starts the SDK through UnityInitManager, and then calls
 * UnityAds.load. The load and show listeners turn SDK callbacks into the base adapter's notify
 * calls. The adLoaded flag is the shared state: the first load callback sets it, and a new
 * request, a show, a timeout or a cache clear resets it. It alone decides isLoaded.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class UnityInterstitialAdapter extends BaseInterstitialAdapter {
    public static final int ADPLAT_ID = 642;//广告平台常量

    private boolean adLoaded = false;//广告是否请求完成
    private String placementId = null;

    public UnityInterstitialAdapter(Context ctx, listeners.AdConfigListener listener, listeners.AdInitListener adInitListener, config.AdInterstitialParams adPlatConfig) {
        super(ctx, listener, adInitListener, adPlatConfig);
    }

    private void log(String s) {
        String TAG = adPlatConfig.platId + "------Unity Interstitial ";
        utils.DebugLog.LogDByDebug(TAG + s);
    }

    //未设置展示标记时，展示超时固定为 60 秒
    @Override
    public int getShowOutTime() {
        // With UNITY_IS_SHOW_FLAG set to true, the base adapter's timeout applies instead of the
        // fixed 60000 ms.
        if (!prefs.PrefsManager.getInstance().getBoolean("UNITY_IS_SHOW_FLAG", false)) {
            log("getShowOutTime unity set 60 s");
            return 60000;
        }
        return super.getShowOutTime();
    }

    @Override
    public boolean isLoaded() {
        log("isLoaded " + adLoaded);
        return adLoaded;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // The flag is cleared only while the Activity is alive; ctx must be an Activity, since it
        // is cast here.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            adLoaded = false;
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
        adLoaded = false;
        finish();
    }

    @Override
    public boolean startRequestAd() {
        String[] ids = adPlatConfig.adIdVals.split(",");//参数数组，通过逗号分隔
        // The config holds the game id, then the placement id, as in "g1,p1"; fewer than two
        // values refuses the request without touching the SDK.
        if (ids.length < 2) {
            return false;
        }
        String gameId = ids[0];
        placementId = ids[1];
        UnityInitManager.getInstance().initSDK(ctx, gameId, new BaseInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object result) {
                log("广告开始请求 placementId:" + placementId);
                // Clearing the flag before load lets the next onUnityAdsAdLoaded report success
                // again.
                adLoaded = false;
                UnityAds.load(placementId, mUnityLoadListener);
            }

            @Override
            public void onInitFail(Object err) {
                notifyRequestAdFail(String.valueOf(err));
            }
        });
        return true;
    }

    private IUnityAdsLoadListener mUnityLoadListener = new IUnityAdsLoadListener() {

        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            log("onUnityAdsAdLoaded s " + placementId);
            // Only the first load callback after the flag was cleared reports success, so a
            // repeated callback does not report the same ad twice.
            if (!adLoaded) {
                adLoaded = true;
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
            log("onUnityAdsFailedToLoad 广告 error :" + unityAdsLoadError.name());
            notifyRequestAdFail(message);
        }
    };

    @Override
    public void startShowAd() {
        log("startShowAd 展示广告");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            // 切回主线程执行
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    log("startShowAd:" + placementId);
                    UnityAds.show((Activity) ctx, placementId, mUnityShowListener);
                }
            });
            // The flag is cleared as soon as the show is posted, before it runs on the UI thread,
            // so isLoaded turns false at once; a finishing Activity skips both steps.
            adLoaded = false;
        }
    }

    private IUnityAdsShowListener mUnityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
            log("onUnityAdsShowFailure error: " + message);
            notifyShowAdError(0,message);// 展示失败
            // A failed show is also closed, so the caller's show flow ends.
            notifyCloseAd();
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            log("onUnityAdsShowStart  ");
            notifyShowAd();               // 展示
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            log("onUnityAdsShowClick  ");
            notifyClickAd();               // 点击
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            log("onUnityAdsShowComplete  ");
            // Close is reported for every completion state.
            notifyCloseAd();               // 关闭
        }
    };
}
