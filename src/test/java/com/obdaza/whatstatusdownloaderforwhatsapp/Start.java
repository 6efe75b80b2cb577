/*
 * Renders the app's first screens to target/start.png and prints the file's path, rather than
 * asserting anything. If the statuses system property is set, it first copies every file from that
 * folder into the statuses folder. It then runs the splash screen and starts MainActivity from the
 * intent the splash fired. After letting the main looper run for about two seconds, it draws the
 * window's decor view into a bitmap.
 */
package com.obdaza.whatstatusdownloaderforwhatsapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.os.*;
import android.view.View;

import com.obdaza.whatstatusdownloaderforwhatsapp.activity.*;

import java.io.*;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1000dp")
public class Start {

    @Test
    public void start() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        if (System.getProperty("statuses") != null) {
            for (File file : new File(System.getProperty("statuses")).listFiles()) {
                // Files.copy throws if a file of that name already exists in the statuses folder.
                Files.copy(file.toPath(), new File(statuses, file.getName()).toPath());
            }
        }
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent main = shadowOf(splash).getNextStartedActivity();
        View screen = Robolectric.buildActivity(MainActivity.class, main).setup().get().getWindow().getDecorView();
        // Runs twenty rounds of a 100 ms real sleep plus 100 ms of looper time. This lets work on
        // other threads post back to the main looper and be handled before the screenshot is
        // taken.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        // The bitmap takes the decor view's laid-out size, which the h1000dp qualifier makes tall
        // enough to fit both lists.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png").getAbsoluteFile();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        System.out.println(png);
    }
}
