/*
 * Game page base. Besides the activity callbacks it must provide three pre hooks, which are called
 * while the start page is still active: preInit, then one before and one after the start page's
 * onCreate.
 */
package delegate;

import android.os.Bundle;

/**
 * The game page template, loaded from "application package.GameAct". Its pre hooks run while the
 * start page is still active.
 */
public abstract class GameDelegate extends ActivityDelegate {

    public abstract void preInit();

    // 开屏页 onCreate 之前
    public abstract void preOnCreateBeforeSuper(Bundle savedInstanceState);

    // 开屏页 onCreate 之后
    public abstract void preOnCreate(Bundle savedInstanceState);
}
