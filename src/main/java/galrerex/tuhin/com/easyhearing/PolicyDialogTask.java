/*
 * Timer task whose only job is to move from the timer thread to the UI thread by posting
 * PolicyDialogRunnable, because dialogs must be shown on the UI thread.
 */
package galrerex.tuhin.com.easyhearing;

import java.util.TimerTask;

class PolicyDialogTask extends TimerTask {
    final MainActivity activity;

    PolicyDialogTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new PolicyDialogRunnable(this));
    }
}
