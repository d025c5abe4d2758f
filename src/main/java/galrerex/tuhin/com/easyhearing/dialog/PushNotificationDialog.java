/*
 * Shows a dialog with a title and message given at construction, using a custom layout with no
 * window title bar, and closes it when the agree button is clicked. The constructor only stores
 * the strings, and onCreate binds them to the text views and makes the dialog the button's click
 * listener.
 */
package galrerex.tuhin.com.easyhearing.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import galrerex.tuhin.com.easyhearing.R;

public class PushNotificationDialog extends Dialog
        implements View.OnClickListener {

    public Activity activity;
    public Button agreeButton;
    public String message;
    public String title;
    public Boolean shown = false;

    public PushNotificationDialog(Activity activity, String message, String title) {
        super(activity);
        this.activity = activity;
        this.message = message;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agree_button: {
                dismiss();
                break;
            }
            default:
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, or Android throws when the window feature is
        // requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialouge_push_notification);
        agreeButton = findViewById(R.id.agree_button);

        TextView pushMsg = findViewById(R.id.pushMsg);
        TextView titleText = findViewById(R.id.titleNotify);
        // Message and title must be non-null, since calling toString on null throws when the
        // dialog is created.
        pushMsg.setText(message.toString());
        titleText.setText(title.toString());

        agreeButton.setOnClickListener(this);
    }
}
