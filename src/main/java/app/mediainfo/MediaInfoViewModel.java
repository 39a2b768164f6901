/*
 * Keeps codec data for the media-info screens in a ViewModel so it survives configuration changes;
 * the lists stay null until assigned.
 */
package app.mediainfo;

import android.media.MediaCodecInfo;

import androidx.lifecycle.ViewModel;

import java.util.List;

public class MediaInfoViewModel extends ViewModel
{

    public final CodecSummarizer summarizer = new CodecSummarizer();

    public List<CodecInfoItem> codecItems;

    public List<MediaCodecInfo> rawCodecInfos;

    public List<SummaryItem> decoderSummaries;

    public List<SummaryItem> encoderSummaries;
}
