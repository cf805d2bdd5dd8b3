/*
 * Base of the video adapters. It keeps the interstitial flow and adds start, complete, reward and
 * close events, plus abstract pause and resume.
 */
package com.ads.adapters;

import android.content.Context;

/**
 * Base of the video adapters: an interstitial's events, and the video's own.
 */
public abstract class BaseVideoAdapter extends BaseInterstitialAdapter {

    private final listeners.AdVideoConfigListener videoConfigListener;

    public BaseVideoAdapter(Context ctx, listeners.AdVideoConfigListener listener,
                            listeners.AdInitListener adInitListener, config.AdVideoParams adPlatConfig) {
        super(ctx, listener, adInitListener, adPlatConfig);
        // The same listener object is kept here as the video-listener type, and the superclass
        // keeps it as the interstitial listener. Video events and interstitial events therefore
        // reach one object.
        this.videoConfigListener = listener;
    }

    public abstract void onPause();

    public abstract void onResume();

    protected void notifyVideoStarted() {
        videoConfigListener.onVideoStarted(this);
    }

    protected void notifyVideoCompleted() {
        videoConfigListener.onVideoCompleted(this);
    }

    /**
     * The reward string is passed on to the listener as given.
     */
    protected void notifyVideoRewarded(String reward) {
        videoConfigListener.onVideoRewarded(this, reward);
    }

    protected void notifyCloseVideoAd() {
        videoConfigListener.onCloseVideoAd(this);
    }
}
