/*
 * Checks, under Robolectric, how ActivityProxy routes MainActivity's lifecycle and input callbacks
 * to one page at a time, using the static StartAct.CALLS list that both pages append to. Setup
 * runs the game hooks around the start page's onCreate. A click on the content view switches the
 * delegate to GameAct, which replays its lifecycle with the activity's saved bundle. Further tests
 * cover a package with no page templates and how the proxy holds its host and context. CALLS is
 * shared, so tests clear it before the steps they compare.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.example.GameAct;
import com.example.MainActivity;
import com.example.StartAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import bridge.ContextHolder;
import bridge.Host;

@RunWith(RobolectricTestRunner.class)
public class ActivityProxyTest {

    private MainActivity activity;

    @Before
    public void start() {
        // Without this, calls from an earlier test would appear in the lists compared here.
        StartAct.CALLS.clear();
    }

    private void startActivity() {
        Bundle saved = new Bundle();
        // switchReplaysGameLifecycleOnce expects GameAct's onCreate to receive this same bundle,
        // printed as level=3.
        saved.putInt("level", 3);
        activity = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
    }

    private static TextView content(Activity activity) {
        // The cast lets the tests read the content's text and id and click it.
        return (TextView) com.example.Example.content(activity);
    }

    @Test
    public void attachLoadsTemplatesAndRunsGameHooksAroundStartCreate() {
        startActivity();
        assertTrue(ActivityProxy.getInstance().getDelegate() instanceof StartAct);
        assertSame(activity, ActivityProxy.getInstance().getCurrentActivity());
        // Order matters: preInit and preOnCreateBeforeSuper come before the start page's onCreate,
        // and preOnCreate comes after it.
        assertEquals(Arrays.asList("game.preInit", "game.preOnCreateBeforeSuper", "start.onCreate", "game.preOnCreate"),
                StartAct.CALLS);
    }

    // 包名下没有页面模板的应用
    public static class OtherApp extends Application {
        @Override
        public String getPackageName() {
            return "org.other";
        }
    }

    @Test
    @Config(application = OtherApp.class)
    public void missingTemplateStopsInit() {
        // With no template for the package, activity setup must throw rather than start without a
        // delegate.
        assertThrows(RuntimeException.class, this::startActivity);
    }

    @Test
    public void callbacksReachOnlyTheActivePage() {
        startActivity();
        StartAct.CALLS.clear();
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE);
        // While the start page is active, only it hears the key, and the activity reports the key
        // as not handled.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_SPACE, key));
        assertEquals(Arrays.asList("start.onKeyDown"), StartAct.CALLS);
        // The click switches to the game page, so afterwards the key and the back press reach only
        // the game page.
        content(activity).performClick();
        StartAct.CALLS.clear();
        activity.onKeyDown(KeyEvent.KEYCODE_SPACE, key);
        activity.onBackPressed();
        assertEquals(Arrays.asList("game.onKeyDown", "game.onBackPressed"), StartAct.CALLS);
        // The back press is handed to the game page instead of finishing the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void switchReplaysGameLifecycleOnce() {
        startActivity();
        StartAct.CALLS.clear();
        content(activity).performClick();
        assertTrue(ActivityProxy.getInstance().getDelegate() instanceof GameAct);
        // The switch pauses the start page, then replays create, start, resume and focus gain on
        // the game page.
        assertEquals(Arrays.asList("start.onPause", "game.onCreate Bundle[{level=3}]", "game.onStart",
                "game.onResume", "game.onWindowFocusChanged true"), StartAct.CALLS);
        StartAct.CALLS.clear();
        // A second switch call must not replay the game lifecycle again.
        ActivityProxy.switchDelegate(ActivityProxy.getInstance());
        assertTrue(StartAct.CALLS.isEmpty());
    }

    @Test
    public void pageViewAndLayoutReachTheContent() {
        startActivity();
        assertEquals("Start page: click to play", content(activity).getText().toString());
        content(activity).performClick();
        // After the switch, the content view belongs to the game page, which has the id
        // android.R.id.text1.
        assertEquals(android.R.id.text1, content(activity).getId());
    }

    private static class ContextHost extends ContextWrapper implements Host, ContextHolder {
        ContextHost() {
            // Has no base context; it only needs to be a Host, a ContextHolder and a Context at
            // once.
            super(null);
        }
    }

    @Test
    public void hostAndContextAreKeptContextWeakly() {
        startActivity();
        ActivityProxy proxy = ActivityProxy.getInstance();
        Host host = new Host() { };
        proxy.setHost(host);
        assertSame(host, proxy.getHost());
        // A plain Host leaves the proxy attached, while a Host that is also a ContextHolder
        // detaches it.
        assertTrue(proxy.isAttached());
        proxy.setHost(new ContextHost());
        assertFalse(proxy.isAttached());

        ActivityProxy.attach(activity);
        proxy = ActivityProxy.getInstance();
        // No local reference is kept, so only the proxy's weak hold remains and the object can be
        // collected.
        proxy.setContext(new ContextHost());
        assertFalse(proxy.isAttached());
        // System.gc is only a request, so it is repeated up to 50 times until the reference
        // clears.
        for (int i = 0; i < 50 && proxy.getContext() != null; i++) {
            System.gc();
        }
        assertNull(proxy.getContext());
    }
}
