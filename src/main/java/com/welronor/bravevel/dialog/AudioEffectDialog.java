package com.welronor.bravevel.dialog;

import com.welronor.bravevel.pojo.Song;

import app.ads.BaseDialogFragment;

public class AudioEffectDialog extends BaseDialogFragment {
    public static Song song;
    public OnSongReadyListener songReadyListener;

    public interface OnSongReadyListener {
        void onSongReady(Song song);
    }
}
