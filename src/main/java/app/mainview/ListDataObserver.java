package app.mainview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListDataObserver extends RecyclerView.g_2 {
  public final BaseListFragment  fragment;

  public ListDataObserver(BaseListFragment aFragment) {
    this.fragment = aFragment;
  }

  // Called when the adapter's data changes; shows the empty text when there are no items
  @Override
  public void a() {
    fragment.binding. emptyDataTextView.setText(     fragment.getTitle());
    fragment.binding.emptyDataTextView.setVisibility(  fragment.createAdapter().d() == 0 ? View.VISIBLE : View.GONE);
  }
}
