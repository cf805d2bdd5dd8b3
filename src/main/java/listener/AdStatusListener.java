/*
 * Receives a shown banner's show, click and close events; request outcomes go to AdDataListener
 * instead.
 */
package listener;

import com.ads.adapters.BannerAdapter;

/**
 * Hears a shown banner's events.
 */
public interface AdStatusListener {
    void onShowAd(BannerAdapter adapter);

    void onClickAd(BannerAdapter adapter);

    void onCloseAd(BannerAdapter adapter);
}
