/*
 * Runs one platform SDK start-up at a time and answers every listener queued during it. initSDK
 * queues the listener and, when no run is active, stores the caller's id in FIRSTID, applies
 * privacy settings and calls initPlatforSDK. The subclass ends the run through OnInitSuccess or
 * OnInitFaile, which empty the queue.
 */
package com.ads.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a platform SDK once. Listeners that come while it runs are queued and each answered once;
 * after success every call is answered at once, and after a failure the next call tries again.
 */
public abstract class BaseInitManager {

    protected String TAG = "BaseInitManager ";
    // 本次初始化第一个调用方传入的 id
    protected String FIRSTID;
    protected String initErrorMsg;
    private boolean init = false;
    private boolean initing = false;
    private final List<InitListener> listeners = new ArrayList<>();

    public interface InitListener {
        void onInitSucceed(Object result);

        void onInitFail(Object err);
    }

    public boolean isInit() {
        return init;
    }

    public void initSDK(Context context, String id, InitListener listener) {
        if (init) {
            if (listener != null) {
                // Answers with an empty string, not the first run's result.
                listener.onInitSucceed("");
            }
            return;
        }
        if (listener != null) {
            listeners.add(listener);
        }
        // The listener was already queued above, so this caller is answered when the current run
        // ends.
        if (initing) {
            utils.DebugLog.LogDByDebug(TAG + "正在初始化，等待结果");
            return;
        }
        initing = true;
        FIRSTID = id;
        utils.DebugLog.LogDByDebug(TAG + "开始初始化 id:" + id);
        updatePrivacyStates();
        initPlatforSDK(context);
    }

    public void OnInitSuccess(Object result) {
        utils.DebugLog.LogDByDebug(TAG + "初始化成功");
        // Set before the callbacks, so a listener that calls initSDK from onInitSucceed is
        // answered at once.
        init = true;
        for (InitListener listener : takeListeners()) {
            listener.onInitSucceed(result);
        }
    }

    public void OnInitFaile(Object err) {
        utils.DebugLog.LogDByDebug(TAG + "初始化失败 " + err);
        for (InitListener listener : takeListeners()) {
            listener.onInitFail(initErrorMsg);
        }
    }

    // 每个监听只回调一次，回调中再次调用 initSDK 不受影响
    private List<InitListener> takeListeners() {
        initing = false;
        List<InitListener> waiting = new ArrayList<>(listeners);
        listeners.clear();
        return waiting;
    }

    /**
     * Must end in a call to OnInitSuccess or OnInitFaile; until then initing stays true and later
     * listeners only wait.
     */
    public abstract void initPlatforSDK(Context context);

    // 初始化前更新隐私设置，没有隐私设置的平台不重写
    public void updatePrivacyStates() {
    }
}
