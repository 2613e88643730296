/*
 * Effect that clears the support screen's back-pressed flag if it is set, then turns the bottom
 * nav colour change on.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.runtime.MutableState

import com.galbenia.jazzworld.presentation.navigation.enableBottomNavColorChange
import com.galbenia.jazzworld.presentation.ui.screens.support.isBackPressed
import com.galbenia.jazzworld.presentation.ui.screens.support.setBackPressed

import kotlinx.coroutines.CoroutineScope

internal class InAppWebBottomNavColorEffect(
    private val isBottomNavColorChange: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only writes the flag when it is set; the colour change is enabled in both cases.
        if (isBackPressed()) {
            setBackPressed(false)
        }
        enableBottomNavColorChange(isBottomNavColorChange)
    }

}
