package app.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The frame of a full screen: its content fills the window, and what a route composes after it
 * (pop-ups, sheets) is drawn over it.
 */
@Composable
fun ScreenContainer(content: @Composable () -> Unit) {
    Box(modifier = Modifier.fillMaxSize()) {
        content()
    }
}
