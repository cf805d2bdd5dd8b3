/*
 * Base of the interstitial adapters. The subclass requests the ad, reports readiness through
 * isLoaded, shows it and handles request timeouts. It reports each outcome through the notify
 * methods, which all go to the one AdConfigListener passed in. The constructor takes adPlatConfig
 * directly, unlike banners, so it is set from the start.
 */
package com.ads.adapters;

import android.content.Context;

/**
 * Base of the interstitial adapters: each notify... hands the event to the listener that the
 * adapter was built with.
 */
public abstract class BaseInterstitialAdapter {

    // 默认展示超时（毫秒）
    private static final int SHOW_OUT_TIME = 30000;

    public Context ctx;
    public config.AdInterstitialParams adPlatConfig;
    /**
     * One listener receives every event, including show errors.
     */
    private final listeners.AdConfigListener adConfigListener;
    private String creativeId;

    public BaseInterstitialAdapter(Context ctx, listeners.AdConfigListener listener,
                                   listeners.AdInitListener adInitListener, config.AdInterstitialParams adPlatConfig) {
        this.ctx = ctx;
        this.adConfigListener = listener;
        this.adPlatConfig = adPlatConfig;
    }

    public abstract boolean startRequestAd();

    public abstract void startShowAd();

    public abstract boolean isLoaded();

    public abstract void onFinishClearCache();

    public abstract void requestTimeOut();

    /**
     * 30000 milliseconds, which is 30 seconds, unless a subclass overrides this.
     */
    public int getShowOutTime() {
        return SHOW_OUT_TIME;
    }

    /**
     * Only calls onFinishClearCache.
     */
    public void finish() {
        onFinishClearCache();
    }

    /**
     * Null until the subclass calls setCreativeId.
     */
    public String getCreativeId() {
        return creativeId;
    }

    protected void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    protected void notifyRequestAdSuccess() {
        adConfigListener.onReceiveAdSuccess(this);
    }

    protected void notifyRequestAdFail(String msg) {
        adConfigListener.onReceiveAdFailed(this, msg);
    }

    protected void notifyShowAd() {
        adConfigListener.onShowAd(this);
    }

    protected void notifyShowAdError(int code, String msg) {
        // Both the error code and the message are passed on to the listener.
        adConfigListener.onShowAdError(this, code, msg);
    }

    protected void notifyClickAd() {
        adConfigListener.onClickAd(this);
    }

    protected void notifyCloseAd() {
        adConfigListener.onCloseAd(this);
    }
}
