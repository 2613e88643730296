/*
 * A suspend block that, when run with a CoroutineScope, switches the shared bottom-nav
 * color-change state on through enableBottomNavColorChange.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.presentation.navigation.enableBottomNavColorChange
import kotlinx.coroutines.CoroutineScope

class NorraRiaBottomNavColorEffect(
    private val isBottomNavColorChange: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        enableBottomNavColorChange(isBottomNavColorChange)
    }
}
