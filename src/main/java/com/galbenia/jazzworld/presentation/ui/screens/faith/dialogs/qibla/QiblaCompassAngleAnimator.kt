/*
 * Suspend block that moves the given Animatable toward the compass angle that getComplassAngle
 * computes from the state's current value.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.qibla

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

internal class QiblaCompassAngleAnimator(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val angleComplass: State<Float>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The caller stays suspended until this animation completes or is interrupted.
        animatable.animateTo(getComplassAngle(angleComplass))
    }
}
