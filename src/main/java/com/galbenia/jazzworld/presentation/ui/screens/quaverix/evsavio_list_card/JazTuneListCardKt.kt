/*
 * Draws one row of a tune list as a white rounded card with a two-digit position number, the tune
 * title and its duration. The caller passes the selected position and this row's index. When they
 * match, all three texts use the selected color and semibold weight. Clicks go through
 * debouncedClick and hand the model, which may be null, to the caller's handler.
 */
package com.galbenia.jazzworld.presentation.ui.screens.quaverix.evsavio_list_card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioModel
import com.galbenia.jazzworld.presentation.components.widgets.CustomNormalText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.utils.debouncedClick
import app.util.AppLogger
import app.ui.theme.ThemeColors
import accessibility.ContentDescriptions2
import dimens.Dimens

@Composable
fun EvsaVioListCardUi(
    selectedPosition: Int,
    index: Int,
    model: EvsaVioModel?,
    evsaVioItemClicked: (EvsaVioModel?) -> Unit
) {
    // Runs on each recomposition; a null model logs the text "null".
    AppLogger.log("TAG_TUNES", "EvsaVioListCardUi: ${model?.title}")
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(Dimens.dp(30))
            )
            .padding(
                horizontal = Dimens.dp(20),
                vertical = Dimens.dp(15)
            )
            .debouncedClick {
                // Passes the model as is, so the handler must accept null.
                evsaVioItemClicked(model)
            }
            .semantics {
                // Appends the zero-based index, not the displayed one-based number, so index 0
                // reads as the prefix plus 0.
                contentDescription = ContentDescriptions2.tuneItemPrefix() + index
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Only the row whose index equals selectedPosition is highlighted; a selectedPosition
        // outside the list's indices highlights none.
        val selectedColor =
            if (selectedPosition == index) {
                ThemeColors.selectedTuneColor()
            } else {
                ThemeColors.defaultTuneColor()
            }
        val fontWeight =
            if (selectedPosition == index) {
                FontWeight.SemiBold
            } else {
                FontWeight.Normal
            }
        // The weight gives this group the leftover width, so the duration keeps its size and the
        // title is cut to one line.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The number is shown one-based and padded to two digits: index 0 gives "01.", index 8
            // gives "09.", index 9 gives "10.", and index 99 or more gives three digits.
            CustomNormalText(
                text = "${(if (index < 9) "0" else "") + (index + 1)}.",
                color = selectedColor,
                fontWeight = fontWeight,
                textDirection = TextDirection.Content,
            )
            CustomSpacer(space = 10)
            CustomNormalText(
                text = model?.title ?: "",
                color = selectedColor,
                fontWeight = fontWeight,
                maxLines = 1
            )
        }
        CustomSpacer(space = 10)
        // Duration is shown after a fixed "00:00:" prefix; a null model or duration shows empty text.
        CustomNormalText(
            text = model?.timeDuration?.let { "00:00:$it" } ?: "",
            color = selectedColor,
            fontWeight = fontWeight
        )

    }

}
