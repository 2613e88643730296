/*
 * Draws a full-width top bar with a black back arrow followed by a bold title. Tapping the arrow
 * calls onBackClick, and the arrow is mirrored for right-to-left layouts, while the title's layout
 * direction is overridden.
 */
package app.brisaren.card

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import app.ui.common.customClickable
import app.ui.common.mirrorForRtl
import dimens.DimensionResources
import app.ui.theme.ColorPalette
import app.widgets.customBoldText
import com.galbenia.jazzworld.R

/**
 * testTag and iconContentDescription default to empty strings. The description is given both to
 * the Icon and to the modifier's semantics block, so both carry the same text.
 */
@Composable
fun TopBarOmnoBundleUi(
    topBarTitle: String,
    onBackClick: () -> Unit = {},
    testTag: String = "",
    iconContentDescription: String = "",
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_back_black),
            contentDescription = iconContentDescription,
            modifier = Modifier
                .customClickable {
                    onBackClick()
                }
                .mirrorForRtl()
                .semantics { this.contentDescription = iconContentDescription },
            tint = Color.Black,
        )
        // Title is always laid out left-to-right
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // testTag is passed positionally as TopBarTitle's second parameter.
            TopBarTitle(topBarTitle = topBarTitle, testTag)
        }
    }
}

@Composable
private fun TopBarTitle(topBarTitle: String, testTag: String) {
    // The title fills the width the Row leaves after the icon. Its size comes from
    // DimensionResources.fontSize(19) and its colour from ColorPalette.getTextColor() at
    // composition time.
    customBoldText(
        modifier = Modifier
            .fillMaxWidth(),
        text = topBarTitle,
        textSize = DimensionResources.fontSize(19),
        color = ColorPalette.getTextColor(),
        fontWeight = FontWeight.ExtraBold,
        testTag = testTag
    )
}
