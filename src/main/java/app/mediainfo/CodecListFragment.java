/*
 * Shows the device codec list in a fast-scrolling RecyclerView, taking its items from the host
 * activity's view model.
 */
package app.mediainfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.welronor.bravevel.helper.WrapContentLinearLayoutManager;
import com.welronor.bravevel.mediainfo.MediaInfo;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.ob.audip.R;

import java.util.ArrayList;
import java.util.List;

public class CodecListFragment extends Fragment {

    public FastScrollRecyclerView codecList;

    /**
     * Runs after onCreateView, so codecList is already bound. The host must be the MediaInfo
     * activity for the cast to work, and without an activity the list is empty.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        List<CodecInfoItem> codecItems;

        if (getActivity() != null) {

            MediaInfoViewModel model = ((MediaInfo) getActivity()).viewModel;

            codecItems = model.codecItems;

        } else {
            codecItems = new ArrayList<CodecInfoItem>();
        }

        codecList.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        codecList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The adapter receives the view model's list itself, so that list must be filled before
        // this point, as the adapter calls size on it.
        codecList.setAdapter(new CodecListAdapter(codecItems));

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.codec_list, container, false);
        codecList = v.findViewById(R.id.listViewCodecs);
        return v;
    }



}
