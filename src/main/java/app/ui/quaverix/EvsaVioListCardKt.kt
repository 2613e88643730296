/*
 * Draws one row of a numbered tune list as a rounded white card, with a position number and a
 * single-line title on the left and a duration on the right. The row whose index equals
 * selectedIndex gets the selected color and SemiBold weight, and the other rows get the default
 * ones. Tapping anywhere on the card passes evsaVioModel to evsaVioItemClicked, and the
 * accessibility description is the label from RbtKeys with the index appended.
 */
package app.ui.quaverix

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
import app.resources.RbtKeys
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.widgets.CustomSpacer
import app.widgets.normalText
import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioModel
import dimens.DimensionResources

@Composable
fun EvsaVioListCardUi(
    selectedIndex: Int,
    index: Int,
    evsaVioModel: EvsaVioModel?,
    evsaVioItemClicked: (EvsaVioModel?) -> Unit
) {
    AppLogger.d("TAG_TUNES", "EvsaVioListCardUi: " + evsaVioModel?.title)
    // Selection comes only from comparing selectedIndex with this row's index, and the font weight
    // below uses the same test, so color and weight always change together.
    val color: Color = if (selectedIndex == index) {
        ColorPalette.selectedTextColor()
    } else {
        ColorPalette.defaultTextColor()
    }
    val fontWight: FontWeight = if (selectedIndex == index) FontWeight.SemiBold else FontWeight.Normal
    // Pad single-digit positions with a leading zero.
    val count = if (index < 9) "0" else ""
    val title = evsaVioModel?.title ?: ""
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, shape = RoundedCornerShape(DimensionResources.scaledDp(30)))
            .padding(horizontal = DimensionResources.scaledDp(20), vertical = DimensionResources.scaledDp(15))
            .customClickable {
                // The model is passed on as given, so a null model still fires the callback with
                // null.
                evsaVioItemClicked(evsaVioModel)
            }
            .semantics {
                // This uses the zero-based index, not the number shown, so the first row's
                // description ends in 0 while its text reads "01.".
                contentDescription = RbtKeys.getRbtListItemButton() + "$index"
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this inner row the width left over after the duration, which keeps the
        // duration pinned to the right edge.
        Row(
            modifier = Modifier
                .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The shown number is index + 1, so index 0 reads "01." and index 8 reads "09.", while
            // from index 9 the prefix is empty and it reads "10.".
            normalText(
                text = "$count${(index + 1)}.",
                fontColor = color,
                fontWeight = fontWight,
                textDirection = TextDirection.Content
            )
            CustomSpacer(widthDp = 10)
            normalText(
                text = title,
                fontColor = color,
                fontWeight = fontWight,
                maxLines = 1
            )
        }
        CustomSpacer(widthDp = 10)
        // A fixed "00:00:" goes in front of timeDuration. A null model or duration shows empty
        // text.
        normalText(text = evsaVioModel?.timeDuration?.let { "00:00:$it" } ?: "", fontColor = color, fontWeight = fontWight)
    }
}
