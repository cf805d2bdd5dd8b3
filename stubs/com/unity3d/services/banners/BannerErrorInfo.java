// Stand-in for the Unity Ads SDK (not served here).
package com.unity3d.services.banners;

/**
 * Lacks the errorCode field of Unity's class.
 */
public class BannerErrorInfo {

    public String errorMessage;

    public BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
