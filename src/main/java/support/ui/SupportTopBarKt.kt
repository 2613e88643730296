/*
 * Draws a transparent 60dp top bar with a centred bold white title, a back icon at the start edge
 * and an optional action icon at the end edge. All three children share one Box, so the icons are
 * drawn over the title row instead of pushing it aside, and a long title can run under them.
 */
package support.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDirection
import app.ui.common.customClickable
import app.ui.common.mirrorForRtl
import app.widgets.customBoldText
import com.galbenia.jazzworld.R
import dimens.DimensionResources

@Composable
fun SupportTopBar(
    title: String = "",
    onClickBack: () -> Unit = {},
    icon2: Int = -1,
    onClickIcon2: () -> Unit = {},
    contentDescriptionBack: String = "",
    tag: String = "",
    backIcon: Int = R.drawable.ic_back_black,
    ) {
    // The 24 horizontal padding also insets both icons from the bar's edges, because they are
    // children of the same padded Box.
    val h60 = DimensionResources.dp(60)
    val h24 = DimensionResources.dp(24)
    val h10 = DimensionResources.dp(10)
    val h17 = DimensionResources.sp(17)
    val backgroundColor = Color.Transparent

    Box(
        Modifier
            .fillMaxWidth()
            .height(h60)
            .background(backgroundColor)
            .padding(horizontal = h24)
    ) {
        // The Row fills the whole padded Box, so Arrangement.Center centres the title on the full
        // bar width whatever the icon widths are; the extra 10 start padding nudges it toward the
        // end.
        Row(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterVertically) {
            customBoldText(
                modifier = Modifier.padding(start = h10),
                text = title,
                fontSize = h17,
                color = Color.White,
                textDirection = TextDirection.Unspecified,
                textTestTag = tag
            )
        }
        // The back icon always renders, even with the default no-op click handler, and its
        // description is set both on the Icon and again in the semantics block.
        Icon(
            painter = painterResource(backIcon),
            contentDescription = contentDescriptionBack,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .customClickable { onClickBack.invoke() }
                .mirrorForRtl()
                .semantics {
                    contentDescription = contentDescriptionBack
                },
            tint = Color.White
        )
        // -1 means no action icon; any other value is passed to painterResource and must be a
        // valid drawable id. This icon has no content description.
        if (icon2 != -1)
            Icon(
                painter = painterResource(icon2),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .customClickable { onClickIcon2.invoke() },
                tint = Color.White
            )
    }
}
