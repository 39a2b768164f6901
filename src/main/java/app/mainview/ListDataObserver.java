package app.mainview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListDataObserver extends RecyclerView.AdapterDataObserver {
  public final BaseListFragment  fragment;

  public ListDataObserver(BaseListFragment aFragment) {
    this.fragment = aFragment;
  }

  // Called when the adapter's data changes; shows the empty text when there are no items
  @Override
  public void onChanged() {
    fragment.binding. emptyDataTextView.setText(     fragment.getTitle());
    fragment.binding.emptyDataTextView.setVisibility(  fragment.createAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE);
  }
}
