/*
 * Adds the video callbacks to the interstitial ones; each passes the video adapter, and the reward
 * arrives as a string.
 */
package listeners;

import com.ads.adapters.BaseVideoAdapter;

/**
 * Hears a video adapter's events: those of an interstitial, and the video's own.
 */
public interface AdVideoConfigListener extends AdConfigListener {
    void onVideoStarted(BaseVideoAdapter adapter);

    void onVideoCompleted(BaseVideoAdapter adapter);

    void onVideoRewarded(BaseVideoAdapter adapter, String reward);

    void onCloseVideoAd(BaseVideoAdapter adapter);
}
