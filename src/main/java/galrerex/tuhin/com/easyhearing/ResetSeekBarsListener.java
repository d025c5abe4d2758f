/*
 * Reset handler that sets all five band seek bars back to 50, applies that level to each band,
 * saves 50 under store_data_1 to store_data_5, and turns scrolling back on.
 */
package galrerex.tuhin.com.easyhearing;

import android.view.View;

class ResetSeekBarsListener implements View.OnClickListener {
    final MainActivity activity;

    ResetSeekBarsListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        activity.band1SeekBar.setProgress(50);
        activity.band2SeekBar.setProgress(50);
        activity.band3SeekBar.setProgress(50);
        activity.band4SeekBar.setProgress(50);
        activity.band5SeekBar.setProgress(50);

        // The level is applied directly with the same value rather than relying on a seek bar
        // callback, so each band's effect matches the moved thumb.
        activity.applySeekBarLevel(activity.band1SeekBar, 50);
        activity.applySeekBarLevel(activity.band2SeekBar, 50);
        activity.applySeekBarLevel(activity.band3SeekBar, 50);
        activity.applySeekBarLevel(activity.band4SeekBar, 50);
        activity.applySeekBarLevel(activity.band5SeekBar, 50);

        // The new editor is stored in the activity's shared field. apply then saves all five keys
        // in one batch.
        activity.prefsEditor = activity.preferences.edit();
        activity.prefsEditor.putInt("store_data_1", 50);
        activity.prefsEditor.putInt("store_data_2", 50);
        activity.prefsEditor.putInt("store_data_3", 50);
        activity.prefsEditor.putInt("store_data_4", 50);
        activity.prefsEditor.putInt("store_data_5", 50);
        activity.prefsEditor.apply();
        activity.scrollView.setScrollingEnabled(true);
    }


}
