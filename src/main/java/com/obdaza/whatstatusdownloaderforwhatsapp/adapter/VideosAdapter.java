/*
 * Binds a list of video files and a parallel list of thumbnail bitmaps to the rows of an autoplay
 * video RecyclerView adapter. Each row gets the file path as its video URL, the matching
 * thumbnail, an age label from the file's modification time, a tap-to-mute toggle, and download,
 * share and delete buttons. videos and thumbnails are kept index-aligned: changeVideos replaces
 * both together and removeItem drops the same index from each. Download and share listeners come
 * from the Download and Share helpers, while delete removes the file from disk and the row from
 * the lists.
 */
package com.obdaza.whatstatusdownloaderforwhatsapp.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.allattentionhere.autoplayvideos.AAH_CustomViewHolder;
import com.allattentionhere.autoplayvideos.AAH_VideosAdapter;
import com.andrognito.flashbar.Flashbar;
import com.obdaza.whatstatusdownloaderforwhatsapp.R;
import com.obdaza.whatstatusdownloaderforwhatsapp.utils.Download;
import com.obdaza.whatstatusdownloaderforwhatsapp.utils.Share;
import com.obdaza.whatstatusdownloaderforwhatsapp.utils.Time;

import java.io.File;
import java.util.ArrayList;

public class VideosAdapter extends AAH_VideosAdapter {
    private Activity activity;
    private ArrayList<File> videos;
    /**
     * The bitmap at index i belongs to the video at index i; binding reads both lists at the same
     * position.
     */
    private ArrayList<Bitmap> thumbnails;

    private class MyViewHolder extends AAH_CustomViewHolder {
        TextView time;
        ImageView volume;
        Button download;
        Button share;
        Button delete;
        /**
         * Starts false; it belongs to the holder, not the file, and keeps its value when the
         * holder is reused for another row.
         */
        boolean isMuted;

        MyViewHolder(View view) {
            super(view);
            download = view.findViewById(R.id.btn_download_videos);
            share = view.findViewById(R.id.btn_share_videos);
            time = view.findViewById(R.id.tv_time_videos);
            volume = view.findViewById(R.id.img_vol);
            delete = view.findViewById(R.id.delete);
        }
    }

    public VideosAdapter(ArrayList<File> videos, ArrayList<Bitmap> thumbnails, Activity activity) {
        this.videos = videos;
        this.thumbnails = thumbnails;
        this.activity = activity;
    }


    @Override
    public AAH_CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView attach the row itself while still applying the
        // parent's layout params.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_videos, parent, false));
    }

    @Override
    public void onBindViewHolder(final AAH_CustomViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        final File currentFile = videos.get(position);

        // The cast holds because onCreateViewHolder creates only MyViewHolder instances.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.time.setText(Time.getTimeAgo(currentFile.lastModified()));

        // The local absolute path is handed to the library as the URL of the video to play.
        holder.setVideoUrl(currentFile.getAbsolutePath());

        // A null bitmap leaves the library's image view unchanged; the list must have at least
        // position+1 entries, or get throws.
        if (thumbnails.get(position) != null) {
            if (!thumbnails.isEmpty())
                holder.getAAH_ImageView().setImageBitmap(thumbnails.get(position));

        }

        // A tap toggles sound. For example, the first tap with isMuted false mutes the video,
        // shows the mute icon and sets the flag to true; the next tap reverses all three.
        holder.getAah_vi().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myViewHolder.isMuted) {
                    holder.unmuteVideo();
                    myViewHolder.volume.setImageResource(R.drawable.ic_unmute);

                } else {
                    holder.muteVideo();
                    myViewHolder.volume.setImageResource(R.drawable.ic_mute);
                }
                // flip.
                myViewHolder.isMuted = !myViewHolder.isMuted;
            }
        });

        // Uses the same helpers as the photo rows to build download and share listeners for this
        // file.
        myViewHolder.download.setOnClickListener(Download.downloadMediaItem(currentFile, activity));
        myViewHolder.share.setOnClickListener(Share.shareMediaItem(currentFile, activity));


        myViewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // File.delete returns false instead of throwing, which selects the grey failure
                // banner; either banner shows at the bottom for 1500 ms.
                if (currentFile.delete()) {
                    new Flashbar.Builder(activity)
                            .gravity(Flashbar.Gravity.BOTTOM)
                            .title(R.string.deleted_sucess)
                            .backgroundColorRes(R.color.red)
                            .duration(1500)
                            .build().show();
                } else {
                    new Flashbar.Builder(activity)
                            .gravity(Flashbar.Gravity.BOTTOM)
                            .title(R.string.delete_failed)
                            .backgroundColorRes(R.color.warm_grey)
                            .duration(1500)
                            .build().show();
                }

                // Drops the bound position from both lists whether or not the file was deleted;
                // notifyDataSetChanged then rebinds all rows with their shifted positions.
                removeItem(position);
                notifyDataSetChanged();
            }
        });

    }


    @Override
    public int getItemCount() {
        // The row count follows videos only, so thumbnails needs at least as many entries for
        // binding to succeed.
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same view type, equal to the current list size; onCreateViewHolder
        // ignores viewType, so all rows use one layout.
        return videos.size();
    }

    /**
     * The old lists are cleared only when both are non-null; both fields are then replaced and all
     * rows redrawn.
     */
    public void changeVideos(ArrayList<File> selectedVideos, ArrayList<Bitmap> selectedThumbnails) {
        if (videos != null && thumbnails != null) {
            videos.clear();
            thumbnails.clear();
        }
        videos = selectedVideos;
        thumbnails = selectedThumbnails;
        notifyDataSetChanged();
    }

    /**
     * videos.remove throws if position is out of range. The size check on thumbnails lets a
     * shorter thumbnail list pass without throwing, while still removing the matching bitmap when
     * it exists.
     */
    public void removeItem(int position) {
        videos.remove(position);
        // keep thumbnails aligned with videos
        if (thumbnails != null && position < thumbnails.size()) {
            thumbnails.remove(position);
        }
        // notify the item removed by position
        // to perform recycler view delete animations
        notifyItemRemoved(position);
    }

}
