/*
 * Animates a floating heart by launching its rise and its fade as two parallel coroutines in the
 * caller's scope, both linear over the same duration.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs the float-up and fade-out tweens of a floating heart concurrently. */
internal class FloatingHeartRiseAndFade(
	private val offsetY: Animatable<Float, AnimationVector1D>,
	private val animationDuration: Int,
	private val heartAlpha: Animatable<Float, AnimationVector1D>,
) : suspend (CoroutineScope) -> Job {
	override suspend fun invoke(scope: CoroutineScope): Job {
		// The rise job is not returned, so cancelling the returned job stops only the fade while
		// the rise runs on.
		scope.launch {
			// -280f is a target position, not a step, so the heart moves there from wherever
			// offsetY currently is.
			offsetY.animateTo(-280f, tween(animationDuration, easing = LinearEasing))
		}
		return scope.launch {
			heartAlpha.animateTo(0f, tween(animationDuration, easing = LinearEasing))
		}
	}
}
