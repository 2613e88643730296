/*
 * Draws a two-card stack: the neighbouring item, picked by swipe direction with wraparound, sits
 * behind, and the current item is drawn over it, shifted and tilted by the drag offset from the
 * scroll state.
 */
package app.cardswipe

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import app.carousel.CarouselScrollState
import app.swipe.SwipeDirection

@Composable
fun <T> SwipeCardStack(
    items: List<T>,
    index: Int,
    swipeState: CarouselScrollState,
    swipeDirection: SwipeDirection,
    modifier: Modifier = Modifier,
    cardContent: @Composable (T) -> Unit
){
    // An empty list draws nothing, which also keeps the modulo below from dividing by zero.
    if (items.isEmpty()) return

    val nextIndex = when (swipeDirection) {
        SwipeDirection.Next ->
            (index + 1) % items.size

        // Wraps at both ends: with three items, Next from 2 gives 0 and Previous from 0 gives 2.
        SwipeDirection.Previous ->
            if (index - 1 < 0) items.lastIndex
            else index - 1
    }

    // index must lie in 0..lastIndex or this throws.
    val currentItem = items[index]
    val nextItem = items[nextIndex]

    // Later Box children draw on top, so the current card covers the next one.
    Box(modifier = modifier) {

        // ✅ BACKGROUND (next card)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // subtle scale for depth
                    scaleX = 0.999f
                    scaleY = 0.999f
                }
        ) {
            cardContent(nextItem)
        }

        // ⚠️ FOREGROUND (current card)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {

                    // drag follow
                    swipeState.offset.value.let { offset ->
                        translationX = offset.x
                        // rotation follows the horizontal drag
                        rotationZ = offset.x / 25f
                    }
                }
        ) {
            // A 100 px drag moves this card 100 px and tilts it 4 degrees.
            cardContent(currentItem)
        }
    }
}
