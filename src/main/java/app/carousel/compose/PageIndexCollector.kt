package app.carousel.compose

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

/** Stores each emitted page index in [state] when it differs from the stored one. */
private class PageIndexCollector(
        private val state: MutableIntState
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // The value is compared before writing so that repeated emissions of the same page
            // leave the state untouched.
            val currentPage = state.intValue

            if (currentPage != value) {
                state.intValue = value
            }
        }
    }
