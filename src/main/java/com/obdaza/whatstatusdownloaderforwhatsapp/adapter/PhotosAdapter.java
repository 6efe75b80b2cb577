/*
 * Binds a list of image files to RecyclerView rows. Each row shows the picture, how long ago the
 * file was modified, and download, share and delete buttons. onBindViewHolder gets the download
 * and share listeners for that file from Download and Share, loads the image with Picasso, and
 * handles delete itself by removing the file from disk and from the list. The file list is shared
 * state: changePhotos swaps it wholesale and removeItem drops one entry, and both notify the
 * adapter so rows are redrawn.
 */
package com.obdaza.whatstatusdownloaderforwhatsapp.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.andrognito.flashbar.Flashbar;
import com.obdaza.whatstatusdownloaderforwhatsapp.R;
import com.obdaza.whatstatusdownloaderforwhatsapp.utils.Download;
import com.obdaza.whatstatusdownloaderforwhatsapp.utils.Share;
import com.obdaza.whatstatusdownloaderforwhatsapp.utils.Time;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.MyViewHolder> {

    private Activity activity;
    /**
     * Row positions index straight into this list; it must be non-null whenever the RecyclerView
     * asks for the item count.
     */
    private ArrayList<File> photos;

    private String AD_TYPE = "BANNER";

    /**
     * Looks up the row's child views once so each bind only updates them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        Button download;
        Button share;
        ImageView imageView;
        TextView time;
        Button delete;

        MyViewHolder(View view) {
            super(view);
            download = view.findViewById(R.id.btn_download_photos);
            share = view.findViewById(R.id.btn_share_photos);
            time = view.findViewById(R.id.tv_time_photos);
            imageView = view.findViewById(R.id.iv_photo);
            delete = view.findViewById(R.id.delete);
        }


    }
    public PhotosAdapter(ArrayList<File> photos, Activity activity) {
        this.photos = photos;
        this.activity = activity;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView attach the row itself while still applying the
        // parent's layout params.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_photos, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        // Declared final so the anonymous delete listener below can capture this row's file.
        final File currentFile = photos.get(position);
        // lastModified is milliseconds since the epoch; Time.getTimeAgo turns it into the age
        // text.
        holder.time.setText(Time.getTimeAgo(currentFile.lastModified()));

        holder.download.setOnClickListener(Download.downloadMediaItem(currentFile, activity));
        holder.share.setOnClickListener(Share.shareMediaItem(currentFile, activity));

        holder.delete.setOnClickListener(new View.OnClickListener() {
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

                // The entry is removed at the position captured at bind time whether or not the
                // file was deleted; notifyDataSetChanged then rebinds every row, so later rows get
                // listeners with their shifted positions.
                removeItem(position);
                notifyDataSetChanged();
            }
        });

        // Picasso decodes the file off the main thread and sets the result on the row's ImageView.
        Picasso.with(activity).load(currentFile).into(holder.imageView);


    }




    @Override
    public int getItemCount() {
        // Both branches return photos.size(), so an empty list gives 0 rows.
        if (photos.size() == 0)
            return 0;
        else
            return photos.size() ;
    }

    /**
     * Empties the previous list if there is one, then adopts the new list and redraws all rows.
     */
    public void changePhotos(ArrayList<File> selectedPhotos) {
        if (photos != null) {
            photos.clear();
        }
        photos = selectedPhotos;
        notifyDataSetChanged();
    }

    /**
     * position must lie in 0..size-1, or ArrayList.remove throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        photos.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        notifyItemRemoved(position);
    }

}
