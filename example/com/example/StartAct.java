/*
 * Start page used by the example. It records its calls in the shared CALLS list and shows a
 * TextView that switches to the game page when clicked. Every overridden callback logs first, then
 * runs the host's own step.
 */
package com.example;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import bridge.Callback;
import delegate.StartDelegate;

/**
 * The start page template: shows a text, and a click on it switches to the game page.
 */
public class StartAct extends StartDelegate {

    // 两个页面收到的调用，按顺序
    public static final List<String> CALLS = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState, Callback<Object> callback) {
        // Logged before the callback, so the entry comes ahead of anything super.onCreate
        // triggers.
        CALLS.add("start.onCreate");
        callback.call();
        // Built with the application context from AppContext, not the activity.
        TextView view = new TextView(app.AppContext.getContext());
        view.setText("Start page: click to play");
        // notifyListener is read when the click happens, not when the view is built.
        view.setOnClickListener(v -> notifyListener.onSwitch());
        notifyListener.onSetView(view);
    }

    @Override
    public void onPause(Callback<Object> callback) {
        CALLS.add("start.onPause");
        callback.call();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, Callback<Boolean> callback) {
        CALLS.add("start.onKeyDown");
        // Passes the host's result back unchanged.
        return callback.call();
    }
}
