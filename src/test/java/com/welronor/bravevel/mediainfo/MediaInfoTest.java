/*
 * Installs the host codec list through HostCodecs and opens the media info screen. It checks the
 * screen's view model: mp3 among the encoder summaries as both decoder and encoder, AMR-WB among
 * decoders but not encoders, a libmp3lame encoder among the codec items, and three pager tabs.
 */
package com.welronor.bravevel.mediainfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.mediainfo.CodecInfoItem;
import app.mediainfo.SummaryItem;
import host.HostCodecs;

@RunWith(RobolectricTestRunner.class)
public class MediaInfoTest {

    // the host's codecs are Debian ffmpeg's: mp3 is decoded and encoded (lame), AMR-WB only decoded
    @Test
    public void theTabsShowTheHostsAudioCodecs() {
        HostCodecs.install();
        MediaInfo activity = Robolectric.setupActivity(MediaInfo.class);

        SummaryItem mp3 = find(activity, "MPEG-1/MPEG-2 Audio");
        assertTrue(mp3.decoder && mp3.encoder);
        assertTrue(activity.viewModel.encoderSummaries.stream().noneMatch(i -> i.title.equals("AMR-WB")));
        assertTrue(activity.viewModel.decoderSummaries.stream().anyMatch(i -> i.title.equals("AMR-WB")));
        boolean lame = false;
        for (CodecInfoItem item : activity.viewModel.codecItems) {
            // |= stays true once any item matches, so the order of codec items doesn't matter.
            lame |= item.codecInfo.getName().equals("ffmpeg.libmp3lame.encoder") && item.codecInfo.isEncoder();
        }
        assertTrue(lame);
        assertEquals(3, activity.<androidx.viewpager.widget.ViewPager>findViewById(com.ob.audip.R.id.view_pager).getAdapter().getCount());
    }

    /**
     * Searches only the encoder summaries; a missing title fails with that title as the message.
     */
    private static SummaryItem find(MediaInfo activity, String title) {
        for (SummaryItem item : activity.viewModel.encoderSummaries) {
            if (item.title.equals(title)) return item;
        }
        throw new AssertionError(title);
    }
}
