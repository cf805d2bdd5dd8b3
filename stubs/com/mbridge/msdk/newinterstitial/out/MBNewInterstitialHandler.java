// Stand-in for the Mintegral SDK (not served here): loads at once after SDK init; a shown ad plays
// to its end at once and is used up.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;

import java.util.UUID;

public class MBNewInterstitialHandler {

    private final MBridgeIds ids;
    private final String unitId;
    private NewInterstitialListener listener;
    private String requestId;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.unitId = unitId;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return requestId != null;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getCreativeIdWithUnitId() {
        return unitId + "_" + requestId;
    }

    public void load() {
        if (!MBridgeSDKFactory.getMBridgeSDK().isInitialized() || TextUtils.isEmpty(unitId)) {
            listener.onResourceLoadFail(ids, "SDK not initialized or unitId empty");
            return;
        }
        requestId = UUID.randomUUID().toString();
        listener.onLoadCampaignSuccess(ids);
        listener.onResourceLoadSuccess(ids);
    }

    public void show() {
        if (!isReady()) {
            listener.onShowFail(ids, "no ad loaded");
            return;
        }
        requestId = null;
        // Never reports a click, an end card or onAdCloseWithNIReward in this stub, all of which
        // Mintegral's SDK can raise.
        listener.onAdShow(ids);
        listener.onVideoComplete(ids);
        listener.onAdClose(ids, new RewardInfo());
    }
}
