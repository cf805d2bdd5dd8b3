/*
 * Page-to-proxy messages: show a given view, show a layout resource id, or switch to the game
 * page.
 */
package bridge;

import android.view.View;

/**
 * How a page tells the proxy to show a view or a layout, or to switch to the game page.
 */
public interface NotifyListener {
    void onSetView(View view);

    void onSetLayout(int layout);

    void onSwitch();
}
