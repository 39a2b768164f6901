/*
 * List-style version of the grid base, built on PagerListBinding. onCreateView stores the binding.
 * onViewCreated then sets the subclass adapter on the recycler view and registers a
 * ListDataObserver, which fills the empty-data text with the title and shows it only when there
 * are no items.
 */
package app.mainview;

import androidx.loader.app.LoaderManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PagerListBinding;
import app.ui.detail.HostedFragment;

public  abstract class BaseListFragment  extends HostedFragment {
  public PagerListBinding binding;

  @Override
  public LoaderManager getLoaderManager() {
    // Child fragments borrow the parent's LoaderManager so their loaders live at the parent level;
    // without a parent the fragment's own manager is used.
    if (getParentFragment() != null) {
      return getParentFragment().getLoaderManager();
    }
    return super.getLoaderManager();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = createBinding( inflater,  container);
    return binding.rootView;
  }

  public abstract PagerListBinding createBinding(LayoutInflater inflater, ViewGroup container);

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    binding. recyclerView.setAdapter(createAdapter());
    createAdapter().registerAdapterDataObserver(new ListDataObserver(this));
  }

  public abstract RecyclerView.Adapter createAdapter();

  public abstract String getTitle();
}
