/*
 * Asks whether the user is over 18 and passes the answer to the view model that this page shares
 * with its host activity. When the view is created it logs a "viewed" event, adds a status-bar
 * margin to the image for every app type except AMORA, and wires both buttons to one handler. A
 * click logs the yes or no event, stores the age answer and then reports the Over18 page as
 * completed to the view model.
 */
package com.valdarix.fling.feature.on_boarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentOnBoarding18plusBinding
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.applyStatusBarsMargin
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class OnBoarding18plusFragment : Hilt_OnBoarding18plusFragment() {

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    private var binding: FragmentOnBoarding18plusBinding? = null

    /**
     * Scoped to the activity, so this is the same instance that OnBoardingActivity creates with
     * viewModels() and observes for page changes and completion.
     */
    private val viewModel: OnBoardingActivityViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The local val is used for setup below, and the field keeps the same binding for the
        // fragment's lifetime.
        val binding = FragmentOnBoarding18plusBinding.inflate(inflater).also { this.binding = it }
        sendEventScreenViewed()
        when (Clone.appType) {
            AppType.AMORA -> Unit
            AppType.DEFAULT,
            AppType.LOVELLA,
            AppType.MOONLIT,
            AppType.RICH_NOVEL,
            AppType.LOVELIT,
            AppType.NOIRLIT -> {
                binding.over18Image.applyStatusBarsMargin()
            }
        }
        binding.over18Button.setOnClickListener { onContentOptionClicked(true) }
        binding.under18Button.setOnClickListener { onContentOptionClicked(false) }
        return binding.root
    }

    /**
     * Order matters: the analytics event and the age flag are recorded before the page is reported
     * as completed.
     */
    private fun onContentOptionClicked(matureContent: Boolean) {
        sendEventsClick18Year(matureContent)
        viewModel.setUserOver18(matureContent)
        moveNextStep()
    }

    private fun moveNextStep() {
        viewModel.onPageCompleted(OnboardingPage.Over18)
    }

    private fun sendEventScreenViewed() {
        analytics.logEvent(AnalyticsEvent.OnboardingAgeOver18Viewed())
    }

    private fun sendEventsClick18Year(matureContent: Boolean) {
        val eventWithAge = if (matureContent) {
            AnalyticsEvent.OnboardingAgeOver18YesClicked()
        } else {
            AnalyticsEvent.OnboardingAgeOver18NoClicked()
        }

        // The lambda only wraps a single event in a list.
        analytics.logMany {
            listOf(eventWithAge)
        }

        // Only the "no" answer sets the age user property here; a "yes" answer leaves it
        // unchanged.
        if (!matureContent) {
            viewModel.setUserPropertyAge("less_18")
        }
    }
}
