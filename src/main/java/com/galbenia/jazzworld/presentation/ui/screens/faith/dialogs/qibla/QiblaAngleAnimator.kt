/*
 * Suspend block that animates the given Animatable toward the angle that getQiblaAngle computes
 * from the state's current value.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.qibla

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

internal class QiblaAngleAnimator(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val angleQibla: State<Float>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // animateTo suspends until the animation ends or a newer animation interrupts it.
        animatable.animateTo(getQiblaAngle(angleQibla))
    }
}
