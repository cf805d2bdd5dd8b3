/*
 * Forwards an Activity's lifecycle, input and result callbacks to one of two delegates built by
 * reflection: a start-page delegate and a game delegate. attach replaces the shared proxy for each
 * new Activity, and init loads both delegate classes from the application package. The start
 * delegate is active first. Its listener can set the Activity's content or request a one-way
 * switch, after which the game delegate is replayed through create, start, resume and focus with
 * the saved bundle. While the start delegate is active, the game delegate also gets preInit and
 * two pre-create hooks.
 */
package app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import delegate.ActivityDelegate;
import delegate.GameDelegate;
import delegate.StartDelegate;

import app.AppContext;

import java.lang.ref.WeakReference;

import bridge.Callback;
import bridge.ContextHolder;
import bridge.Host;
import bridge.NotifyListener;

public class ActivityProxy {

    /**
     * Shared proxy; getInstance creates one lazily if none exists, and attach replaces it with a
     * fresh one for every Activity passed in.
     */
    private static ActivityProxy instance;

    /**
     * Recorded by onCreate2 so switchToGame can hand the game delegate the same bundle the start
     * delegate received.
     */
    private Bundle savedState;

    private Host host;
    private Activity activity;
    /**
     * Held weakly, so getContext yields null once the holder has been collected.
     */
    private WeakReference<ContextHolder> contextRef;

    // 当前页面拥有的所用委托类
    private ActivityDelegate activeDelegate;
    private GameDelegate gameDelegate;
    /**
     * Set to null by switchToGame, so later comparisons of getDelegate() with startDelegate are
     * false and the start-only hooks stop running.
     */
    private StartDelegate startDelegate;

    /**
     * True after init; setHost or setContext clear it only when the argument is also a Context.
     */
    private boolean attached = false;

    private ActivityProxy() {
        // 私有化
    }

    public static ActivityProxy getInstance() {
        if (instance == null) {
            instance = new ActivityProxy();
        }
        return instance;
    }

    public void setHost(Host host) {
        if (host instanceof Context) {
            attached = false;
        }
        this.host = host;
    }

    public void setContext(ContextHolder holder) {
        if (holder instanceof Context) {
            attached = false;
        }
        // A null holder still produces a reference, whose get() is null.
        this.contextRef = new WeakReference<>(holder);
    }

    public Activity getCurrentActivity() {
        return activity;
    }

    // 初始化
    public static void attach(Activity activity) {
        // After a switch startDelegate is null, so only the game delegate is told it is detached
        // from the old Activity.
        if (instance != null) {
            if (instance.startDelegate != null) {
                instance.startDelegate.onDetachedFromActivity();
            }

            if (instance.gameDelegate != null) {
                instance.gameDelegate.onDetachedFromActivity();
            }

        }

        // The new proxy starts empty, so host, context and saved bundle set on the old instance
        // are not carried over.
        instance = new ActivityProxy();
        instance.activity = activity;
        instance.init();
    }

    public ActivityDelegate getDelegate() {
        // 如果是开屏，返回开屏代理类
        // 如果是子页面，返回子页面代理类
        return activeDelegate;
    }

    /**
     * Class names come from the package name, e.g. package a.b gives a.b.StartAct and a.b.GameAct.
     * A class that is an ActivityDelegate but not the expected subtype fails the cast here with
     * ClassCastException instead of yielding null.
     */
    public void  init () {
        attached = true;
        String packageName = AppContext.getApplication().getPackageName();
        String startClsName = packageName + ".StartAct";
        String gameClsName =  packageName + ".GameAct";
        this.startDelegate = (StartDelegate) createDelegate(startClsName);
        this.gameDelegate = (GameDelegate) createDelegate(gameClsName);
        // createDelegate reports failure as null, so a missing or unloadable class for either page
        // ends here.
        if (this.startDelegate == null || this.gameDelegate == null) {
            throw new RuntimeException("Act 页面模板加载异常，请联系平台开发");
        }

        // startAct 的页面通知回调
        this.startDelegate.setNotifyState(new NotifyListener() {
            @Override
            public void onSetView(View view) {
                ActivityProxy.applyView(ActivityProxy.this, view);
            }

            @Override
            public void onSetLayout(int layout) {
                ActivityProxy.applyLayout(ActivityProxy.this, layout);
            }

            @Override
            public void onSwitch() {
                // Only the start delegate's listener can trigger the swap to the game delegate.
                ActivityProxy.switchDelegate(ActivityProxy.this);
            }
        });
        // gameDelegate 的页面通知回调，不进行切换
        this.gameDelegate.setNotifyState(new NotifyListener() {
            @Override
            public void onSetView(View view) {
                ActivityProxy.applyView(ActivityProxy.this, view);
            }

            @Override
            public void onSetLayout(int layout) {
                ActivityProxy.applyLayout(ActivityProxy.this, layout);
            }

            // Ignored, so once the game delegate is active it can never switch back.
            @Override
            public void onSwitch() { }
        });
        this.activeDelegate = startDelegate;
        // Called while the start delegate is still the active one.
        this.gameDelegate.preInit();
    }

    // 静态方法，进行切换
    public static void switchDelegate(ActivityProxy proxy) {
        proxy.switchToGame();
    }
    /**
     * Acts only while the start delegate is active. The start delegate gets onPause only, then the
     * game delegate runs onCreate with savedState, onStart, onResume and focus gained, each with a
     * callback returning null. A second call compares gameDelegate with the now-null startDelegate
     * and does nothing.
     */
    private void switchToGame () {
        if (this.getDelegate() == startDelegate) {
            this.activeDelegate.onPause(() -> null);
            activeDelegate = gameDelegate;
            startDelegate = null;
            activeDelegate.onCreate(this.savedState, () -> null);
            activeDelegate.onStart(() -> null);
            activeDelegate.onResume(() -> null);
            activeDelegate.onWindowFocusChanged(true, () -> null);
        }
    }


    // 更新UI
    public static void applyView (ActivityProxy proxy, View view) {
        proxy.setLayoutView(view);
    }
    public static void applyLayout (ActivityProxy proxy, int layoutResID) {
        proxy.setLayoutRes(layoutResID);
    }
    private Activity getActivity() {
        return this.activity;
    }
    private void setLayoutRes(int res){
        Activity activity = getActivity();
        // The activity is null on a proxy made by getInstance rather than attach; the content is
        // then left unchanged.
        if (activity != null) {
            activity.setContentView(res);
        }
    }
    private void setLayoutView(View view) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setContentView(view);
        }
    }
// 进行简单的代理 Helper
public void onCreate2(Bundle savedInstanceState, Callback<Object> callback) {
    this.savedState = savedInstanceState;
    // Runs before the start delegate's onCreate, and only while the start page is active.
    if (gameDelegate != null && getDelegate() == startDelegate) {
        gameDelegate.preOnCreateBeforeSuper(savedInstanceState);
    }
    getDelegate().onCreate(savedInstanceState, callback);
    // Checked again because the start delegate may switch during its onCreate; then getDelegate()
    // is the game delegate, which already ran onCreate in switchToGame, so preOnCreate is skipped.
    if (gameDelegate != null && getDelegate() == startDelegate) {
        gameDelegate.preOnCreate(savedInstanceState);
    }
}
    /**
     * 生命周期
     */
    public void onPause2(Callback<Object> callback) {
        // Each forwarder sends the event to whichever delegate is active at call time. Before init
        // has set a delegate, getDelegate() is null and these calls throw NullPointerException.
        getDelegate().onPause(callback);
    }
    public void onRestart2(Callback<Object> callback) {
        getDelegate().onRestart(callback);
    }
    public void onStart2(Callback<Object> callback) {
        getDelegate().onStart(callback);
    }
    public void onResume2(Callback<Object> callback) {
        getDelegate().onResume(callback);
    }
    public void onStop2(Callback<Object> callback) {
        getDelegate().onStop(callback);
    }
    public void onDestroy2(Callback<Object> callback) {
        getDelegate().onDestroy(callback);
    }
    /**
     * 手势方法
     */
    public boolean onTouchEvent2(MotionEvent event, Callback<Boolean> callback) {
        // The boolean forwarders return the delegate's answer unchanged.
        return getDelegate().onTouchEvent(event, callback);
    }
    public void onWindowFocusChanged2(boolean hasFocus, Callback<Object> callback) {
        getDelegate().onWindowFocusChanged(hasFocus, callback);
    }
    public void onNewIntent2(Intent intent, Callback<Object> callback) {
        getDelegate().onNewIntent(intent, callback);
    }
    public void onActivityResult2(int requestCode, int resultCode, Intent data, Callback<Object> callback) {
        getDelegate().onActivityResult(requestCode, resultCode, data, callback);
    }
    public void onConfigurationChanged2(@NonNull Configuration newConfig, Callback<Object> callback) {
        getDelegate().onConfigurationChanged(newConfig, callback);
    }
    public boolean onKeyDown2(int keyCode, KeyEvent event, Callback<Boolean> callback) {
        return getDelegate().onKeyDown(keyCode, event, callback);
    }

    public boolean onKeyUp2(int keyCode, KeyEvent event, Callback<Boolean> callback) {
        return getDelegate().onKeyUp(keyCode, event, callback);
    }
    public boolean dispatchTouchEvent2(MotionEvent ev, Callback<Boolean> callback) {
        return getDelegate().dispatchTouchEvent(ev, callback);
    }
    public void onTrimMemory2(int level, Callback<Object> callback) {
        getDelegate().onTrimMemory(level, callback);
    }
    public void onLowMemory2(Callback<Object> callback) {
        getDelegate().onLowMemory(callback);
    }
    public void onRestoreInstanceState2(Bundle savedInstanceState, Callback<Object> callback) {
        getDelegate().onRestoreInstanceState(savedInstanceState, callback);
    }
    public void onSaveInstanceState2(Bundle outState, Callback<Object> callback) {
        getDelegate().onSaveInstanceState(outState, callback);
    }
    public void onRequestPermissionsResult2(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, Callback<Object> callback) {
        getDelegate().onRequestPermissionsResult(requestCode, permissions, grantResults, callback);
    }
    public boolean onGenericMotionEvent2(MotionEvent event, Callback<Boolean> callback) {
        return getDelegate().onGenericMotionEvent(event, callback);
    }
    public void onPointerCaptureChanged2(boolean hasCapture, Callback<Object> callback) {
        getDelegate().onPointerCaptureChanged(hasCapture, callback);
    }
    public boolean dispatchKeyEvent2(KeyEvent event, Callback<Boolean> callback) {
        return getDelegate().dispatchKeyEvent(event, callback);
    }
    public void onBackPressed2(Callback<Object> callback) {
        getDelegate().onBackPressed(callback);
    }


    // 执行反射创建类的方法，并进行强制类型转换
    public ActivityDelegate createDelegate(String className) {
        try {
            Class<?> cls = Class.forName(className);
            // Needs an accessible no-argument constructor; an exception thrown by that constructor
            // is not caught here.
            return  (ActivityDelegate) cls.newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | ClassCastException e) {
            // Lookup, access, instantiation and cast failures are printed and turned into a null
            // result, which init reports as a RuntimeException.
            e.printStackTrace();
        }
        return null;
    }

    public Host getHost() {
        return host;
    }

    public boolean isAttached() {
        return attached;
    }

    /**
     * Null both when no holder was ever set and when the weakly held one has been collected.
     */
    public ContextHolder getContext() {
        if (contextRef == null) {
            return null;
        }
        return contextRef.get();
    }

}
