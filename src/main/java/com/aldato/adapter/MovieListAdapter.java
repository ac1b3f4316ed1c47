/*
 * Binds movie names into RecyclerView rows, reports a tapped row's name through a callback, and
 * narrows the shown rows with a case-insensitive substring filter. The constructor uses the
 * caller's list as the displayed list and copies its items into a second list. Filtering rebuilds
 * the displayed list from that copy, so the caller's list is emptied and refilled in place.
 */
package com.aldato.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.aldato.R;
import com.cynotix.myservice.model.Movielist;

import java.util.ArrayList;
import java.util.List;

public class MovieListAdapter extends RecyclerView.Adapter<MovieListAdapter.MovieViewHolder> {

    public OnItemClick onItemClick;
    Context mContext;
    List<Movielist> dataList;
    /**
     * Snapshot taken once in the constructor; each filter call rebuilds the shown list from it, so
     * items added to the shared list afterwards are dropped on the next filter.
     */
    List<Movielist> dataListCopy = new ArrayList<>();

    public interface OnItemClick{
        void onItemSelected(String title);
    }

    public MovieListAdapter(Context context, List<Movielist> movielistList,OnItemClick onItemClick) {
        this.dataList = movielistList;
        this.dataListCopy.addAll(movielistList);
        this.mContext = context;
        this.onItemClick = onItemClick;
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_list_item, parent,false);

        return new MovieViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, final int position) {

        holder.tvMovieName.setText(dataList.get(position).getMovieName());
        holder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is looked up when the row is clicked, using the position captured when
                // the row was bound.
                onItemClick.onItemSelected(dataList.get(position).getMovieName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class MovieViewHolder extends RecyclerView.ViewHolder {

       RelativeLayout main;
       AppCompatTextView tvMovieName;

        MovieViewHolder(View itemView) {
            super(itemView);

            main = itemView.findViewById(R.id.rl_parent_item);
            tvMovieName = itemView.findViewById(R.id.tv_movie_name);
        }
        
    }

    /**
     * Example: with names "Alpha" and "Beta", the text "AL" becomes "al" and keeps only "Alpha",
     * while an empty text restores every item; a null text throws on isEmpty.
     */
    public void filter(String text) {
        dataList.clear();
        if (text.isEmpty()) {
            dataList.addAll(dataListCopy);
        } else {
            text = text.toLowerCase();
            for (Movielist item : dataListCopy) {
                if (item.getMovieName().toLowerCase().contains(text)) {
                    dataList.add(item);
                }
            }
        }
        // A full refresh is used because items were removed and added without any per-item
        // notifications.
        notifyDataSetChanged();
    }
}
