/*
 * Reads the flag through PrefsManager, so a user counts as not restricted until the key is stored
 * as true.
 */
package utils;

import prefs.PrefsManager;

/**
 * Whether the user is age restricted, as the app stores it in its SharedPreferences.
 */
public class AgeRestrictionChecker {

    public static final String AGE_RESTRICTED_KEY = "AGE_RESTRICTED_USER";

    public static boolean isAgeRestrictedUser() {
        return PrefsManager.getInstance().getBoolean(AGE_RESTRICTED_KEY, false);
    }
}
