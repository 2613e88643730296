package app.carousel

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset

/**
 * The swipe of a card stack's top card (SwipeCardStack): its offset while it moves, and the swipes that take it
 * off to the side so the stack moves on to the next or the previous card.
 */
@Stable
class CarouselScrollState {
    val offset = Animatable(Offset.Zero, Offset.VectorConverter)

    /** Swipes the top card off to the right, then [onSwiped] (the stack moves on) and the offset comes back. */
    suspend fun scrollNext(onSwiped: () -> Unit) = swipe(1f, onSwiped)

    /** Swipes the top card off to the left, then [onSwiped] and the offset comes back. */
    suspend fun scrollPrevious(onSwiped: () -> Unit) = swipe(-1f, onSwiped)

    private suspend fun swipe(direction: Float, onSwiped: () -> Unit) {
        offset.animateTo(Offset(direction * 1200f, 0f), tween(250))
        onSwiped()
        offset.snapTo(Offset.Zero)
    }
}

@Composable
fun rememberCarouselScrollState(): CarouselScrollState = remember { CarouselScrollState() }
