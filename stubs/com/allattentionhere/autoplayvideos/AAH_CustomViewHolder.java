// Stand-in for autoplayvideos' AAH_CustomViewHolder: plays a file in the row's VideoView.
package com.allattentionhere.autoplayvideos;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

public class AAH_CustomViewHolder extends RecyclerView.ViewHolder {

    private final VideoView videoView;
    private final ImageView imageView;
    private MediaPlayer player;
    private float volume = 1;

    public AAH_CustomViewHolder(View view) {
        super(view);
        videoView = view.findViewWithTag("aah_vi");
        imageView = view.findViewWithTag("aah_image");
    }

    public void setVideoUrl(String url) {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                player = mediaPlayer;
                setVolume(volume);
            }
        });
        videoView.setVideoPath(url);
        videoView.start();
    }

    public VideoView getAah_vi() {
        return videoView;
    }

    public ImageView getAAH_ImageView() {
        return imageView;
    }

    public void muteVideo() {
        setVolume(0);
    }

    public void unmuteVideo() {
        setVolume(1);
    }

    private void setVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }
}
