/*
 * Runs the onboarding result screen. Creating the view hides the tiles, decors, end button, ready
 * text and final decor, and asks the shared activity view model for recommended books. Half a
 * second after resume, a single entrance animation is built and started. Each tile flies in from
 * alternating sides while the progress bar fills and its tint steps through a colour list. A
 * closing step then lifts every tile and decor and fades the status text. When the whole animator
 * ends, the button, ready text and final decor appear, and tapping the button reports the Result
 * page as completed.
 */
package com.valdarix.fling.feature.on_boarding

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.daasuu.ei.Ease
import com.daasuu.ei.EasingInterpolator
import com.valdarix.fling.databinding.FragmentOnBoardingResultBinding
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.applyStatusBarsMargin
import com.valdarix.fling.utils.dpToPx
import com.valdarix.fling.utils.isEven

class OnBoardingResultFragment : Fragment() {

    internal var binding: FragmentOnBoardingResultBinding? = null

    /**
     * Stays non-null after the first run, so a later resume neither rebuilds nor restarts the
     * animation.
     */
    private var animation: Animator? = null

    private val viewModel: OnBoardingActivityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOnBoardingResultBinding.inflate(inflater)
        binding!!.onBoardingResultEndButton.setOnClickListener {
            viewModel.onPageCompleted(OnboardingPage.Result)
        }
        // Tiles and decors start hidden and are only shown by each tile's own doOnStart, so
        // nothing appears before it animates in.
        for (view in binding!!.tiles) {
            view.visibility = View.INVISIBLE
        }

        for (view in binding!!.decors) {
            view.visibility = View.INVISIBLE
        }
        binding!!.onBoardingResultEndButton.visibility = View.INVISIBLE
        binding!!.onBoardingReadyText.visibility = View.INVISIBLE
        binding!!.onBoardingDecorFinal.visibility=View.INVISIBLE
        binding!!.onBoardingFindingStoriesText.applyStatusBarsMargin()

        viewModel.getRecommendedBooks()
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // The animation is created only once, half a second after the fragment resumes
        view?.postDelayed({
            if (animation == null) {
                animation = createAnimation(binding!!)
                animation?.doOnEnd {
                    // The binding is read with a null check here, so an end callback that arrives
                    // after the binding is gone changes nothing.
                    binding?.apply {
                        onBoardingResultEndButton.visibility = View.VISIBLE
                        onBoardingReadyText.visibility = View.VISIBLE
                        onBoardingDecorFinal.visibility = View.VISIBLE
                    }
                }
                animation?.start()
            }
        }, 500)
    }

    private fun createAnimation(b: FragmentOnBoardingResultBinding): Animator {

        val colorStrings = listOf(
            "#FFFFFF", // white
            "#FBC0DC", // pink
            "#FFB694", // peach
            "#C5C3FA", // lavender
            "#FAC3C3"  // rose
        )
        // Tile i tints from colors[i] to colors[i + 1], so one tile's end colour is the next
        // tile's start colour. The five entries therefore give four steps: white to pink, pink to
        // peach, and so on.
        val colors = colorStrings.map { Color.parseColor(it) }

        val root = b.root
        val tiles = b.tiles
        val singleAnimations = tiles.mapIndexed { i, view ->
            val i1 = i + 1
            AnimatorSet().apply {
                // Even-indexed tiles start at the root's right edge, and odd-indexed tiles start
                // one width left of zero, so both begin fully outside the screen.
                val safeOffscreenStartX =
                    if (i.isEven()) root.right.toFloat()
                    else -view.width.toFloat()


                // The offset is added to the view's own rotation and animates back to it: 25
                // degrees for even tiles and -35 for odd ones.
                val rotationDegrees = if (i.isEven()) 25 else -35
                val decor = b.decors[i]
                // Only DEFAULT fades its decors in to full opacity. Every other app type animates
                // decor alpha from 0 to 0, so the decor is made visible but stays transparent.
                val baseAlpha = when (Clone.appType) {
                    AppType.LOVELLA -> 0f
                    AppType.MOONLIT -> 0f
                    AppType.RICH_NOVEL -> 0f
                    AppType.AMORA -> 0f
                    AppType.LOVELIT -> 0f
                    AppType.NOIRLIT -> 0f
                    AppType.DEFAULT -> 1f
                }
                val decorAlpha = baseAlpha

                val progressBar =
                    ValueAnimator.ofArgb(colors[i], colors[i1]).apply {
                        addUpdateListener { animator ->
                            when (Clone.appType) {
                                AppType.LOVELLA -> {}
                                AppType.MOONLIT -> {}
                                AppType.RICH_NOVEL -> {}
                                AppType.AMORA -> {}
                                AppType.LOVELIT -> {}
                                AppType.NOIRLIT -> {}
                                // Only DEFAULT retints the progress drawable; the other app types
                                // ignore the colour updates.
                                AppType.DEFAULT -> {
                                    b.onBoardingResultProgress.progressDrawable.setTint(animator.animatedValue as Int)
                                }
                            }
                        }
                    }
                playTogether(

                    ObjectAnimator.ofFloat(
                        view,
                        "X",
                        // animate X from 'safe offscreen' to actual value
                        safeOffscreenStartX,
                        view.x
                    ),

                    ObjectAnimator.ofFloat(
                        view,
                        "Y",
                        // animate Y from top-20 to actual value
                        dpToPx(-20) + view.y,
                        view.y
                    ),

                    ObjectAnimator.ofFloat(
                        view,
                        "rotation",
                        rotationDegrees + view.rotation,
                        view.rotation
                    ),

                    ObjectAnimator.ofFloat(decor, "alpha", 0f, decorAlpha),
                    progressBar
                )
                // Each tile takes 50 ms longer than the one before: tile 0 takes 800 ms and tile 2
                // takes 900 ms. The back-out easing lets each tile overshoot its place before
                // settling.
                duration = (800 + i * 50).toLong()
                interpolator = EasingInterpolator(Ease.BACK_OUT)
                doOnStart {
                    view.visibility = View.VISIBLE
                    decor.visibility = View.VISIBLE
                }
            }
        }

        val beforeCompletingAnimations = AnimatorSet().apply {
            val allViews = b.tiles + b.decors
            playTogether(
                allViews.map {
                    // With one value, the animator starts from the Y the view has when it runs.
                    // The target is the resting Y read at build time minus 120 dp, so every view
                    // rises by that much.
                    ObjectAnimator.ofFloat(it, "Y", it.y - dpToPx(120))
                } + ObjectAnimator.ofFloat(
                    b.onBoardingFindingStoriesText,
                    "alpha",
                    0f
                )

            )
            duration = 800
        }

        return AnimatorSet().apply {
            // The progress animator is added on its own, so it starts with the first tile. Its
            // duration is the sum of the tile durations, which means it reaches 100 as the last
            // tile lands. For example, four tiles take 800 + 850 + 900 + 950 = 3500 ms.
            play(
                ObjectAnimator.ofInt(b.onBoardingResultProgress, "progress", 100).apply {
                    duration = singleAnimations.sumOf { it.duration }
                    interpolator = EasingInterpolator(Ease.LINEAR)
                }
            )
            playSequentially(singleAnimations + beforeCompletingAnimations)
        }
    }

}
