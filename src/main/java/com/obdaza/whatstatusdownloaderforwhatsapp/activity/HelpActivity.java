/*
 * Collects a name and a message from two text fields and, when both are non-blank, passes them to
 * an email app through a send intent. onCreate binds the views and attaches SendClickListener to
 * the send button. On a click, the listener asks the package manager which activities accept the
 * send intent and targets the first one whose package or activity name contains "mail".
 */
package com.obdaza.whatstatusdownloaderforwhatsapp.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obdaza.whatstatusdownloaderforwhatsapp.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class HelpActivity extends Activity {

    private FirebaseAnalytics mFirebaseAnalytics;
    EditText name;
    EditText message;

    Button send_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        name = findViewById(R.id.name);
        message = findViewById(R.id.suggestion);

        send_msg = findViewById(R.id.send_msg);
        send_msg.setOnClickListener(new SendClickListener());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    class SendClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Trimming means text made only of spaces counts as empty, so the click returns
            // silently without any toast or prompt.
            if (name.getText().toString().trim().isEmpty() || message.getText().toString().trim().isEmpty()) {
                return;
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("plain/text");
            // The query runs before any extras or package are set, so it lists every activity that
            // can handle the send type; an empty list skips the loop and the click has no visible
            // effect.
            List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(intent, 0);
            if (!resolveInfoList.isEmpty()) {
                for (ResolveInfo resolveInfo : resolveInfoList) {

                    // Case-insensitive substring match on either the package name or the activity
                    // class name, so an activity named "ComposeMailActivity" matches even in a
                    // package without "mail".
                    if (resolveInfo.activityInfo.packageName.toLowerCase().contains("mail") ||
                            resolveInfo.activityInfo.name.toLowerCase().contains("mail")) {
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                        intent.putExtra(Intent.EXTRA_TEXT, "Name:" + name.getText() + "\nMessage:" + message.getText());
                        // Pinning the package limits the chooser to activities of that one app.
                        intent.setPackage(resolveInfo.activityInfo.packageName);
                        try {
                            // If the chooser cannot be started, the catch shows a long toast
                            // instead of letting the exception escape the click handler.
                            startActivity(Intent.createChooser(intent,getResources().getString(R.string.sharefeedback)));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(getApplicationContext(), "There are no email clients installed.", Toast.LENGTH_LONG).show();

                        }
                        // Stops at the first matching app so the intent is launched at most once;
                        // if no app matches, the click does nothing.
                        break;
                    }

                }
            }

        }
    }
}
