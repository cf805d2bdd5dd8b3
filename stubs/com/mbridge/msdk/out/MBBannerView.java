// Stand-in for the Mintegral SDK (not served here): a plain view that loads at once after SDK init,
// reports an impression when it is attached to a window and a click when it is clicked.
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import java.util.UUID;

public class MBBannerView extends RelativeLayout {

    private MBridgeIds ids;
    private String unitId;
    private String requestId;
    private BannerAdListener listener;

    public MBBannerView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(ids);
            }
        });
    }

    /**
     * size is ignored in this stub, whereas Mintegral's banner lays itself out to it.
     */
    public void init(BannerSize size, String placementId, String unitId) {
        this.unitId = unitId;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setAllowShowCloseBtn(boolean allow) {
        // 不画关闭按钮
    }

    public void setRefreshTime(int seconds) {
        // 不自动刷新
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (!MBridgeSDKFactory.getMBridgeSDK().isInitialized() || TextUtils.isEmpty(unitId)) {
            listener.onLoadFailed(ids, "SDK not initialized or unitId empty");
            return;
        }
        requestId = UUID.randomUUID().toString();
        listener.onLoadSuccessed(ids);
    }

    public String getRequestId() {
        return requestId;
    }

    // 不自动刷新，暂停和恢复无事可做
    public void onPause() {
    }

    public void onResume() {
    }

    public void release() {
        listener = null;
        requestId = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && requestId != null) {
            listener.onLogImpression(ids);
        }
    }
}
