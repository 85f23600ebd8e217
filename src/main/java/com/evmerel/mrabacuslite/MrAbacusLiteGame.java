package com.evmerel.mrabacuslite;

import com.badlogic.androidgames.framework.Screen;
import com.badlogic.androidgames.framework.impl.AndroidGame;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The launcher activity. It starts on the LoadingScreen and shows the interstitial ads that
 * GameScreen asks for before a round.
 */
public class MrAbacusLiteGame extends AndroidGame {
    // While an external ad is asked for or shown, GameScreen waits in its Advertisement state.
    public boolean showingGoogleAd = false;
    // An external ad was shown and closed, so the round can start.
    public boolean adShown = false;
    // The external ad failed to load, so GameScreen shows an internal one instead.
    public boolean noAdToShow = false;

    InterstitialAd interstitial;

    @Override
    public Screen getStartScreen() {
        return new LoadingScreen(this);
    }

    /**
     * Each call builds a new interstitial. This class only ever sets adShown and noAdToShow to
     * true and never clears them.
     */
    public void showAd() {
        showingGoogleAd = true;
        interstitial = new InterstitialAd(this);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown as soon as it has loaded. showingGoogleAd stays true until it
                // closes or fails.
                interstitial.show();
            }

            @Override
            public void onAdClosed() {
                adShown = true;
                showingGoogleAd = false;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                noAdToShow = true;
                showingGoogleAd = false;
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }
}
