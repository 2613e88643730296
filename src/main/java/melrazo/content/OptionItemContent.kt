/*
 * Draws one answer option of a lazy list as a full-width rounded card, picked from items by index.
 * The card's background colour and check icon both follow the option's isSelected flag. This class
 * never changes that flag, so the look only changes when recomposition supplies changed data.
 * Tapping the card hands the option and its index to onSelect. A five-unit spacer follows each
 * card.
 */
package melrazo.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.melrazo.response.answersOptions

import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.normalText
import app.resources.MagicBundleKeys

import dimens.DimensionResources

/**
 * Implements the composable (LazyItemScope, Int) function type, so an instance can be passed where
 * a lazy list expects item content; only index chooses the option.
 */
class OptionItemContent(
    private val items: List<answersOptions>,
    private val onSelect: (answersOptions, Int) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Throws IndexOutOfBoundsException when index is outside items, so the item count given to
        // the list must not exceed items.size.
        val data = items[index]

        // Background comes before padding in the chain, so the coloured rounded shape covers the
        // 10-unit inset around the row as well as the row itself.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    if (data.isSelected) ColorPalette.selectedColor() else ColorPalette.unselectedColor(),
                    shape = RoundedCornerShape(DimensionResources.scaledDp(5))
                )
                .padding(
                    horizontal = DimensionResources.scaledDp(10),
                    vertical = DimensionResources.scaledDp(10)
                )
                .customClickable {
                    // Sends the captured option and its index; any change to selection is left to
                    // the callback.
                    onSelect(data, index)
                }
                .semantics {
                    // Appends the index to the key, so each card gets its own description, e.g.
                    // the key followed by 3 for the fourth option.
                    contentDescription = MagicBundleKeys.getMagicBundleQuestionAnswerCard() + index
                }
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Question Slab
                normalText(
                    text = data.slab ?: "",
                    textAlign = TextAlign.Start,
                    textDirection = TextDirection.Content,
                    testID = MagicBundleKeys.getMagicBundleQuestionAnswerText() + index
                )

                // Selection indicator
                val painter = if (data.isSelected)
                    // Uses the same isSelected check as the background, so the icon and the colour
                    // switch together.
                    painterResource(R.drawable.check_round_fill)
                else
                    painterResource(R.drawable.check_round)
                Image(
                    painter,
                    "",
                    modifier = Modifier.size(DimensionResources.scaledDp(20))
                )
            }
        }

        // Spacer
        CustomSpacer(height = 5)

    }
}
