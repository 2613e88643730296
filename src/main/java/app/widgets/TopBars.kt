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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.sp
import com.galbenia.jazzworld.presentation.components.widgets.CustomTopBarNoOpClick

/**
 * A screen's top bar: the back (primary) button, then the title content beside it. Tapping the
 * button calls onPrimaryButtonClicked. A screen with a second action (a filter) gives its text
 * and/or icon at the end of the bar; tapping them calls onSecondaryButtonClicked.
 */
@Composable
fun CustomTopBar(
    modifier: Modifier = Modifier,
    primaryButtonText: @Composable () -> Unit = {},
    @DrawableRes primaryButtonPainter: Int,
    onPrimaryButtonClicked: () -> Unit = {},
    contentDescription: String = "",
    secondaryButtonText: (@Composable () -> Unit)? = null,
    @DrawableRes secondaryButtonPainter: Int? = null,
    onSecondaryButtonClicked: () -> Unit = CustomTopBarNoOpClick,
    secondaryContentDescription: String = ""
) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(primaryButtonPainter),
            contentDescription = contentDescription,
            modifier = Modifier.size(24.dp).clickable { onPrimaryButtonClicked() }
        )
        Spacer(Modifier.width(12.dp))
        primaryButtonText()
        if (secondaryButtonText != null || secondaryButtonPainter != null) {
            Spacer(Modifier.weight(1f))
            Row(
                modifier = Modifier.clickable { onSecondaryButtonClicked() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                secondaryButtonText?.invoke()
                secondaryButtonPainter?.let {
                    Image(
                        painter = painterResource(it),
                        contentDescription = secondaryContentDescription,
                        modifier = Modifier.size(24.dp)
                    )
                }
            }
        }
    }
}

/** The app's background surface under a full-screen dialog's content. */
@Composable
fun AppSurface(content: @Composable () -> Unit) {
    Surface(color = MaterialTheme.colorScheme.background, content = content)
}

/**
 * A top bar with a back arrow and the title at the start. The tags name the title and the back
 * button for tests and accessibility; the colour form tints the title and the arrow.
 */
@Composable
fun TobBarStart(
    title: String,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier,
    titleTag: String? = null,
    backButtonTag: String? = null,
) = TobBarStartRow(title, onBackPressed, modifier, titleTag, backButtonTag, Color.Black, Color.Black)

@Composable
fun TobBarStart(
    title: String,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier,
    titleColor: Color,
    iconColor: Color,
) = TobBarStartRow(title, onBackPressed, modifier, null, null, titleColor, iconColor)

@Composable
private fun TobBarStartRow(
    title: String,
    onBackPressed: () -> Unit,
    modifier: Modifier,
    titleTag: String?,
    backButtonTag: String?,
    titleColor: Color,
    iconColor: Color,
) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = backButtonTag ?: "back",
            tint = iconColor,
            modifier = Modifier
                .size(24.dp)
                .clickable(onClick = onBackPressed)
                .testTag(backButtonTag ?: "back"),
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = title,
            color = titleColor,
            fontSize = 18.sp,
            modifier = Modifier.testTag(titleTag ?: title),
        )
    }
}
