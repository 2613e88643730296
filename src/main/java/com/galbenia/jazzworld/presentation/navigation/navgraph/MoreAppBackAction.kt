package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.utils.ThrottleFirst
import kotlinx.coroutines.CoroutineScope

internal class MoreAppBackAction(
    private val throttleFirst: ThrottleFirst,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Only the first back press within the throttle window pops the back stack.
        throttleFirst.debounce(scope) {
            navController.popBackStack()
            // The bottom-back callback is reset to false only after the pop, and only inside the
            // throttled block, so an ignored press changes neither.
            onBottomBackNavBackPress(false)
        }
    }
}
