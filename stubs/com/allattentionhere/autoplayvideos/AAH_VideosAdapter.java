// Stand-in for autoplayvideos' AAH_VideosAdapter.
package com.allattentionhere.autoplayvideos;

import android.support.v7.widget.RecyclerView;

public abstract class AAH_VideosAdapter extends RecyclerView.Adapter<AAH_CustomViewHolder> {

    @Override
    public void onBindViewHolder(AAH_CustomViewHolder holder, int position) {
    }
}
