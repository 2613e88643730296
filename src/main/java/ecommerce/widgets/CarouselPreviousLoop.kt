package ecommerce.widgets

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import h8.CarouselScrollState

import nb.LaunchScope

/**
 * Moves the carousel to the previous item, wrapping to the last item at the start.
 * The lock state is set while the scroll runs.
 */
internal class CarouselPreviousLoop(
    private val carouselScrollState: CarouselScrollState,
    private val swipeLockState: MutableState<Boolean>,
    private val list: List<*>,
    private val swipeIndexState: MutableIntState
) : suspend (LaunchScope) -> Unit {
    /**
     * The lock is set before the scroll and cleared after it returns. An exception thrown by the
     * scroll leaves it set.
     */
    override suspend fun invoke(scope: LaunchScope) {
        setSwipeLocked(swipeLockState, true)
        carouselScrollState.scrollPrevious {
            setSwipeIndex(
                swipeIndexState,
                if (getSwipeIndex(swipeIndexState) == 0) list.lastIndex else getSwipeIndex(swipeIndexState) - 1
            )
        }
        setSwipeLocked(swipeLockState, false)
    }
}
