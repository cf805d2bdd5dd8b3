/*
 * Returns the running Application by calling android.app.ActivityThread.currentApplication through
 * reflection, so callers need no context passed in. getContext returns that same object.
 */
package app;

import android.app.Application;
import android.content.Context;

/**
 * The running Application, found through the framework's ActivityThread, so no set-up call is
 * needed.
 */
public class AppContext {

    public static Application getApplication() {
        try {
            // currentApplication is static, so it is invoked with a null receiver.
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure is rethrown unchecked, with the cause kept.
            throw new IllegalStateException("找不到当前 Application", e);
        }
    }

    public static Context getContext() {
        return getApplication();
    }
}
