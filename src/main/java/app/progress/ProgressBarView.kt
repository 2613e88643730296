/*
 * Shows a loading layout whose logo spins and pulses. startAnimation runs three repeating
 * animations on the logo, and stopAnimation cancels them and hides the view. startAnimation must
 * run before stopAnimation, because animation1 is only assigned there.
 */
package app.progress

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.golootlo.golootlowebviewlibrary.R

@SuppressLint("ViewConstructor")
internal open class ProgressBarView(context: Context) : RelativeLayout(context) {
  private lateinit var animation1: AnimatorSet

  init {
    initViews()
  }

  private fun initViews() {
    inflate(context, R.layout.golootlo_progress_bar, this)
    // Changes to this layout's children are animated.
    layoutTransition = LayoutTransition()
    setBackgroundResource(R.drawable.background)
  }

  fun startAnimation() {
    val golootloLogo = findViewById<ImageView>(R.id.golootloLogo)

    animation1 = AnimatorSet().apply {
      playTogether(
        ObjectAnimator.ofFloat(golootloLogo, "rotationY", 0f, 360f),
        ObjectAnimator.ofFloat(golootloLogo, "scaleX", .2f, .5f),
        ObjectAnimator.ofFloat(golootloLogo, "scaleY", .2f, .5f))
      interpolator = LinearInterpolator()
      // Each pass takes 1000 ms and is shared by all three child animations.
      duration = 1_000
    }

    // Repeat settings go on each child, because AnimatorSet has no repeat count of its own.
    // REVERSE makes the logo turn back from 360 to 0 and shrink from 0.5 to 0.2 scale.
    for (animator in animation1.childAnimations) {
      (animator as ObjectAnimator).apply {
        repeatCount = ObjectAnimator.INFINITE
        repeatMode = ObjectAnimator.REVERSE
      }
    }
    animation1.start()
  }

  fun stopAnimation() {
    animation1.cancel()
    // GONE also removes the view from layout.
    visibility = View.GONE
  }
}
