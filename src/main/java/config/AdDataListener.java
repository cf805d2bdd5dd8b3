/*
 * Receives a banner adapter's request outcome: either success, or failure with a message.
 */
package config;

import com.ads.adapters.BannerAdapter;

/**
 * Hears whether a banner adapter's request succeeded.
 */
public interface AdDataListener {
    void onReceiveAdSuccess(BannerAdapter adapter);

    void onReceiveAdFailed(BannerAdapter adapter, String msg);
}
