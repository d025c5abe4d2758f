/*
 * Reacts to the outcome of an interstitial ad load. In both cases it replaces the loading layout
 * with the main layout and then decides whether to open the agreement dialog. A successful load
 * also shows the ad.
 */
package galrerex.tuhin.com.easyhearing;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener {
    final MainActivity activity;
    final LinearLayout layout;
    final AgreeDialog dialog;
    /**
     * Supplied by the creator. When false, the dialog opens on both a failed and a successful
     * load.
     */
    final boolean policyFree;

    AdLoadListener(MainActivity activity, LinearLayout layout, AgreeDialog dialog, boolean policyFree) {
        this.activity = activity;
        this.layout = layout;
        this.dialog = dialog;
        this.policyFree = policyFree;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        layout.setVisibility(View.INVISIBLE);
        activity.mainLayout.setVisibility(View.VISIBLE);
        // On failure, only the policyFree flag decides whether the dialog shows. The record-audio
        // state is not consulted here, unlike in onAdLoaded().
        if (!policyFree) {
            dialog.show();
        }
        Log.d("ad_load_state", String.valueOf(errorCode));
        Log.d("getPolicyStatus", String.valueOf(policyFree));
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        layout.setVisibility(View.INVISIBLE);
        activity.mainLayout.setVisibility(View.VISIBLE);
        // The ad is shown before the dialog check, so both can be opened in the same call.
        activity.interstitialAd.show();
        // Example: with permission granted and policyFree true, no dialog opens. With permission
        // denied, the dialog opens even when policyFree is true.
        if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED || !policyFree) {
            dialog.show();
        }
    }
}
