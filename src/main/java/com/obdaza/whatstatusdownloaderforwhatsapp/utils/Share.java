/*
 * Builds a click listener that sends one status file through the system share chooser, as a file
 * URI with a MIME type chosen from its name.
 */
package com.obdaza.whatstatusdownloaderforwhatsapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obdaza.whatstatusdownloaderforwhatsapp.R;

import java.io.File;

public class Share {

    public static View.OnClickListener shareMediaItem(final File file, final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // Any name that does not end in .mp4 is labelled image/jpeg. That covers the .jpg
                // files the main screen lists.
                intent.setType(file.getName().endsWith(".mp4") ? "video/mp4" : "image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
            }
        };
    }
}
