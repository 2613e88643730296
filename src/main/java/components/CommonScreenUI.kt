package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.widgets.CustomToolBarText
import app.widgets.CustomTopBar
import com.galbenia.jazzworld.R

/**
 * A titled screen: the top bar (back button and page title, each with its lookup key), then the
 * content in a white body of the given shape.
 */
@Composable
fun CommonScreenUI(
    pageTitle: String,
    pageTitleKey: String,
    pageBackButtonKey: String,
    shape: Shape,
    onBackPressed: () -> Unit,
    content: @Composable () -> Unit
) {
    Column(modifier = Modifier.fillMaxSize()) {
        CustomTopBar(
            modifier = Modifier.padding(top = 10.dp, start = 16.dp, end = 20.dp),
            primaryButtonText = { CustomToolBarText(text = pageTitle, contentDescription = pageTitleKey) },
            primaryButtonPainter = R.drawable.ic_back_black,
            onPrimaryButtonClicked = onBackPressed,
            contentDescription = pageBackButtonKey
        )
        Box(modifier = Modifier.fillMaxSize().background(Color.White, shape)) {
            content()
        }
    }
}
