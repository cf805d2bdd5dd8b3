/*
 * Runs the example app under Robolectric in two parts. The first part builds MainActivity, prints
 * which page the proxy shows, and prints the calls the pages logged into StartAct.CALLS across
 * start-up, a click, a key press and a back press. The second part, ads, drives each ad adapter
 * through request, show, click and finish against one shared slot. Every adapter reports into one
 * shared AdEvents instance. The order matters: the proxy part must run first, because ads adds its
 * slot after the page's view in the window content.
 */
package com.example;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ads.adapters.MintegralBannerAdapter;
import com.ads.adapters.MintegralNewInterstitialAdapter;
import com.ads.adapters.UnityAdsSdkAdapter;
import com.ads.adapters.UnityBannerAdapter;
import com.ads.adapters.UnityInterstitialAdapter;
import com.ads.adapters.UnityVideoAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.activity.ActivityProxy;
import config.AdBannerParams;
import config.AdInterstitialParams;
import config.AdVideoParams;

/**
 * Starts the example app under Robolectric (mvn -B test -Dtest=Example) and prints what each job
 * did: the proxy's pages, then each ad adapter's flow with the events it gave.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Prints a labelled result indented under the current section header.
     */
    private static void say(String what, Object value) {
        System.out.println("  " + what + " -> " + value);
    }

    /**
     * Index 0 of the window content frame is the view the active page set. The ad slot is added
     * after it, so it sits at index 1 and never shadows the page.
     */
    public static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void showPage(Activity activity) {
        View view = content(activity);
        // Quotes the text only for a TextView. For the start page this gives "Start page: click to
        // play"; other views print just their class name.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Reads the delegate the proxy currently routes to, so the name changes once the click
        // switches pages.
        say("active page", ActivityProxy.getInstance().getDelegate().getClass().getSimpleName());
        say("content", view.getClass().getSimpleName() + text);
    }

    @Test
    public void run() {
        System.out.println("== Activity proxy");
        // Cleared before the activity is built, so the list shows only the calls from start-up.
        StartAct.CALLS.clear();
        // setup() drives create, start and resume through MainActivity, which routes each one
        // through the proxy to the active page.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        showPage(activity);
        say("calls", StartAct.CALLS);
        System.out.println("  click on the start page");
        StartAct.CALLS.clear();
        // The click runs StartAct's listener, which calls notifyListener.onSwitch. The calls
        // logged next are those made while switching to the game page.
        content(activity).performClick();
        showPage(activity);
        say("calls", StartAct.CALLS);
        StartAct.CALLS.clear();
        // After the switch, GameAct receives the key down and passes it on to the activity's own
        // onKeyDown.
        activity.onKeyDown(KeyEvent.KEYCODE_SPACE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
        // GameAct's onBackPressed never runs the callback, so the activity stays open and only
        // "game.onBackPressed" is logged.
        activity.onBackPressed();
        say("key press and back press", StartAct.CALLS);
        ads(activity);
    }

    private static void ads(Activity activity) {
        AdEvents ev = new AdEvents();
        FrameLayout slot = new FrameLayout(activity);
        // WRAP_CONTENT height makes the slot take only as much room as the banner inside it needs.
        activity.addContentView(slot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        System.out.println("== Unity banner (642)");
        UnityBannerAdapter unityBanner = new UnityBannerAdapter(slot, activity, ev, ev, ev);
        unityBanner.adPlatConfig = new AdBannerParams(UnityBannerAdapter.ADPLAT_ID, "1234567,banner");
        // Called twice: the first call goes through SDK start-up, and the second runs with
        // start-up already under way or done.
        say("first request (SDK init)", unityBanner.startRequestAd());
        say("request", unityBanner.startRequestAd());
        unityBanner.startShowAd();
        // addAdView empties the slot before adding, so child 0 is the banner this adapter placed.
        slot.getChildAt(0).performClick();
        // finish runs the adapter's onFinishClearCache.
        unityBanner.finish();

        System.out.println("== Unity interstitial (642)");
        UnityInterstitialAdapter unityInter = new UnityInterstitialAdapter(activity, ev, ev,
                new AdInterstitialParams(UnityInterstitialAdapter.ADPLAT_ID, "1234567,inter"));
        say("request", unityInter.startRequestAd());
        say("isLoaded", unityInter.isLoaded());
        unityInter.startShowAd();

        System.out.println("== Unity rewarded video (642)");
        UnityVideoAdapter unityVideo = new UnityVideoAdapter(activity, ev, ev,
                new AdVideoParams(UnityVideoAdapter.ADPLAT_ID, "1234567,video"));
        say("request", unityVideo.startRequestAd());
        say("isLoaded", unityVideo.isLoaded());
        unityVideo.startShowAd();

        System.out.println("== Mintegral banner (661)");
        MintegralBannerAdapter mintegralBanner = new MintegralBannerAdapter(slot, activity, ev, ev, ev);
        mintegralBanner.adPlatConfig = new AdBannerParams(MintegralBannerAdapter.ADPLAT_ID, "appId,appKey,unitId");
        say("first request (SDK init)", mintegralBanner.startRequestAd());
        say("request", mintegralBanner.startRequestAd());
        mintegralBanner.startShowAd();
        // The Mintegral banner replaced the Unity banner in the same slot, because addAdView
        // removes all views first.
        slot.getChildAt(0).performClick();
        mintegralBanner.onPause();
        mintegralBanner.onResume();
        mintegralBanner.finish();
        // Shows whether finish, through onFinishClearCache, took the banner view back out of the
        // slot.
        say("views left in the slot", slot.getChildCount());

        System.out.println("== Mintegral new interstitial (661)");
        MintegralNewInterstitialAdapter mintegralInter = new MintegralNewInterstitialAdapter(activity, ev, ev,
                new AdInterstitialParams(MintegralNewInterstitialAdapter.ADPLAT_ID, "appId,appKey,unitId2"));
        say("request", mintegralInter.startRequestAd());
        // A second request made while the first is still loaded shows how the adapter treats a
        // repeat.
        say("request again, handler still ready", mintegralInter.startRequestAd());
        say("isLoaded", mintegralInter.isLoaded());
        mintegralInter.startShowAd();

        System.out.println("== Unity SDK adapter");
        UnityAdsSdkAdapter sdk = new UnityAdsSdkAdapter();
        // Prints the int array as text, for example "[642]".
        say("platform ids", Arrays.toString(sdk.getPLAT_IDS()));
        say("fast app", sdk.isFastApp());

        System.out.println("== Mistakes");
        // Only one id with no comma part, so the placement that follows the comma is missing.
        say("Unity ids with no placement, request", new UnityInterstitialAdapter(activity, ev, ev,
                new AdInterstitialParams(UnityInterstitialAdapter.ADPLAT_ID, "1234567")).startRequestAd());
        MintegralBannerAdapter noUnit = new MintegralBannerAdapter(slot, activity, ev, ev, ev);
        // Java's String.split drops trailing empty strings, so "appId,appKey,".split(",") gives
        // just two parts, with no third element for the unit id.
        noUnit.adPlatConfig = new AdBannerParams(MintegralBannerAdapter.ADPLAT_ID, "appId,appKey,");
        say("Mintegral ids with an empty unit id, request", noUnit.startRequestAd());
    }
}
