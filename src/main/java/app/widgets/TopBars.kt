package app.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * A screen's top bar: the back (primary) button, then the title content beside it. Tapping the
 * button calls onPrimaryButtonClicked.
 */
@Composable
fun CustomTopBar(
    modifier: Modifier = Modifier,
    primaryButtonText: @Composable () -> Unit = {},
    @DrawableRes primaryButtonPainter: Int,
    onPrimaryButtonClicked: () -> Unit = {},
    contentDescription: String = ""
) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(primaryButtonPainter),
            contentDescription = contentDescription,
            modifier = Modifier.size(24.dp).clickable { onPrimaryButtonClicked() }
        )
        Spacer(Modifier.width(12.dp))
        primaryButtonText()
    }
}

/** The app's background surface under a full-screen dialog's content. */
@Composable
fun AppSurface(content: @Composable () -> Unit) {
    Surface(color = MaterialTheme.colorScheme.background, content = content)
}
