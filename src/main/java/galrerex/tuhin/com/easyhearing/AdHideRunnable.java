/*
 * UI-thread step run when the ad wait runs out. It removes the interstitial's listener, hides the
 * loading layout and shows the main layout.
 */
package galrerex.tuhin.com.easyhearing;

import android.view.View;

class AdHideRunnable implements Runnable {
    final AdCounterTask timerTask;

    AdHideRunnable(AdCounterTask adCounterTask) {
        this.timerTask = adCounterTask;
    }

    @Override
    public void run() {
        timerTask.activity.interstitialAd.setAdListener(null);
        timerTask.layout.setVisibility(View.INVISIBLE);
        timerTask.activity.mainLayout.setVisibility(View.VISIBLE);
    }
}
