/*
 * Receives the broadcasts sent by PolicyCheckListener and saves the checkbox state as
 * showPolicyFreeVersion in the private hearing_aid_policy preferences.
 */
package galrerex.tuhin.com.easyhearing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

class PolicyReceiver extends BroadcastReceiver {
    final MainActivity activity;

    PolicyReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra is treated as unchecked.
        boolean isChecked = intent.getBooleanExtra("isChecked", false);
        Log.d("getBool", String.valueOf(isChecked));
        SharedPreferences policyPreferences =
                activity.getSharedPreferences("hearing_aid_policy", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = policyPreferences.edit();
        edit.putBoolean("showPolicyFreeVersion", isChecked);
        // apply writes to disk asynchronously, so onReceive does not block. Later reads through
        // the same preferences see the new value at once.
        edit.apply();
    }
}
