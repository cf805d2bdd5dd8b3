/*
 * Drives the Mintegral and Unity banner, interstitial and video adapters against the SDK classes
 * under stubs, which answer at once on the calling thread. Because of that, events can be asserted
 * right after each call. One AdEvents object serves as every listener and records each event as a
 * string that begins with the params id. Each test resets both init-manager singletons so SDK init
 * starts afresh. Events that only the platform could raise are fired through the adapters' private
 * SDK listeners, reached by reflection. Further tests cover how BaseInitManager queues its
 * callers, the show timeout flag, Unity privacy metadata and malformed ids.
 */
package com.ads.adapters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import com.example.AdEvents;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBBannerView;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import config.AdBannerParams;
import config.AdInterstitialParams;
import config.AdVideoParams;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private Activity activity;
    private FrameLayout slot;
    /**
     * Passed in every listener slot, so all events from an adapter land in one ordered list.
     */
    private final AdEvents ev = new AdEvents();

    @Before
    public void start() {
        // Both managers are singletons; nulling them keeps one test's init from leaking into the
        // next.
        UnityInitManager.instance = null;
        MintegralSdkInitManager.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        slot = new FrameLayout(activity);
        // The slot becomes content so that a banner view added to it is attached to the window,
        // which is where MBBannerView reports its impression.
        activity.setContentView(slot);
    }

    // 适配器私有的平台回调，用于平台才能给出的事件
    @SuppressWarnings("unchecked")
    private static <T> T sdkListener(Object adapter, String name) throws Exception {
        // getDeclaredField sees only fields declared in the adapter's own class, not in its
        // superclasses.
        Field field = adapter.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(adapter);
    }

    private SharedPreferences appPrefs() {
        // These are the same default preferences that ConsentManager, PrefsManager and the Unity
        // show-flag check read.
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Test
    public void mintegralBannerInitsLoadsShowsAndClears() {
        MintegralBannerAdapter banner = new MintegralBannerAdapter(slot, activity, ev, ev, ev);
        // The ids are appId, appKey and unitId separated by commas; 661 prefixes every recorded
        // event.
        banner.adPlatConfig = new AdBannerParams(661, "appId,appKey,unitId");
        // The first request only starts SDK init and returns false; init completes at once, so the
        // second request loads.
        assertFalse(banner.startRequestAd());
        assertTrue(MintegralSdkInitManager.getInstance().isInit());
        assertTrue(banner.startRequestAd());
        assertNotNull(banner.getCreativeId());
        banner.startShowAd();
        MBBannerView view = (MBBannerView) slot.getChildAt(0);
        view.performClick();
        // Fired through the adapter's own listener, because MBBannerView never reports a close.
        banner.mBannerAdListener.onCloseBanner(null);
        banner.onPause();
        banner.onResume();
        banner.finish();
        assertEquals(0, slot.getChildCount());
        // The view was removed by finish, and a click on it now must record nothing.
        view.performClick();
        // "shown" comes from the impression that MBBannerView reports when startShowAd attaches it
        // to the slot.
        assertEquals(Arrays.asList("661 loaded creativeId=" + banner.getCreativeId(), "661 shown", "661 clicked",
                "661 closed"), ev.events);

        ev.events.clear();
        // After finish, the same adapter can load again without another init.
        assertTrue(banner.startRequestAd());
        assertEquals(Arrays.asList("661 loaded creativeId=" + banner.getCreativeId()), ev.events);
    }

    @Test
    public void mintegralInterstitialLoadsShowsFailsAndTimesOut() throws Exception {
        MintegralNewInterstitialAdapter inter = new MintegralNewInterstitialAdapter(activity, ev, ev,
                new AdInterstitialParams(804, "appId,appKey,unitId2"));
        assertTrue(inter.startRequestAd());
        String creativeId = inter.getCreativeId();
        // A request while an ad is already loaded reports loaded again with the same creative id
        // instead of replacing the ad.
        assertTrue(inter.startRequestAd());
        assertEquals(creativeId, inter.getCreativeId());
        assertTrue(inter.isLoaded());
        inter.startShowAd();
        // Showing uses up the ad: MBNewInterstitialHandler plays it through to close, and isLoaded
        // turns false.
        assertFalse(inter.isLoaded());
        assertEquals(Arrays.asList("804 loaded creativeId=" + creativeId, "804 loaded creativeId=" + creativeId,
                "804 shown", "804 closed"), ev.events);

        ev.events.clear();
        inter.startRequestAd();
        NewInterstitialListener sdk = sdkListener(inter, "videoListener");
        sdk.onShowFail(null, "broken");
        assertFalse(inter.isLoaded());
        // subList skips index 0, the loaded event of the new request, then expects the failure to
        // be reported as showError followed by closed.
        assertEquals(Arrays.asList("804 showError broken", "804 closed"), ev.events.subList(1, 3));

        inter.startRequestAd();
        // A request timeout drops the loaded ad.
        inter.requestTimeOut();
        assertFalse(inter.isLoaded());

        ev.events.clear();
        inter.startRequestAd();
        // Only one loaded event appears, so the timed-out request leaves nothing behind that
        // reports later.
        assertEquals(Arrays.asList("804 loaded creativeId=" + inter.getCreativeId()), ev.events);
    }

    @Test
    public void unityBannerInitsLoadsShowsAndClears() {
        UnityBannerAdapter banner = new UnityBannerAdapter(slot, activity, ev, ev, ev);
        // Unity ids are the gameId and then the placement.
        banner.adPlatConfig = new AdBannerParams(642, "1234567,banner");
        assertFalse(banner.startRequestAd());
        assertTrue(UnityInitManager.getInstance().isInit());
        assertTrue(banner.startRequestAd());
        banner.startShowAd();
        BannerView view = (BannerView) slot.getChildAt(0);
        view.performClick();
        banner.finish();
        view.performClick();
        // Unity gives no creative id, so it reads null, and the click after finish adds nothing.
        assertEquals(Arrays.asList("642 loaded creativeId=null", "642 shown", "642 clicked"), ev.events);

        ev.events.clear();
        assertTrue(banner.startRequestAd());
        assertEquals(Arrays.asList("642 loaded creativeId=null"), ev.events);
    }

    @Test
    public void unityInterstitialShowsFailsAndTimesOut() {
        UnityInterstitialAdapter inter = new UnityInterstitialAdapter(activity, ev, ev,
                new AdInterstitialParams(642, "1234567,inter"));
        assertTrue(inter.startRequestAd());
        assertTrue(inter.isLoaded());
        inter.startShowAd();
        assertFalse(inter.isLoaded());
        inter.startShowAd();
        // The second show has nothing loaded; UnityAds reports NOT_READY with its message, and the
        // adapter still sends closed.
        assertEquals(Arrays.asList("642 loaded creativeId=null", "642 shown", "642 closed",
                "642 showError no ad loaded for inter", "642 closed"), ev.events);

        inter.startRequestAd();
        inter.requestTimeOut();
        assertFalse(inter.isLoaded());
    }

    @Test
    public void unityShowTimeOutIs60sUnlessFlagIsSet() {
        UnityInterstitialAdapter inter = new UnityInterstitialAdapter(activity, ev, ev,
                new AdInterstitialParams(642, "1234567,inter"));
        UnityVideoAdapter video = new UnityVideoAdapter(activity, ev, ev, new AdVideoParams(642, "1234567,video"));
        assertEquals(60000, inter.getShowOutTime());
        assertEquals(60000, video.getShowOutTime());
        appPrefs().edit().putBoolean("UNITY_IS_SHOW_FLAG", true).commit();
        // The same adapters give 30000 once the flag is true, so the flag is read on each call
        // rather than at construction.
        assertEquals(30000, inter.getShowOutTime());
        assertEquals(30000, video.getShowOutTime());
    }

    @Test
    public void unityVideoRewardsOnlyWhenCompleted() throws Exception {
        UnityVideoAdapter video = new UnityVideoAdapter(activity, ev, ev, new AdVideoParams(642, "1234567,video"));
        assertTrue(video.startRequestAd());
        assertTrue(video.isLoaded());
        video.startShowAd();
        // A completed show produces started, completed, rewarded and closed, in that order.
        assertEquals(Arrays.asList("642 loaded creativeId=null", "642 videoStarted", "642 videoCompleted",
                "642 rewarded", "642 videoClosed"), ev.events);

        ev.events.clear();
        IUnityAdsShowListener sdk = sdkListener(video, "mUnityShowListener");
        sdk.onUnityAdsShowComplete("video", UnityAds.UnityAdsShowCompletionState.SKIPPED);
        // A skipped show only closes, with no completed or rewarded event.
        assertEquals(Arrays.asList("642 videoClosed"), ev.events);
    }

    /**
     * Platform init only counts its starts, so the test decides when init fails or succeeds by
     * calling the result methods itself.
     */
    private static class Manual extends BaseInitManager {
        int starts;

        @Override
        public void initPlatforSDK(Context context) {
            starts++;
        }
    }

    /**
     * Records each result prefixed by the caller's id, to show which queued callers were answered.
     */
    private static BaseInitManager.InitListener heardAs(String id, List<String> heard) {
        return new BaseInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object result) {
                heard.add(id + " ok");
            }

            @Override
            public void onInitFail(Object err) {
                heard.add(id + " " + err);
            }
        };
    }

    @Test
    public void initManagerQueuesCallersAndRetriesAfterFailure() {
        List<String> heard = new ArrayList<>();
        Manual manager = new Manual();
        manager.initSDK(activity, "a", heardAs("a", heard));
        manager.initSDK(activity, "b", heardAs("b", heard));
        manager.initSDK(activity, "c", null);
        // Three callers arrive while init is pending, yet the platform starts only once and the
        // first caller's id is kept; c has no listener.
        assertEquals(1, manager.starts);
        assertEquals("a", manager.FIRSTID);
        manager.initErrorMsg = "no network";
        manager.OnInitFaile("no network");
        manager.OnInitFaile("no network");
        // Each queued listener hears the failure once: the repeated failure adds nothing, and the
        // null listener causes no error.
        assertEquals(Arrays.asList("a no network", "b no network"), heard);
        assertFalse(manager.isInit());

        heard.clear();
        manager.initSDK(activity, "d", null);
        assertEquals(2, manager.starts);
        // After a failure, the next caller starts init again and becomes the first id.
        assertEquals("d", manager.FIRSTID);
        manager.OnInitSuccess("");
        assertTrue(manager.isInit());
        manager.initSDK(activity, "e", heardAs("e", heard));
        assertEquals(Arrays.asList("e ok"), heard);
        // Once init has succeeded, a new caller is answered at once, without another start.
        assertEquals(2, manager.starts);
    }

    @Test
    public void unityInitFailureIsReportedAndTriedAgain() {
        UnityInterstitialAdapter inter = new UnityInterstitialAdapter(activity, ev, ev,
                new AdInterstitialParams(642, ",inter"));
        assertTrue(inter.startRequestAd());
        assertFalse(UnityInitManager.getInstance().isInit());
        // An empty gameId makes Unity init fail with INVALID_ARGUMENT, which the manager keeps,
        // yet the request still returns true.
        assertEquals(UnityAds.UnityAdsInitializationError.INVALID_ARGUMENT, UnityInitManager.getInstance().getError());
        inter.adPlatConfig.adIdVals = "1234567,inter";
        inter.startRequestAd();
        // With the ids corrected, the next request tries init again and loads.
        assertTrue(inter.isLoaded());
    }

    @Test
    public void unityPrivacyMetadataFollowsConsentAndAge() {
        // MetaData.commit under stubs writes into this preferences file.
        SharedPreferences meta = activity.getSharedPreferences("unityads-metadata", Context.MODE_PRIVATE);
        UnityInitManager.getInstance().initSDK(activity, "1234567", null);
        assertNull(meta.getString("gdpr.consent", null));
        // With no consent keys stored, gdpr.consent is not written and user.nonbehavioral is
        // false.
        assertEquals("false", meta.getString("user.nonbehavioral", null));

        // c[1] is the first digit of the purpose consents and c[2] is the expected gdpr.consent:
        // "1111" gives true and "0111" gives false.
        String[][] cases = {{"1", "1", "true"}, {"1", "0", "false"}};
        for (String[] c : cases) {
            appPrefs().edit().putInt("IABTCF_gdprApplies", 1).putString("IABTCF_PurposeConsents", c[1] + "111")
                    .putBoolean("AGE_RESTRICTED_USER", true).commit();
            // Resetting the instance makes init run and write the metadata again with the new
            // preferences.
            UnityInitManager.instance = null;
            UnityInitManager.getInstance().initSDK(activity, "1234567", null);
            assertEquals(c[2], meta.getString("gdpr.consent", null));
            // An age-restricted user always gets nonbehavioral true, whatever the consent.
            assertEquals("true", meta.getString("user.nonbehavioral", null));
        }
    }

    @Test
    public void idsWithTooFewFieldsOrAnEmptyUnitAreRefused() {
        UnityBannerAdapter unityBanner = new UnityBannerAdapter(slot, activity, ev, ev, ev);
        unityBanner.adPlatConfig = new AdBannerParams(642, "1234567,");
        MintegralBannerAdapter mintegralBanner = new MintegralBannerAdapter(slot, activity, ev, ev, ev);
        mintegralBanner.adPlatConfig = new AdBannerParams(661, ",appKey,unitId");
        assertFalse(unityBanner.startRequestAd());
        assertFalse(new UnityVideoAdapter(activity, ev, ev, new AdVideoParams(642, "1234567")).startRequestAd());
        assertFalse(mintegralBanner.startRequestAd());
        assertFalse(new MintegralNewInterstitialAdapter(activity, ev, ev,
                new AdInterstitialParams(661, "appId,appKey")).startRequestAd());
        assertFalse(new MintegralNewInterstitialAdapter(activity, ev, ev,
                new AdInterstitialParams(661, "appId,appKey,,x")).startRequestAd());
        assertFalse(MintegralSdkInitManager.getInstance().isInit());
        // Every refused request returns false, leaves Mintegral uninitialised and records no
        // event.
        assertTrue(ev.events.isEmpty());
    }

    @Test
    public void unitySdkAdapterLeavesInitToRequests() {
        UnityAdsSdkAdapter sdk = new UnityAdsSdkAdapter();
        assertArrayEquals(new int[]{872}, sdk.getPLAT_IDS());
        assertTrue(sdk.isFastApp());
        sdk.initAdsSdk(activity.getApplication(), "1234567");
        // The SDK adapter reports platform id 872, and initAdsSdk leaves Unity uninitialised until
        // the first request.
        assertFalse(UnityInitManager.getInstance().isInit());
    }
}
