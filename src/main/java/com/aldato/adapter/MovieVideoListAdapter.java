/*
 * Shows each movie video as a row with a YouTube thumbnail and a title, and passes the tapped
 * row's id, title, thumbnail URL and movie name to a callback. The constructor uses the caller's
 * list as the displayed list and copies its items into a backing list. filter rebuilds the
 * displayed list from that copy by a case-insensitive match on the video name, so the caller's
 * list is changed in place. Rows hold no state of their own; every value is read from the
 * displayed list by position, both when binding and when clicked.
 */
package com.aldato.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldato.R;
import com.cynotix.myservice.model.Movievideolist;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MovieVideoListAdapter extends RecyclerView.Adapter<MovieVideoListAdapter.VideoViewHolder> {

    public static final String MOVIE_NAME = "MOVIE_NAME";
    public  OnItemClick onItemClick;
    Context mContext;
    List<Movievideolist> dataList;
    /**
     * Filled once at construction and never changed afterwards; it is the source every filter call
     * rebuilds from.
     */
    List<Movievideolist> dataListCopy = new ArrayList<>();

    public interface OnItemClick{
        void onItemSelected(String videoId,String videoTitle, String videoThumb,String movieName);
    }

    public MovieVideoListAdapter(Context context, List<Movievideolist> movievideolistList, OnItemClick onItemClick) {
        this.dataList = movievideolistList;
        this.dataListCopy.addAll(movievideolistList);
        this.mContext = context;
        this.onItemClick = onItemClick;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item_layout, parent,false);

        return new VideoViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {

        // The thumbnail URL is built from the row's YouTube id, and the same index drawable is
        // shown while the image loads and if loading fails.
        Picasso.with(mContext).load("http://img.youtube.com/vi/" + dataList.get(position).getYoutubeId() +"/mqdefault.jpg")
                .placeholder(R.drawable.index).error(R.drawable.index).into(holder.imageView);
        holder.tvVideoName.setText(dataList.get(position).getVideoName());
        holder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thumbnail URL is rebuilt here in the same way as in binding, so the callback
                // receives exactly the address the row displayed.
                onItemClick.onItemSelected(dataList.get(position).getYoutubeId(),dataList.get(position).getVideoName(),
                        "http://img.youtube.com/vi/" + dataList.get(position).getYoutubeId() + "/mqdefault.jpg",dataList.get(position).getMovieName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout main;
        TextView tvVideoName;
        AppCompatImageView imageView;

        VideoViewHolder(View itemView) {
            super(itemView);

            main = itemView.findViewById(R.id.main_layout);
            tvVideoName = itemView.findViewById(R.id.tv_title);
            imageView = itemView.findViewById(R.id.iv_thumb);
        }

    }

    /**
     * Example: with titles "Trailer 1" and "Song", the text "TRA" becomes "tra" and keeps only
     * "Trailer 1"; an empty text restores the full copy.
     */
    public void filter(String text) {
        dataList.clear();
        if (text.isEmpty()) {
            dataList.addAll(dataListCopy);
        } else {
            text = text.toLowerCase();
            for (Movievideolist item : dataListCopy) {
                if (item.getVideoName().toLowerCase().contains(text)) {
                    dataList.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }
}
