// Stand-in for the ads SDK's InterstitialAd, which is not served. There is no ad server: a load
// answers on the main thread that no ad is available, and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

public class InterstitialAd {
    /** The SDK's code for "no ad to show". */
    static final int ERROR_CODE_NO_FILL = 3;

    private final Handler mainHandler;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * This needs no ad unit ID, unlike the SDK's loadAd, which throws IllegalStateException
     * without one.
     */
    public void loadAd(AdRequest adRequest) {
        mainHandler.post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public void show() {
    }
}
