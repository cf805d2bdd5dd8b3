/*
 * Shows a Unity Ads banner through the shared BannerAdapter flow. startRequestAd parses the game
 * and placement ids and starts SDK init if needed, reporting failure for that attempt. Once init
 * is done it creates a 320 by 50 BannerView and loads it. The listener stores the loaded view in
 * loadAdView and turns SDK callbacks into the base class's notify calls. startShowAd then adds
 * that stored view on the UI thread.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class UnityBannerAdapter extends BannerAdapter {

    private BannerView mBannerView;
    private String placementId = null;
    public final static int ADPLAT_ID = 642;//平台id
    /**
     * Set only in onBannerLoaded, so startShowAd adds nothing until a load has succeeded.
     */
    private BannerView loadAdView ;


    public UnityBannerAdapter(ViewGroup viewGroup, Context context, config.AdDataListener adListener,
                              listeners.AdInitListener initListener, listener.AdStatusListener statusListener) {
        super(viewGroup, context, adListener, initListener, statusListener);
    }

    private void log(String msg) {
        msg = adPlatConfig.platId+"------Unity Banner "+msg;
        utils.DebugLog.LogDByDebug( msg);
    }

    @Override
    public void onFinishClearCache() {
        if (mBannerView != null) {
            mBannerView.setListener(null);
            mBannerView.destroy();
            mBannerView = null;
        }
        // Cleared so that a later startShowAd cannot add the destroyed view again.
        loadAdView = null;
    }

    @Override
    public boolean startRequestAd() {
        // For example, "g,p" gives gameId g and placement p. Parts after the second are ignored,
        // and a single part fails the request.
        String[] adPlatIdArr = adPlatConfig.adIdVals.split(",");
        String gameId, adUnitId;
        if (adPlatIdArr.length >= 2) {
            gameId = adPlatIdArr[0];
            adUnitId = adPlatIdArr[1];
        } else {
            return false;
        }
        placementId = adUnitId;

        if (!UnityInitManager.getInstance().isInit()) {
            // Only the game id is passed to init, and this attempt returns false. A later request
            // made after init completes creates the banner.
            UnityInitManager.getInstance().initSDK(ctx, gameId,null);
            return false;
        }

        log("广告开始请求 placementId:" + placementId);

        // The cast requires ctx to be an Activity. The banner size is fixed at 320 by 50 in both
        // orientations.
        mBannerView = new BannerView((Activity) ctx, placementId, new UnityBannerSize(320, 50));

        mBannerView.setListener(mUnityBannerListener);
        mBannerView.load();
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadAdView != null) {
                    addAdView( loadAdView );
                }
            }
        });
    }


    //banner广告监听
    private BannerView.IListener mUnityBannerListener = new BannerView.Listener() {
        @Override
        public void onBannerClick(BannerView bannerView) {
            log("onUnityBannerClick :");
            notifyClickAd();
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
            log("onUnityBannerUnloaded :");
            // The SDK's error message is passed on as the failure reason.
            notifyRequestAdFail(errorInfo.errorMessage);
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {
            log("onBannerLeftApplication :");
            // Leaving the app is also reported through notifyClickAd.
            notifyClickAd();
        }

        @Override
        public void onBannerLoaded(BannerView bannerView) {
            if (bannerView == null) {
                return;
            }
            log("onUnityBannerLoaded 请求成功:");
            // The view handed back by the callback is kept for startShowAd.
            loadAdView = bannerView ;

            notifyRequestAdSuccess();

        }

        @Override
        public void onBannerShown(BannerView bannerView) {
            log("onBannerShown :");
            notifyShowAd();
        }
    };

}
