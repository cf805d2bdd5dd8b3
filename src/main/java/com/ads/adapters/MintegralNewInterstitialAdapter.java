/*
 * Requests and shows Mintegral new-style interstitial ads through one MBNewInterstitialHandler
 * kept in interHandler. startRequestAd takes the unit id from the third comma-separated config
 * value and starts the SDK through MintegralSdkInitManager. On success, loadVideo builds or reuses
 * the handler on the UI thread and either reports an already cached ad or calls load. The
 * videoListener callbacks turn load results, show, click and close into the base adapter's notify
 * calls. mPid records which unit id the current handler was built for.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MintegralNewInterstitialAdapter extends BaseInterstitialAdapter {
    public static final int ADPLAT_ID = 661;//广告平台常量
    public static final int ADPLAT_ID2 = 804;//广告平台常量
    private MBNewInterstitialHandler interHandler = null;
    private String mPid;
    private static String TAG = "661------Mintegral New Inters ";

    public MintegralNewInterstitialAdapter(Context ctx, listeners.AdConfigListener listener, listeners.AdInitListener adInitListener, config.AdInterstitialParams adPlatConfig) {
        super(ctx, listener, adInitListener, adPlatConfig);
    }

    private void log(String s) {
        // TAG is static and shared, so it is rebuilt on every call to give each message this
        // instance's platId.
        TAG = adPlatConfig.platId + "------Mintegral New Inters ";
        utils.DebugLog.LogDByDebug(TAG + s);
    }


    @Override
    public boolean isLoaded() {
        return interHandler != null && interHandler.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (interHandler != null) {
            // The listener is cleared before the handler is dropped, so the discarded handler no
            // longer holds this adapter's videoListener.
            interHandler.setInterstitialVideoListener(null);
            interHandler = null;
        }

    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String[] ids = adPlatConfig.adIdVals.split(",");//参数数组，通过逗号分隔
        // Fewer than three values means there is no unit id, so the request is refused before the
        // SDK is touched; for "a,b,u1" the unit id is "u1".
        if (ids.length < 3) {
            return false;
        }
        final String unitid = ids[2];
        log(" unitid: " + unitid);
        // ctx must be an Activity, since it is cast here and in loadVideo and startShowAd; a
        // finishing Activity refuses the request.
        if (TextUtils.isEmpty(unitid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // The whole adIdVals string goes to the init manager. A true return only means the request
        // started, and success or failure arrives later through the notify calls.
        MintegralSdkInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new BaseInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object err) {
                loadVideo(unitid);
            }

            @Override
            public void onInitFail(Object err) {
                notifyRequestAdFail(String.valueOf(err));
            }
        });
        return true;
    }

    private void loadVideo(final String unitid) {
        // 在主线程中加载广告
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The handler is reused only while the unit id is unchanged; a different unit id
                // replaces it and attaches videoListener again.
                if (interHandler == null || !unitid.equals(mPid)) {
                    interHandler = new MBNewInterstitialHandler(ctx, "", unitid);
                    interHandler.setInterstitialVideoListener(videoListener);
                }
                mPid = unitid;
                // A handler that already holds a cached ad reports success at once, with its
                // request id as the creative id, and load is skipped. Otherwise the result comes
                // through onResourceLoadSuccess or onResourceLoadFail.
                if (interHandler.isReady()) {
                    log(" loadVideo isReady ");
                    //缓存OK
                    String creativeId = interHandler.getRequestId();
                    log("creativeId:" + creativeId);
                    setCreativeId(creativeId);
                    notifyRequestAdSuccess();
                } else {
                    log("loadVideo noReady");
                    interHandler.load();
                }
            }
        });
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If there is no handler or it holds no ready ad, nothing is shown and no callback
                // is raised.
                if (interHandler != null) {
                    if (interHandler.isReady()) {
                        interHandler.show();
                    }
                }
            }
        });
    }

    private NewInterstitialListener videoListener = new NewInterstitialListener() {

        @Override
        public void onAdShow(MBridgeIds ids) {
            log("id: " + ids + " onAdShow 展示广告");
            notifyShowAd();
        }

        @Override
        public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
            log(" onAdClose 广播广告 " + ids);
            notifyCloseAd();
        }

        @Override
        public void onResourceLoadSuccess(MBridgeIds ids) {

            log("onResourceLoadSuccess 请求成功" + ids);

            // Readiness is checked again, so a success callback without a ready handler is
            // reported as a failed request.
            if (interHandler != null && interHandler.isReady()) {
                String creativeId = interHandler.getRequestId();
                String creativeIdWithUnitId = interHandler.getCreativeIdWithUnitId();
                log("creativeId:" + creativeId);
                log(" creativeIdWithUnitId:" + creativeIdWithUnitId);
                setCreativeId(creativeId);
                notifyRequestAdSuccess();
            } else
                notifyRequestAdFail("虽然返回成功，实际失败");
        }

        @Override
        public void onResourceLoadFail(MBridgeIds ids, String errorMsg) {
            log("id: " + ids + "onResourceLoadFail 请求失败 errorCode :" + errorMsg);
            notifyRequestAdFail(errorMsg);
        }

        @Override
        public void onShowFail(MBridgeIds ids, String errorMsg) {
            log("id: " + ids + " onShowFail 展示失败" + errorMsg);
            // Dropping the handler makes the next loadVideo build a fresh one; the close
            // notification after the error ends the show flow.
            interHandler = null;
            notifyShowAdError(0, errorMsg);// 展示失败
            notifyCloseAd();
        }

        @Override
        public void onLoadCampaignSuccess(MBridgeIds ids) {
            log("onLoadCampaignSuccess:" + ids);
        }

        @Override
        public void onVideoComplete(MBridgeIds ids) {
            log(" onVideoComplete 视频播放完成" + ids);
        }

        @Override
        public void onAdClicked(MBridgeIds ids) {
            log(" onAdClicked 点击广告" + ids);
            notifyClickAd();
        }

        @Override
        public void onEndcardShow(MBridgeIds ids) {
            log(" ==onEndcardShow==" + ids);
        }

        @Override
        public void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo rewardInfo) {
            log(" ==onAdCloseWithNIReward==  MBridgeIds :" + ids);
        }


    };
}
