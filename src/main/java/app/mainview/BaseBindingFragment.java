/*
 * Base for pager tabs that show a RecyclerView through PagerGridFragmentBinding. Subclasses supply
 * the binding, the adapter and a title. onCreateView stores the binding, and onViewCreated then
 * sets the adapter and registers a FragmentDataObserver. That observer shows the title as empty
 * text while the adapter has no items.
 */
package app.mainview;

import androidx.loader.app.LoaderManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PagerGridFragmentBinding;
import app.ui.detail.HostedFragment;

public  abstract class BaseBindingFragment extends HostedFragment {
  public PagerGridFragmentBinding binding;

  @Override
  public LoaderManager getLoaderManager() {
    // When nested in a parent fragment, loaders run on the parent's LoaderManager. A fragment
    // without a parent uses its own.
    if (getParentFragment() != null) {
      return getParentFragment().getLoaderManager();
    }
    return super.getLoaderManager();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = createBinding( inflater,  container);
    return binding.frameContainer;
  }

  public abstract PagerGridFragmentBinding createBinding(LayoutInflater inflater, ViewGroup container);

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    binding.  recyclerView.setAdapter(createAdapter());
    createAdapter().registerAdapterDataObserver(new FragmentDataObserver(this));
  }

  public abstract RecyclerView.Adapter createAdapter();

  public abstract String getTitle();
}
