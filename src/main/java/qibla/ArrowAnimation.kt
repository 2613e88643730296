package qibla

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/**
 * Reads the offset state when the block runs, so each run animates toward the latest value rather
 * than one captured at construction.
 */
internal class ArrowAnimation(
    private val arrow: Animatable<Float, AnimationVector1D>,
    private val offset: State<Float>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        arrow.animateTo(offset.value)
    }
}
