package com.obdaza.whatstatusdownloaderforwhatsapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdaza.whatstatusdownloaderforwhatsapp.activity.HelpActivity;
import com.obdaza.whatstatusdownloaderforwhatsapp.activity.MainActivity;
import com.obdaza.whatstatusdownloaderforwhatsapp.activity.SplashActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");

    File status(String name) throws Exception {
        statuses.mkdirs();
        File file = new File(statuses, name);
        Files.write(file.toPath(), name.getBytes());
        return file;
    }

    MainActivity main() throws Exception {
        status("a.jpg");
        status("b.mp4");
        status(".nomedia");
        return Robolectric.setupActivity(MainActivity.class);
    }

    View row(MainActivity main, int list) {
        return ((android.view.ViewGroup) main.findViewById(list)).getChildAt(0);
    }

    @Test
    public void splashShowsNameThenOpensMain() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(splash.getString(R.string.app_name), ((TextView) splash.findViewById(R.id.tv_appname)).getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void listsStatusesAgainOnResume() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(0, ((android.view.ViewGroup) main.findViewById(R.id.rv_photos)).getChildCount());
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        status("a.jpg").setLastModified(System.currentTimeMillis() - 5 * 60000);
        status("b.mp4");
        status(".nomedia");
        controller.pause().resume();
        assertEquals("5 minutes ago", ((TextView) row(main, R.id.rv_photos).findViewById(R.id.tv_time_photos)).getText().toString());
        assertEquals(1, ((android.view.ViewGroup) main.findViewById(R.id.rv_photos)).getChildCount());
        assertEquals(1, ((android.view.ViewGroup) main.findViewById(R.id.rv_videos)).getChildCount());
    }

    @Test
    public void saveCopiesStatus() throws Exception {
        MainActivity main = main();
        row(main, R.id.rv_photos).findViewById(R.id.btn_download_photos).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_name) + "/a.jpg");
        assertArrayEquals("a.jpg".getBytes(), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void shareSendsFile() throws Exception {
        MainActivity main = main();
        row(main, R.id.rv_videos).findViewById(R.id.btn_share_videos).performClick();
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        assertEquals(Uri.fromFile(new File(statuses, "b.mp4")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesFileAndRow() throws Exception {
        MainActivity main = main();
        row(main, R.id.rv_photos).findViewById(R.id.delete).performClick();
        assertFalse(new File(statuses, "a.jpg").exists());
        assertNull(row(main, R.id.rv_photos));
    }

    @Test
    public void tapMutesThenUnmutes() throws Exception {
        View row = row(main(), R.id.rv_videos);
        ImageView volume = (ImageView) row.findViewById(R.id.img_vol);
        row.findViewWithTag("aah_vi").performClick();
        assertEquals(R.drawable.ic_mute, shadowOf(volume.getDrawable()).getCreatedFromResId());
        row.findViewWithTag("aah_vi").performClick();
        assertEquals(R.drawable.ic_unmute, shadowOf(volume.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void feedbackGoesToMailApp() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.help).performClick();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "Compose";
        shadowOf(help.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("plain/text"), mail);
        ((EditText) help.findViewById(R.id.name)).setText("Ann");
        help.findViewById(R.id.send_msg).performClick();
        assertNull(shadowOf(help).getNextStartedActivity());
        ((EditText) help.findViewById(R.id.suggestion)).setText("Hi");
        help.findViewById(R.id.send_msg).performClick();
        Intent send = shadowOf(help).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.mail", send.getPackage());
        assertEquals(Arrays.asList("feedback@support.example"), Arrays.asList(send.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals("Feedback", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Name:Ann\nMessage:Hi", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
