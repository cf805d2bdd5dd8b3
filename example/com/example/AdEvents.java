/*
 * Collects every event the banner, interstitial and video adapters report into one ordered list,
 * and prints each one as it arrives. One instance can be passed as every listener an adapter
 * constructor takes. Each callback reads the adapter's adPlatConfig.platId and hands a short label
 * to add, which appends the entry and prints it. The adapter must have adPlatConfig set before it
 * fires any event, since every callback reads it.
 */
package com.example;

import com.ads.adapters.BannerAdapter;
import com.ads.adapters.BaseInterstitialAdapter;
import com.ads.adapters.BaseVideoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One listener of each kind that the adapters are built with: prints every event it hears with the
 * adapter's platform id, and keeps it in events.
 */
public class AdEvents implements config.AdDataListener, listener.AdStatusListener,
        listeners.AdVideoConfigListener, listeners.AdInitListener {

    /**
     * Entries are "platId label" in call order, for example "642 shown", and nothing here ever
     * clears them.
     */
    public final List<String> events = new ArrayList<>();

    /**
     * Appends before printing. The two leading spaces nest each event under the section header
     * that Example prints.
     */
    private void add(int platId, String event) {
        events.add(platId + " " + event);
        System.out.println("  event " + platId + " " + event);
    }

    @Override
    public void onReceiveAdSuccess(BannerAdapter adapter) {
        // The creative id is whatever the adapter last passed to setCreativeId. If it was never
        // set, Java string concatenation writes "null".
        add(adapter.adPlatConfig.platId, "loaded creativeId=" + adapter.getCreativeId());
    }

    @Override
    public void onReceiveAdFailed(BannerAdapter adapter, String msg) {
        add(adapter.adPlatConfig.platId, "failed " + msg);
    }

    @Override
    public void onShowAd(BannerAdapter adapter) {
        add(adapter.adPlatConfig.platId, "shown");
    }

    @Override
    public void onClickAd(BannerAdapter adapter) {
        add(adapter.adPlatConfig.platId, "clicked");
    }

    @Override
    public void onCloseAd(BannerAdapter adapter) {
        add(adapter.adPlatConfig.platId, "closed");
    }

    @Override
    public void onReceiveAdSuccess(BaseInterstitialAdapter adapter) {
        // The same label as the banner overload, so a reader tells the kinds apart only by the
        // section they fall under.
        add(adapter.adPlatConfig.platId, "loaded creativeId=" + adapter.getCreativeId());
    }

    @Override
    public void onReceiveAdFailed(BaseInterstitialAdapter adapter, String msg) {
        add(adapter.adPlatConfig.platId, "failed " + msg);
    }

    @Override
    public void onShowAd(BaseInterstitialAdapter adapter) {
        add(adapter.adPlatConfig.platId, "shown");
    }

    @Override
    public void onShowAdError(BaseInterstitialAdapter adapter, int code, String msg) {
        // Only the message is recorded; the code argument is dropped.
        add(adapter.adPlatConfig.platId, "showError " + msg);
    }

    @Override
    public void onClickAd(BaseInterstitialAdapter adapter) {
        add(adapter.adPlatConfig.platId, "clicked");
    }

    @Override
    public void onCloseAd(BaseInterstitialAdapter adapter) {
        add(adapter.adPlatConfig.platId, "closed");
    }

    @Override
    public void onVideoStarted(BaseVideoAdapter adapter) {
        add(adapter.adPlatConfig.platId, "videoStarted");
    }

    @Override
    public void onVideoCompleted(BaseVideoAdapter adapter) {
        add(adapter.adPlatConfig.platId, "videoCompleted");
    }

    @Override
    public void onVideoRewarded(BaseVideoAdapter adapter, String reward) {
        // Records that a reward happened, not the reward string itself.
        add(adapter.adPlatConfig.platId, "rewarded");
    }

    @Override
    public void onCloseVideoAd(BaseVideoAdapter adapter) {
        add(adapter.adPlatConfig.platId, "videoClosed");
    }
}
