/*
 * Builds the settings screen: it sets the layout, gives the toolbar its title and back arrow, and
 * places a SettingsFragment in the settings container.
 */
package com.welronor.musicplayer.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ob.audip.R;

import app.settings2.SettingsFragment;
import app.ui.callbacks.CloseActivityClickListener;

/**
 * The music player's settings (start page, equalizer): R.xml.preferences shown by the
 * SettingsFragment under a toolbar whose back arrow closes the screen.
 */
public class SettingMusicPlayerActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_music_player);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.settings);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_white_24dp);
        toolbar.setNavigationOnClickListener(new CloseActivityClickListener(this));
        // The fragment is added only on a fresh start. After a recreation the fragment manager
        // restores the fragment it already holds, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, new SettingsFragment())
                    .commit();
        }
    }
}
