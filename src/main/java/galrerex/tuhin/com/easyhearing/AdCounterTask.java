/*
 * Timer task that adds one to the activity's shared counter on each tick. Once the counter exceeds
 * 6, it posts AdHideRunnable to the UI thread and stops the timer it runs on.
 */
package galrerex.tuhin.com.easyhearing;

import android.util.Log;
import android.widget.LinearLayout;

import java.util.Timer;
import java.util.TimerTask;

class AdCounterTask extends TimerTask {
    final MainActivity activity;
    final LinearLayout layout;
    final Timer timer;

    AdCounterTask(MainActivity activity, LinearLayout layout, Timer timer) {
        this.activity = activity;
        this.layout = layout;
        this.timer = timer;
    }

    @Override
    public void run() {
        ++activity.counter;
        // The count lives on the activity, not in this task, so the seventh increment is the first
        // to pass this check.
        if (activity.counter > 6) {
            Log.d("ad_load_counter", "counter = " + activity.counter);
            activity.runOnUiThread(new AdHideRunnable(this));
            // Cancelling the timer stops further ticks, and purge drops the cancelled tasks from
            // its queue.
            timer.cancel();
            timer.purge();
        }
    }
}
