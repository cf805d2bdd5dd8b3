/*
 * Base of the banner adapters. A subclass requests the ad and shows it, places its view through
 * addAdView, and reports through the notify methods. Request results go to adListener; show, click
 * and close go to statusListener. onPause and onResume do nothing unless a platform overrides
 * them. finish delegates to the subclass's cache clearing.
 */
package com.ads.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the banner adapters. The caller sets adPlatConfig before the first request; rootView is
 * the slot that a shown banner goes into.
 */
public abstract class BannerAdapter {

    public Context ctx;
    /**
     * The slot a shown banner goes into; addAdView replaces anything already in it.
     */
    public ViewGroup rootView;
    /**
     * Left null by the constructor, so callers must set it before requesting.
     */
    public config.AdBannerParams adPlatConfig;
    private final config.AdDataListener adListener;
    private final listener.AdStatusListener statusListener;
    /**
     * Null until the subclass calls setCreativeId.
     */
    private String creativeId;

    public BannerAdapter(ViewGroup viewGroup, Context context, config.AdDataListener adListener,
                         listeners.AdInitListener initListener, listener.AdStatusListener statusListener) {
        this.rootView = viewGroup;
        this.ctx = context;
        this.adListener = adListener;
        this.statusListener = statusListener;
    }

    public abstract boolean startRequestAd();

    public abstract void startShowAd();

    public abstract void onFinishClearCache();

    // 无需暂停的平台不重写
    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Only calls onFinishClearCache; what gets released is up to the subclass.
     */
    public void finish() {
        onFinishClearCache();
    }

    // banner 位只放一个广告
    protected void addAdView(View view) {
        // Clearing before adding keeps the slot at exactly one child, even if startShowAd is
        // called twice.
        rootView.removeAllViews();
        rootView.addView(view);
    }

    public String getCreativeId() {
        return creativeId;
    }

    protected void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    protected void notifyRequestAdSuccess() {
        // Request results go to adListener, while show, click and close go to statusListener.
        adListener.onReceiveAdSuccess(this);
    }

    protected void notifyRequestAdFail(String msg) {
        adListener.onReceiveAdFailed(this, msg);
    }

    protected void notifyShowAd() {
        statusListener.onShowAd(this);
    }

    protected void notifyClickAd() {
        statusListener.onClickAd(this);
    }

    protected void notifyCloseAd() {
        statusListener.onCloseAd(this);
    }
}
