/*
 * Reads two extras, one for the toolbar title and one appended to the embed address, and loads
 * that page into the web view.
 */
package com.aldato.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.aldato.R;

/**
 * Plays the YouTube video of the VideoID extra in its embed page, titled with the MOVIE_NAME extra.
 */
public class VideoPlayer extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ((TextView) findViewById(R.id.title_toolbar)).setText(getIntent().getStringExtra(MovieVideoActivity.MOVIE_NAME));
        WebView webView = findViewById(R.id.web_view);
        // The embed page's player runs on script, so the page would not play without this.
        webView.getSettings().setJavaScriptEnabled(true);
        // getStringExtra gives null for a missing VideoID, and concatenation would then put the
        // text null in the address.
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("VideoID"));
    }
}
