package com.valdarix.fling.feature.shortz.ui.videoplayer;

import android.content.Context;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import com.valdarix.fling.di.AppComponent;

/**
 * Hand-written counterpart of Hilt's generated base for WatchPlayerDialog: fills its @Inject fields
 * from the app's component on attach, and creates its view models there.
 */
public abstract class Hilt_WatchPlayerDialog extends DialogFragment {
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
