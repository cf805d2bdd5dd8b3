/*
 * Base of every page the proxy routes to. Each callback gets the host's own step as a Callback. By
 * default it runs that step at once and returns its result, so a subclass overrides only what it
 * changes. A page that overrides a callback decides whether and when the host step runs, and
 * skipping it means the activity's default behaviour does not happen. The proxy sets
 * notifyListener, which a page uses to ask for a view, a layout or a page switch.
 */
package delegate;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import bridge.Callback;
import bridge.NotifyListener;

/**
 * A page that the proxy routes the host activity's callbacks to. Each callback runs the host's own
 * step by default, so a page overrides only what it handles.
 */
public abstract class ActivityDelegate {

    // 页面通知回调，由代理设置
    protected NotifyListener notifyListener;

    /**
     * The listener is replaced, not added to; a page keeps only the last one set.
     */
    public void setNotifyState(NotifyListener listener) {
        this.notifyListener = listener;
    }

    // 与代理断开后不再通知
    public void onDetachedFromActivity() {
        // After this, notifyListener is null until setNotifyState is called again.
        this.notifyListener = null;
    }

    public void onCreate(Bundle savedInstanceState, Callback<Object> callback) {
        // The default runs the host step straight away, with nothing before or after it.
        callback.call();
    }

    public void onPause(Callback<Object> callback) {
        callback.call();
    }

    public void onRestart(Callback<Object> callback) {
        callback.call();
    }

    public void onStart(Callback<Object> callback) {
        callback.call();
    }

    public void onResume(Callback<Object> callback) {
        callback.call();
    }

    public void onStop(Callback<Object> callback) {
        callback.call();
    }

    public void onDestroy(Callback<Object> callback) {
        callback.call();
    }

    public boolean onTouchEvent(MotionEvent event, Callback<Boolean> callback) {
        // The boolean result of the host step, whether the event was consumed, is returned
        // unchanged.
        return callback.call();
    }

    public void onWindowFocusChanged(boolean hasFocus, Callback<Object> callback) {
        callback.call();
    }

    public void onNewIntent(Intent intent, Callback<Object> callback) {
        callback.call();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Callback<Object> callback) {
        callback.call();
    }

    public void onConfigurationChanged(Configuration newConfig, Callback<Object> callback) {
        callback.call();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event, Callback<Boolean> callback) {
        // Returning callback.call() keeps the activity's own key handling.
        return callback.call();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event, Callback<Boolean> callback) {
        return callback.call();
    }

    public boolean dispatchTouchEvent(MotionEvent ev, Callback<Boolean> callback) {
        return callback.call();
    }

    public void onTrimMemory(int level, Callback<Object> callback) {
        callback.call();
    }

    public void onLowMemory(Callback<Object> callback) {
        callback.call();
    }

    public void onRestoreInstanceState(Bundle savedInstanceState, Callback<Object> callback) {
        callback.call();
    }

    public void onSaveInstanceState(Bundle outState, Callback<Object> callback) {
        callback.call();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Callback<Object> callback) {
        callback.call();
    }

    public boolean onGenericMotionEvent(MotionEvent event, Callback<Boolean> callback) {
        return callback.call();
    }

    public void onPointerCaptureChanged(boolean hasCapture, Callback<Object> callback) {
        callback.call();
    }

    public boolean dispatchKeyEvent(KeyEvent event, Callback<Boolean> callback) {
        return callback.call();
    }

    public void onBackPressed(Callback<Object> callback) {
        // The default lets the activity handle back normally; GameAct overrides this and skips it.
        callback.call();
    }
}
