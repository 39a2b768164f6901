/*
 * Adapter observer that calls the fragment's onContentLoaded on each full data-set change. Only
 * onChanged is overridden, so range-specific notifications do not trigger it.
 */
package app.ui.detail;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class DataSetChangeObserver extends RecyclerView.AdapterDataObserver {
  public final BaseDetailFragment fragment;

  @Override public void onChanged() {
    BaseDetailFragment fragment = this.fragment;
    Objects.requireNonNull(fragment);
    fragment.onContentLoaded();
  }

  public DataSetChangeObserver(BaseDetailFragment fragment) {
   this.fragment = fragment;
  }
}
