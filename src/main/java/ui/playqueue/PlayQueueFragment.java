/*
 * Hosts the play queue screen. onCreateView inflates the layout and builds the binding, throwing
 * if the list or the toolbar is missing. onViewCreated then sets up the toolbar, builds the
 * adapter over PlaybackController's queue, and attaches an ItemTouchHelper that rows use through
 * the touchHelper field to start drags. onQueueChanged loads the queue into the adapter again.
 */
package ui.playqueue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.ob.audip.R;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.ui.binding.FastScrollToolbarBinding;
import app.notification.PlaybackController;
import app.ui.detail.HostedFragment;

public class PlayQueueFragment extends HostedFragment
        implements PlayQueueAdapter.QueueListener {

    /**
     * Created in onViewCreated, so onQueueChanged depends on that having run first.
     */
    public PlayQueueAdapter adapter;

    public FastScrollToolbarBinding binding;

    /**
     * Set at the end of onViewCreated; rows read it in dragDropFromTouch, which needs the adapter
     * and this field both in place.
     */
    public ItemTouchHelper touchHelper;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_play_queue, container, false);
        // missingId always names the view being looked up next, so the exception reports the first
        // one absent.
        int missingId = R.id.recyclerview;
        FastScrollRecyclerView recyclerView = (FastScrollRecyclerView) rootView.findViewById(R.id.recyclerview);
        if (recyclerView != null) {
            missingId = R.id.toolbar;
            Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
            if (toolbar != null) {
                // The layout root must be a LinearLayout, or this cast throws.
                LinearLayout layout = (LinearLayout) rootView;
                binding = new FastScrollToolbarBinding(layout, recyclerView, toolbar);
                return layout;
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        binding.toolbar.setTitle(R.string.play_queue);
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_white_24dp);
        binding.toolbar.setNavigationOnClickListener(new PlayQueueBackListener(this));
        // The layout manager is set before the scroll and the adapter that rely on it.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PlayQueueAdapter(PlaybackController.getQueue(),
                getActivity(), this);
        // Called before setAdapter: LinearLayoutManager stores the pending position and applies it
        // at the next layout, so the list opens at the current queue position.
        binding.recyclerView.scrollToPosition(PlaybackController.getQueuePosition());
        binding.recyclerView.setAdapter(adapter);
        // The callback moves rows on screen during a drag and, when the drag ends, asks the
        // service to move the song.
        QueueMoveCallback callback = new QueueMoveCallback(adapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(binding.recyclerView);
    }

    @Override
    public void onQueueChanged() {
        // The whole list is replaced and every row redrawn, since the new queue may differ at any
        // position.
        adapter.songs = PlaybackController.getQueue();
        adapter.notifyDataSetChanged();
    }
}
