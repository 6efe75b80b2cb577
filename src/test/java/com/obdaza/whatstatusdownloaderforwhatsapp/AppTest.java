/*
 * Robolectric tests that drive the app through its screens. They cover the splash handing over to
 * the main screen, listing statuses from the .Statuses folder, saving, sharing, deleting, toggling
 * video volume, and sending feedback from the help screen. The helpers write fake status files
 * whose contents equal their names, so a saved copy can be checked by reading its bytes back.
 * main() seeds one photo and one video before setting up MainActivity, because the activity scans
 * the folder in onResume during setup.
 */
package com.obdaza.whatstatusdownloaderforwhatsapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.*;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.obdaza.whatstatusdownloaderforwhatsapp.activity.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * This is the same path that MainActivity scans, resolved under Robolectric's external storage
     * directory.
     */
    File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");

    /**
     * Creates the folder on demand and overwrites any file of that name. The content is the name's
     * bytes, so status("a.jpg") holds the text a.jpg.
     */
    File status(String name) throws Exception {
        statuses.mkdirs();
        return Files.write(new File(statuses, name).toPath(), name.getBytes()).toFile();
    }

    MainActivity main() throws Exception {
        status("a.jpg");
        status("b.mp4");
        return Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Counts the list's child views. The stub RecyclerView adds one child per adapter item, so
     * this equals the item count.
     */
    int rows(MainActivity main, int list) {
        return ((ViewGroup) main.findViewById(list)).getChildCount();
    }

    @Test
    public void splashShowsNameThenOpensMain() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(splash.getString(R.string.app_name), ((TextView) splash.findViewById(R.id.tv_appname)).getText());
        // Advances the main looper by one second so that work the splash has queued within that
        // time runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void listsStatusesAgainOnResume() throws Exception {
        // The activity is set up before this test writes any status, and the assertion expects the
        // video list to have no rows at that point.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, rows(controller.get(), R.id.rv_videos));
        // Pins the simulated clock to real time so that it agrees with the modification time set
        // from System.currentTimeMillis. Going back 300000 ms then reads as "5 minutes ago".
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        status("a.jpg").setLastModified(System.currentTimeMillis() - 300000);
        status("b.mp4");
        // The .nomedia file must not produce a row in either list.
        status(".nomedia");
        // Pausing and then resuming reruns the folder scan in onResume, which picks up the three
        // files just written.
        MainActivity main = controller.pause().resume().get();
        assertEquals("5 minutes ago", ((TextView) main.findViewById(R.id.tv_time_photos)).getText());
        assertEquals(1, rows(main, R.id.rv_photos));
        assertEquals(1, rows(main, R.id.rv_videos));
    }

    @Test
    public void saveCopiesStatus() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.btn_download_photos).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_name) + "/a.jpg");
        assertEquals("a.jpg", new String(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void shareSendsFile() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.btn_share_videos).performClick();
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        assertEquals(Uri.fromFile(new File(statuses, "b.mp4")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesFileAndRow() throws Exception {
        MainActivity main = main();
        // Deletion is expected both on disk and in the photo list, whose only row is a.jpg.
        main.findViewById(R.id.delete).performClick();
        assertFalse(new File(statuses, "a.jpg").exists());
        assertEquals(0, rows(main, R.id.rv_photos));
    }

    @Test
    public void tapMutesThenUnmutes() throws Exception {
        MainActivity main = main();
        ImageView volume = main.findViewById(R.id.img_vol);
        // Finds the video row's player view by the aah_vi tag, the same tag the view holder looks
        // up.
        View video = main.findViewById(R.id.rv_videos).findViewWithTag("aah_vi");
        // Each tap toggles the volume icon, first to mute and then back to unmute.
        video.performClick();
        assertEquals(R.drawable.ic_mute, shadowOf(volume.getDrawable()).getCreatedFromResId());
        video.performClick();
        assertEquals(R.drawable.ic_unmute, shadowOf(volume.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void feedbackGoesToMailApp() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.help).performClick();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = mail.activityInfo.name = "mail";
        // Registers a fake mail app for plain/text send intents so the help screen has a target.
        // Its package name is checked at the end.
        shadowOf(help.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("plain/text"), mail);
        ((EditText) help.findViewById(R.id.name)).setText("Ann");
        // With a name filled in but no message, the test expects nothing to be started.
        help.findViewById(R.id.send_msg).performClick();
        assertNull(shadowOf(help).getNextStartedActivity());
        ((EditText) help.findViewById(R.id.suggestion)).setText("Hi");
        help.findViewById(R.id.send_msg).performClick();
        // The chooser intent carries the actual send intent in EXTRA_INTENT.
        Intent send = shadowOf(help).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mail", send.getPackage());
        assertEquals("feedback@support.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Name:Ann\nMessage:Hi", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
