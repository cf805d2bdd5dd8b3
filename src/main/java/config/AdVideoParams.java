/*
 * Video ad params; they have the same fields and meaning as AdInterstitialParams.
 */
package config;

public class AdVideoParams extends AdInterstitialParams {

    public AdVideoParams(int platId, String adIdVals) {
        super(platId, adIdVals);
    }
}
