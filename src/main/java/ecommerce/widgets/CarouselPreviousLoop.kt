package ecommerce.widgets

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import app.carousel.CarouselScrollState

import kotlinx.coroutines.CoroutineScope

/**
 * Moves the carousel to the previous item, wrapping to the last item at the start.
 * The lock state is set while the scroll runs.
 */
internal class CarouselPreviousLoop(
    private val carouselScrollState: CarouselScrollState,
    private val swipeLockState: MutableState<Boolean>,
    private val list: List<*>,
    private val swipeIndexState: MutableIntState
) : suspend (CoroutineScope) -> Unit {
    /**
     * The lock is set before the scroll and cleared after it returns. An exception thrown by the
     * scroll leaves it set.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        swipeLockState.value = true
        carouselScrollState.scrollPrevious {
            swipeIndexState.intValue = if (swipeIndexState.intValue == 0) list.lastIndex else swipeIndexState.intValue - 1
        }
        swipeLockState.value = false
    }
}
