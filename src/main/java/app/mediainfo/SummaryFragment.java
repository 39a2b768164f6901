/*
 * Shows a list of SummaryItems in a RecyclerView, with each subclass choosing the list by
 * implementing getSummaryItems.
 */
package app.mediainfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.welronor.bravevel.helper.WrapContentLinearLayoutManager;
import com.ob.audip.R;

import java.util.List;

public abstract class SummaryFragment extends Fragment
{
    public RecyclerView summaryList;

    /**
     * Runs after onCreateView has bound summaryList, then configures the list and attaches an
     * adapter over the subclass's list, used as given rather than copied.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // Declares that adapter changes never change the list's own size, letting RecyclerView
        // skip re-measuring itself.
        summaryList.setHasFixedSize(true);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL);
        summaryList.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        summaryList.addItemDecoration(mDividerItemDecoration);

        List<SummaryItem> items = getSummaryItems();
        summaryList.setAdapter(new SummaryAdapter(items));

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.summary, container, false);
        summaryList = v.findViewById(R.id.listViewSummary);
        return v;
    }


    /**
     * Must not return null, since the adapter calls size on the returned list.
     */
    public abstract List<SummaryItem> getSummaryItems();
}
