/*
 * Sends a broadcast with the custom action below each time the policy checkbox changes, carrying
 * the new state in the isChecked extra. PolicyReceiver reads an extra of that name and saves it.
 */
package galrerex.tuhin.com.easyhearing;

import android.content.Intent;
import android.widget.CompoundButton;

class PolicyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AgreeDialog dialog;

    PolicyCheckListener(AgreeDialog agreeDialog) {
        this.dialog = agreeDialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Intent intent = new Intent("galrerex.tuhin.com.easyhearing.CustomDialogClass");
        intent.putExtra("isChecked", isChecked);
        dialog.getContext().sendBroadcast(intent);
    }

}
