/*
 * One eagerly built instance fetches the default SharedPreferences of the passed context on every
 * call and keeps no state, so each answer shows the latest values the consent tool wrote.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads what a consent tool stores under the IAB TCF v2 keys in the app's default
 * SharedPreferences.
 */
public class ConsentManager {

    private static final ConsentManager instance = new ConsentManager();

    private ConsentManager() {
    }

    public static ConsentManager getInstance() {
        return instance;
    }

    // 1：GDPR 适用（欧洲经济区用户）
    public boolean isLocationEea(Context context) {
        // A missing key reads as 0, so the user counts as outside the EEA until 1 is written.
        return prefs(context).getInt("IABTCF_gdprApplies", 0) == 1;
    }

    // 目的 1（存储和访问设备信息）同意时允许个性化广告
    public boolean isAllowPersonalAds(Context context) {
        // Only the first character is checked: "1111" allows personal ads, while "0111" or a
        // missing key refuses them.
        return prefs(context).getString("IABTCF_PurposeConsents", "").startsWith("1");
    }

    private SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
