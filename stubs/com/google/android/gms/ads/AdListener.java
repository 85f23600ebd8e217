// Stand-in for the ad SDK, which no registry reached here serves: it has no ad to give.
package com.google.android.gms.ads;

/**
 * Told what became of an ad request.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
