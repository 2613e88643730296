package ecommerce.widgets

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import app.carousel.CarouselScrollState

import kotlinx.coroutines.CoroutineScope

/**
 * Moves the carousel to the next item, wrapping to the first item at the end.
 * The lock state is set while the scroll runs.
 */
internal class CarouselNextLoop(
    private val carouselScrollState: CarouselScrollState,
    private val swipeLockState: MutableState<Boolean>,
    private val list: List<*>,
    private val swipeIndexState: MutableIntState
) : suspend (CoroutineScope) -> Unit {
    /**
     * The lock is held for the whole scroll, as in the previous-direction loop.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        swipeLockState.value = true
        carouselScrollState.scrollNext {
            // Wraps forwards with modulo. For five items, 4 becomes (4+1)%5 = 0. An empty list
            // throws ArithmeticException.
            swipeIndexState.intValue = (swipeIndexState.intValue + 1) % list.size
        }
        swipeLockState.value = false
    }
}
