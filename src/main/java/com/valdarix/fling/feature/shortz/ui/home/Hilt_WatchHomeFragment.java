package com.valdarix.fling.feature.shortz.ui.home;

import android.content.Context;
import androidx.lifecycle.ViewModelProvider;
import com.valdarix.fling.databinding.FragmentWatchHomeBinding;
import com.valdarix.fling.di.AppComponent;
import com.valdarix.fling.feature.text_books.ViewBindingFragment;

/**
 * Hand-written counterpart of Hilt's generated base for WatchHomeFragment: fills its @Inject fields
 * from the app's component on attach, and creates its view models there.
 */
public abstract class Hilt_WatchHomeFragment extends ViewBindingFragment<FragmentWatchHomeBinding> {
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    inject();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      AppComponent.from(requireContext()).inject(this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return AppComponent.from(requireContext()).viewModelFactory(this, getArguments());
  }
}
