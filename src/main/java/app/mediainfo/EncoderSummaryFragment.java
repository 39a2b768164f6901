/*
 * Supplies the encoder summaries stored in the host MediaInfo activity's view model, or a new
 * empty list when the fragment has no activity.
 */
package app.mediainfo;

import com.welronor.bravevel.mediainfo.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class EncoderSummaryFragment extends SummaryFragment {
    @Override
    public List<SummaryItem> getSummaryItems() {
        if (getActivity() != null) {

            MediaInfoViewModel model = ((MediaInfo) getActivity()).viewModel;

            return model.encoderSummaries;
        }
        return new ArrayList<SummaryItem>();
    }
}
