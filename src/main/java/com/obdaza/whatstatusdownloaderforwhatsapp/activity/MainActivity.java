/*
 * Lists WhatsApp status media from the WhatsApp/Media/.Statuses folder in two RecyclerViews, one
 * for photos and one for videos, and opens the help screen from a button. onCreate attaches each
 * adapter with an empty list once. onResume rescans the folder every time the activity comes back
 * to the foreground and passes fresh lists to the adapters through changePhotos and changeVideos,
 * so files added or removed while the app was away show up. Each video gets a thumbnail during the
 * scan, kept in a list parallel to the video files.
 */
package com.obdaza.whatstatusdownloaderforwhatsapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdaza.whatstatusdownloaderforwhatsapp.R;
import com.obdaza.whatstatusdownloaderforwhatsapp.adapter.PhotosAdapter;
import com.obdaza.whatstatusdownloaderforwhatsapp.adapter.VideosAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends Activity {

    private FirebaseAnalytics mFirebaseAnalytics;
    PhotosAdapter photosAdapter;
    VideosAdapter videosAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Both adapters start empty. onResume always runs after onCreate in the activity
        // lifecycle, and it fills them.
        photosAdapter = new PhotosAdapter(new ArrayList<File>(), this);
        ((RecyclerView) findViewById(R.id.rv_photos)).setAdapter(photosAdapter);

        videosAdapter = new VideosAdapter(new ArrayList<File>(), new ArrayList<Bitmap>(), this);
        ((RecyclerView) findViewById(R.id.rv_videos)).setAdapter(videosAdapter);

        findViewById(R.id.help).setOnClickListener(new HelpClickListener());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        ArrayList<File> photos = new ArrayList<>();
        ArrayList<File> videos = new ArrayList<>();
        ArrayList<Bitmap> thumbnails = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable. The null check then
        // leaves all three lists empty instead of throwing.
        File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles();
        if (files != null) {
            for (File file : files) {
                // Only names ending in .jpg or .mp4 are kept, so other files such as .nomedia are
                // skipped. The match is case-sensitive, so a name ending in .JPG is also ignored.
                if (file.getName().endsWith(".jpg")) {
                    photos.add(file);
                } else if (file.getName().endsWith(".mp4")) {
                    videos.add(file);
                    // The thumbnail index matches the video index because both lists grow in the
                    // same branch. createVideoThumbnail can return null for a video it cannot
                    // read, and that null is added to the list unchanged.
                    thumbnails.add(ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Images.Thumbnails.MINI_KIND));
                }
            }
        }
        photosAdapter.changePhotos(photos);
        videosAdapter.changeVideos(videos, thumbnails);
    }

    class HelpClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(MainActivity.this, HelpActivity.class));
        }
    }
}
