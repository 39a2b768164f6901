package com.welronor.bravevel.mediainfo;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ob.audip.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.ads.BaseActivity;
import app.mediainfo.CodecInfoItem;
import app.mediainfo.CodecListFragment;
import app.mediainfo.DecoderSummaryFragment;
import app.mediainfo.EncoderSummaryFragment;
import app.mediainfo.MediaInfoViewModel;
import app.mediainfo.SummaryItem;

/**
 * The device's audio codecs (MediaCodecList) in three tabs: the audio types that a decoder takes,
 * those that an encoder takes, and the codecs themselves by name.
 */
public class MediaInfo extends BaseActivity {

    public MediaInfoViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_info);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // the tabs read the view model when they are made, so it is filled first
        viewModel = new ViewModelProvider(this).get(MediaInfoViewModel.class);
        if (viewModel.rawCodecInfos == null) {
            loadCodecs();
        }

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), this));
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void loadCodecs() {
        MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos();
        viewModel.rawCodecInfos = new ArrayList<>(Arrays.asList(infos));

        // one item per audio type, marked with whether a decoder and an encoder take it; the
        // decoders' tab lists the types a decoder takes, the encoders' tab those an encoder takes
        List<SummaryItem> summaries = viewModel.summarizer.groupByMimeType(viewModel.rawCodecInfos, "audio");
        // the summarizer's order is unspecified: by title, as the fast scroller's letters go
        Collections.sort(summaries, (a, b) -> a.title.compareToIgnoreCase(b.title));
        viewModel.decoderSummaries = new ArrayList<>();
        viewModel.encoderSummaries = new ArrayList<>();
        for (SummaryItem item : summaries) {
            if (item.decoder) {
                viewModel.decoderSummaries.add(item);
            }
            if (item.encoder) {
                viewModel.encoderSummaries.add(item);
            }
        }
        List<MediaCodecInfo> audioCodecs = new ArrayList<>();
        for (MediaCodecInfo info : infos) {
            if (isAudio(info)) {
                audioCodecs.add(info);
            }
        }
        Collections.sort(audioCodecs, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        viewModel.codecItems = new ArrayList<>();
        for (MediaCodecInfo info : audioCodecs) {
            viewModel.codecItems.add(new CodecInfoItem(info));
        }
    }

    // a codec with any type of the audio class, as CodecSummarizer counts it
    public static boolean isAudio(MediaCodecInfo info) {
        for (String type : info.getSupportedTypes()) {
            if (type.toLowerCase(Locale.ENGLISH).startsWith("audio/")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decoders, encoders and the codec list as tabs.
     */
    public static final class PagerAdapter extends FragmentPagerAdapter {
        public final MediaInfo activity;

        public PagerAdapter(FragmentManager fm, MediaInfo activity) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new DecoderSummaryFragment();
                case 1:
                    return new EncoderSummaryFragment();
                default:
                    return new CodecListFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return activity.getString(R.string.decoders);
                case 1:
                    return activity.getString(R.string.encoders);
                default:
                    return activity.getString(R.string.all_codecs);
            }
        }
    }
}
