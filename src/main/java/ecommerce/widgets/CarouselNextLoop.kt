package ecommerce.widgets

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import h8.CarouselScrollState

import nb.LaunchScope

/**
 * Moves the carousel to the next item, wrapping to the first item at the end.
 * The lock state is set while the scroll runs.
 */
internal class CarouselNextLoop(
    private val carouselScrollState: CarouselScrollState,
    private val swipeLockState: MutableState<Boolean>,
    private val list: List<*>,
    private val swipeIndexState: MutableIntState
) : suspend (LaunchScope) -> Unit {
    /**
     * The lock is held for the whole scroll, as in the previous-direction loop.
     */
    override suspend fun invoke(scope: LaunchScope) {
        setSwipeLocked(swipeLockState, true)
        carouselScrollState.scrollNext {
            // Wraps forwards with modulo. For five items, 4 becomes (4+1)%5 = 0. An empty list
            // throws ArithmeticException.
            setSwipeIndex(swipeIndexState, (getSwipeIndex(swipeIndexState) + 1) % list.size)
        }
        setSwipeLocked(swipeLockState, false)
    }
}
