/*
 * Game page used by the example: it logs each call into StartAct.CALLS with a "game." prefix. Its
 * pre hooks only log. onCreate runs the host's super step and then asks the proxy to show a
 * framework layout. Every other callback it overrides passes the call to the host's own step,
 * except the back key.
 */
package com.example;

import android.os.Bundle;
import android.view.KeyEvent;

import bridge.Callback;
import delegate.GameDelegate;

/**
 * The game page template: shows a framework layout, and handles the back key itself.
 */
public class GameAct extends GameDelegate {

    /**
     * The prefix lets the shared CALLS list tell the game page's calls apart from the start
     * page's.
     */
    private static void call(String name) {
        StartAct.CALLS.add("game." + name);
    }

    @Override
    public void preInit() {
        call("preInit");
    }

    @Override
    public void preOnCreateBeforeSuper(Bundle savedInstanceState) {
        call("preOnCreateBeforeSuper");
    }

    @Override
    public void preOnCreate(Bundle savedInstanceState) {
        call("preOnCreate");
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Callback<Object> callback) {
        // Appends the Bundle as text, which is "null" on a first start.
        call("onCreate " + savedInstanceState);
        // Runs super.onCreate before asking for a layout, so the activity is created before
        // anything is shown.
        callback.call();
        // Uses a framework layout, so the example needs no resources of its own.
        notifyListener.onSetLayout(android.R.layout.simple_list_item_1);
    }

    @Override
    public void onStart(Callback<Object> callback) {
        call("onStart");
        callback.call();
    }

    @Override
    public void onResume(Callback<Object> callback) {
        call("onResume");
        callback.call();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus, Callback<Object> callback) {
        call("onWindowFocusChanged " + hasFocus);
        callback.call();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, Callback<Boolean> callback) {
        call("onKeyDown");
        // Returns whatever the activity's own onKeyDown returns.
        return callback.call();
    }

    // 游戏页自己处理返回键，不关闭页面
    @Override
    public void onBackPressed(Callback<Object> callback) {
        // Because callback is never called, Activity.onBackPressed never runs.
        call("onBackPressed");
    }
}
