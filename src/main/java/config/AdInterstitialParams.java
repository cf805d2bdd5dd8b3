/*
 * Holds a platform id and that platform's ids as one comma-separated string. The adapters split
 * the string themselves; "appId,appKey,unitId" is one example.
 */
package config;

/**
 * An ad platform's id and its ids on that platform, comma separated.
 */
public class AdInterstitialParams {
    public int platId;
    public String adIdVals;

    public AdInterstitialParams(int platId, String adIdVals) {
        this.platId = platId;
        this.adIdVals = adIdVals;
    }
}
