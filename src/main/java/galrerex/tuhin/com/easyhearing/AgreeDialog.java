/*
 * Title-less dialog built from the custom_dialouge layout, holding an agree button and a policy
 * checkbox. PolicyCheckListener forwards each checkbox change. Pressing agree asks for
 * record-audio permission if it is not yet granted, then closes the dialog.
 */
package galrerex.tuhin.com.easyhearing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class AgreeDialog extends Dialog implements android.view.View.OnClickListener {

    public Activity activity;
    public Button agreeButton;
    CheckBox checkBox;
    public Boolean agreed = false;

    public AgreeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agree_button:
                // The check uses the application context, but the request below needs the host
                // Activity, because permission prompts are shown through an Activity.
                int permissionState = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.RECORD_AUDIO);
                String[] permissions = {Manifest.permission.RECORD_AUDIO};
                if (permissionState == PackageManager.PERMISSION_DENIED) {
                    // Request code 20 is passed back to the activity's permission result callback,
                    // so the code there must match it.
                    ActivityCompat.requestPermissions(activity, permissions, 20);
                }
                // Runs whether or not a request was made. The permission prompt is asynchronous,
                // so the dialog closes before the user answers.
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, because requesting a window feature after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialouge);
        // The views only exist after setContentView, so these lookups must stay below it.
        agreeButton = findViewById(R.id.agree_button);
        agreeButton.setOnClickListener(this);
        checkBox = findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(new PolicyCheckListener(this));
    }
}
