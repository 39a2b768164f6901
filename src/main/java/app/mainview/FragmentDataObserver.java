package app.mainview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FragmentDataObserver extends RecyclerView.AdapterDataObserver {
  public final BaseBindingFragment fragment;

  public FragmentDataObserver(BaseBindingFragment aFragment) {
    this.fragment = aFragment;
  }

  // Called when the adapter's data changes; shows the empty text when there are no items
  @Override
  public void onChanged() {
    fragment.binding. emptyText.setText(fragment
        .getTitle());
    // The empty text is shown only when the adapter reports zero items, and hidden again once any
    // arrive.
    fragment.binding. emptyText.setVisibility(fragment. createAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE);
  }
}
