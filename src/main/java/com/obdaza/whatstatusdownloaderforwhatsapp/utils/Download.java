/*
 * Builds a click listener that copies one status file into a folder on external storage named
 * after the app. It then reports the result with a Flashbar at the bottom of the screen for 1500
 * ms. A successful copy shows the saved title on red, and an IOException shows the failure title
 * on warm grey.
 */
package com.obdaza.whatstatusdownloaderforwhatsapp.utils;

import android.app.Activity;
import android.os.Environment;
import android.view.View;

import com.andrognito.flashbar.Flashbar;
import com.obdaza.whatstatusdownloaderforwhatsapp.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Download {

    public static View.OnClickListener downloadMediaItem(final File file, final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
                // The result of mkdirs is ignored. If the folder cannot be created, opening the
                // output stream throws, and the failure bar is shown.
                folder.mkdirs();
                int title = R.string.saved;
                int color = R.color.red;
                try {
                    FileInputStream in = new FileInputStream(file);
                    // The copy keeps the source file's name, and FileOutputStream truncates an
                    // existing file. Saving the same status twice therefore overwrites the earlier
                    // copy.
                    FileOutputStream out = new FileOutputStream(new File(folder, file.getName()));
                    in.getChannel().transferTo(0, file.length(), out.getChannel());
                    in.close();
                    out.close();
                } catch (IOException e) {
                    title = R.string.save_failed;
                    color = R.color.warm_grey;
                }
                new Flashbar.Builder(activity)
                        .gravity(Flashbar.Gravity.BOTTOM)
                        .title(title)
                        .backgroundColorRes(color)
                        .duration(1500)
                        .build().show();
            }
        };
    }
}
