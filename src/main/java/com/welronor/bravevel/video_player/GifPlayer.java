/*
 * Reads the "path" extra, shows the file's base name as the title and has Glide decode the file as
 * an animated GIF into gifView, while the share and volume listeners receive this activity and
 * reach the path and view through its public fields.
 */
package com.welronor.bravevel.video_player;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ob.audip.R;

import app.ads.BaseActivity;
import app.player.listeners.GifShareClickListener;
import app.player.listeners.GifVolumeClickListener;
import app.util.MediaUtils;

/**
 * Shows a GIF file (extra "path") playing in a loop, with the volume panel and share.
 */
public class GifPlayer extends BaseActivity {

    public String gifPath;
    public ImageView gifView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_player);
        // A missing "path" extra leaves gifPath null, and that null is passed on to the title
        // helper and to Glide as it is.
        gifPath = getIntent().getStringExtra("path");
        TextView title = findViewById(R.id.title);
        title.setText(MediaUtils.getFileBaseName(gifPath));
        gifView = findViewById(R.id.gif_view);
        findViewById(R.id.share).setOnClickListener(new GifShareClickListener(this));
        findViewById(R.id.volume).setOnClickListener(new GifVolumeClickListener(this));
        Glide.with(this).asGif().load(gifPath).into(gifView);
    }
}
