/*
 * Banner ad params; they have the same fields and meaning as AdInterstitialParams.
 */
package config;

public class AdBannerParams extends AdInterstitialParams {

    public AdBannerParams(int platId, String adIdVals) {
        super(platId, adIdVals);
    }
}
