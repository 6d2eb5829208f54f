/*
 * Hosts the Compose home screen inside a view-binding layout and wires it to WatchHomeViewModel.
 * onCreateView inflates the binding and sets Compose content. That content collects the view
 * model's home, series and premium flows as state and passes them to HomeScreen. User actions flow
 * back out: event reports and likes go to the view model, errors show a snackbar, and picking a
 * series opens WatchPlayerDialog. The binding is held only between onCreateView and onDestroyView.
 */
package com.valdarix.fling.feature.shortz.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentWatchHomeBinding
import com.valdarix.fling.feature.shortz.ui.videoplayer.WatchPlayerDialog
import com.valdarix.fling.shortz.home.HomeScreen
import com.valdarix.fling.shortz.utils.FlingShortzException
import com.valdarix.fling.ui.FlingSnackbar
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class WatchHomeFragment : Hilt_WatchHomeFragment() {

  private val viewModel: WatchHomeViewModel by viewModels()

  @Inject
  lateinit var analytics: SwissKnifeAnalytics

  /**
   * This is nullable so it can be dropped in onDestroyView; it is non-null only while the
   * fragment's view exists.
   */
  private var binding : FragmentWatchHomeBinding? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentWatchHomeBinding.inflate(inflater, container, false)
    // The just-assigned binding is passed in directly, so setupView works with a non-null value.
    setupView(binding!!)
    return binding!!.root
  }

  private fun setupView(binding: FragmentWatchHomeBinding) {

    binding.watchHome.setContent {
      // Each collectAsState recomposes this content whenever its flow emits a new value.
      val homeState = viewModel.homeState.collectAsState()
      val seriesState = viewModel.seriesState.collectAsState()
      val userPremium = viewModel.userPremium.collectAsState()

      HomeScreen(
        homeScreenState = homeState,
        seriesState = seriesState,
        contentPadding = PaddingValues(
          top = 10.dp,
          bottom = if (userPremium.value) {
            100.dp
          } else {
            160.dp
          },
        ),
        onErrorEvent = { error: FlingShortzException ->
          FlingSnackbar(requireView()).showError(getString(error.messageIdRes))
        },
        reportEvent = { eventName: String?,
            source: String?,
            seriesId: String?,
            collectionType: String?,
            episodeNumber: Int?,
            seasonNumber: Int? ->
          viewModel.logEvent(
            eventName = eventName,
            source = source,
            collectionType = collectionType,
            seriesId = seriesId,
            episodeNumber = episodeNumber,
            seasonNumber = seasonNumber
          )
        },
        setLikeListener = { id, liked ->
          viewModel.setLike(id, liked)
        },
        onNavigateWatchSeries = { seriesId, _, collection ->
          WatchPlayerDialog.newInstance(seriesId, collection)
            .showSingle(parentFragmentManager, "videoPlayer")
        }
      )
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clearing the binding after super lets the old view hierarchy be released while the fragment
    // instance itself stays alive.
    binding = null
  }

  override fun getToolbar(): Toolbar? = null
}
