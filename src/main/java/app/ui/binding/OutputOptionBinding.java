/*
 * Inflates the layout activity_output_option without a parent and binds its LinearLayout root, a
 * GridRecyclerView and a Toolbar into final fields. inflate first checks, in order, that
 * ad_container, play_activity, recycler_view and toolbar are all present. The first one that is
 * absent causes a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.welronor.bravevel.recyclerview.GridRecyclerView;
import com.mopub.mobileads.MoPubView;
import com.ob.audip.R;

public final class OutputOptionBinding {
  public final LinearLayout rootLayout;

  public final GridRecyclerView recyclerView;

  public final Toolbar toolbar;

  public OutputOptionBinding(LinearLayout rootLayout, MoPubView adContainer, CardView playActivity,
      GridRecyclerView recyclerView, Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public static OutputOptionBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root element's layout attributes are not turned into layout
    // parameters. The caller is expected to place the returned root itself.
    View root = inflater.inflate(R.layout.activity_output_option, null, false);
    int id;
    missingId: {
      // ad_container and play_activity are checked first, so a layout lacking either one fails
      // before the recycler view is even searched for.
      id = R.id.ad_container;
      MoPubView adContainer = root.findViewById(R.id.ad_container);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.play_activity;
      CardView playActivity = root.findViewById(R.id.play_activity);
      if (playActivity == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      GridRecyclerView recyclerView = root.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = root.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose top view has another type throws
      // ClassCastException here.
      return new OutputOptionBinding((LinearLayout) root, adContainer, playActivity, recyclerView,
          toolbar);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
