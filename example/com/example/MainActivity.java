/*
 * Host activity that owns no behaviour of its own. Every lifecycle, input and result callback goes
 * to the ActivityProxy singleton together with a Callback lambda that runs the matching super
 * step. The page the proxy routes to decides whether and when that super step runs. Void callbacks
 * wrap super in a lambda that returns null. Boolean callbacks return super's result, so a page can
 * pass it on or replace it. attach runs in onCreate before any other proxy call.
 */
package com.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.activity.ActivityProxy;

/**
 * The host activity: every callback goes to the proxy, with a Callback that runs the activity's
 * own super step.
 */
public class MainActivity extends Activity {

    /**
     * Looked up on every call instead of cached, so each callback sees the proxy's current state.
     */
    private ActivityProxy proxy() {
        return ActivityProxy.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Attaches the activity before onCreate2, which is the first proxy call of the activity's
        // life.
        ActivityProxy.attach(this);
        // Android requires super.onCreate to run. A page whose onCreate never calls the callback
        // makes the framework throw, and the same holds for the other lifecycle steps.
        proxy().onCreate2(savedInstanceState, () -> {
            super.onCreate(savedInstanceState);
            // null satisfies Callback<Object>, because super.onCreate returns nothing.
            return null;
        });
    }

    @Override
    protected void onPause() {
        proxy().onPause2(() -> {
            super.onPause();
            return null;
        });
    }

    @Override
    protected void onRestart() {
        proxy().onRestart2(() -> {
            super.onRestart();
            return null;
        });
    }

    @Override
    protected void onStart() {
        proxy().onStart2(() -> {
            super.onStart();
            return null;
        });
    }

    @Override
    protected void onResume() {
        proxy().onResume2(() -> {
            super.onResume();
            return null;
        });
    }

    @Override
    protected void onStop() {
        proxy().onStop2(() -> {
            super.onStop();
            return null;
        });
    }

    @Override
    protected void onDestroy() {
        proxy().onDestroy2(() -> {
            super.onDestroy();
            return null;
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The page may return super's answer or its own; whichever it returns goes back to
        // Android.
        return proxy().onTouchEvent2(event, () -> super.onTouchEvent(event));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        proxy().onWindowFocusChanged2(hasFocus, () -> {
            super.onWindowFocusChanged(hasFocus);
            return null;
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        proxy().onNewIntent2(intent, () -> {
            super.onNewIntent(intent);
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        proxy().onActivityResult2(requestCode, resultCode, data, () -> {
            super.onActivityResult(requestCode, resultCode, data);
            return null;
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        proxy().onConfigurationChanged2(newConfig, () -> {
            super.onConfigurationChanged(newConfig);
            return null;
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With GameAct active, this returns super.onKeyDown's result unchanged.
        return proxy().onKeyDown2(keyCode, event, () -> super.onKeyDown(keyCode, event));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return proxy().onKeyUp2(keyCode, event, () -> super.onKeyUp(keyCode, event));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch dispatch also goes through the page, so a page that never runs this callback stops
        // touches from reaching the views.
        return proxy().dispatchTouchEvent2(ev, () -> super.dispatchTouchEvent(ev));
    }

    @Override
    public void onTrimMemory(int level) {
        proxy().onTrimMemory2(level, () -> {
            super.onTrimMemory(level);
            return null;
        });
    }

    @Override
    public void onLowMemory() {
        proxy().onLowMemory2(() -> {
            super.onLowMemory();
            return null;
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        proxy().onRestoreInstanceState2(savedInstanceState, () -> {
            super.onRestoreInstanceState(savedInstanceState);
            return null;
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        proxy().onSaveInstanceState2(outState, () -> {
            super.onSaveInstanceState(outState);
            return null;
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        proxy().onRequestPermissionsResult2(requestCode, permissions, grantResults, () -> {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return null;
        });
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return proxy().onGenericMotionEvent2(event, () -> super.onGenericMotionEvent(event));
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        proxy().onPointerCaptureChanged2(hasCapture, () -> {
            super.onPointerCaptureChanged(hasCapture);
            return null;
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key dispatch goes through the page before the onKeyDown routing.
        return proxy().dispatchKeyEvent2(event, () -> super.dispatchKeyEvent(event));
    }

    @Override
    public void onBackPressed() {
        // Whether the activity closes depends on the page. GameAct skips the callback, so
        // super.onBackPressed does not run and the activity stays open.
        proxy().onBackPressed2(() -> {
            super.onBackPressed();
            return null;
        });
    }
}
