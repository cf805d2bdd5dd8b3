/*
 * Callbacks an interstitial adapter makes as its ad loads, shows, is clicked and closes; each
 * passes the adapter itself, and the failure callbacks add a message.
 */
package listeners;

import com.ads.adapters.BaseInterstitialAdapter;

/**
 * Hears an interstitial adapter's events, with the adapter, so its creative id can be read.
 */
public interface AdConfigListener {
    void onReceiveAdSuccess(BaseInterstitialAdapter adapter);

    void onReceiveAdFailed(BaseInterstitialAdapter adapter, String msg);

    void onShowAd(BaseInterstitialAdapter adapter);

    /**
     * In the tests, msg appears in the recorded showError event.
     */
    void onShowAdError(BaseInterstitialAdapter adapter, int code, String msg);

    void onClickAd(BaseInterstitialAdapter adapter);

    void onCloseAd(BaseInterstitialAdapter adapter);
}
