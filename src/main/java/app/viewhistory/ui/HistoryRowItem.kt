/*
 * Draws one filter tab of the history screen as a rounded 70×60 dp chip, with an icon above its
 * label, and calls onClick when tapped. items.isSelected drives every visual choice: the
 * background, the label colour and weight, and the icon tint switch between palette colours and
 * white. The "sms" identifier is a special case with its own selected and unselected drawables
 * shown untinted, while every other tab draws its iconRes with the computed tint.
 */
package app.viewhistory.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import dimens.DimensionResources
import androidx.compose.foundation.clickable
import app.ui.theme.ColorPalette
import app.resources.HistoryKeys
import app.viewhistory.model.FilterItem
import app.widgets.normalText
import com.galbenia.jazzworld.AppResources

@Composable
fun HistoryRowItem(
    items: FilterItem,
    onClick: () -> Unit
) {

    val backgroundColor = if (items.isSelected) ColorPalette.primaryColor()
    else ColorPalette.secondaryColor()

    // Only non-"sms" icons use this tint; the "sms" drawables keep their own colours through
    // Color.Unspecified below.
    val notChangedIconTint = if (items.isSelected) {
        Color.White
    } else {
        ColorPalette.primaryColor()
    }

    val textColor = if (items.isSelected) {
        Color.White
    } else {
        ColorPalette.primaryColor()
    }

    val fontWeight = if (items.isSelected) {
        FontWeight.ExtraBold
    } else {
        FontWeight.Normal
    }

    // Only the "sms" tab uses these drawables; other tabs show their own iconRes
    val icon = if (items.isSelected){

        // A selected tab that is not "sms" also gets the unselected drawable here, but such tabs
        // never display this value.
        when(items.identifier){

            "sms" -> painterResource(AppResources.drawable.ic_sms_selected_history)
            else -> painterResource(AppResources.drawable.ic_sms_unselected_history)

        }

    } else {
        painterResource(AppResources.drawable.ic_sms_unselected_history)
    }



    // Padding comes first, so the 6 dp side margin lies outside the 70 dp chip: the slot is 82 dp
    // wide, and neither tap nor background reaches the margin.
    Column(
        modifier = Modifier
            .padding(
                horizontal = DimensionResources.dp(6)
            )
            .width(DimensionResources.dp(70))
            .height(DimensionResources.dp(60))
            .clickable { onClick() }
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(DimensionResources.dp(20))
            )
            .semantics {

                // The prefix and label are joined directly with no separator added, and the label
                // text below gets the same string.
                contentDescription = HistoryKeys.getHistoryTabText() + items.label
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Icon(
            painter = if (items.identifier == "sms") icon
            else painterResource(items.iconRes),
            contentDescription = HistoryKeys.getHistoryTabIcon() + items.label,
            tint = if ( items.identifier == "sms") Color.Unspecified
                else notChangedIconTint,
        )

        // heightIn sets only a 5 dp minimum; having no content, the Spacer measures to that
        // minimum.
        Spacer(modifier = Modifier.heightIn(DimensionResources.dp(5)))

        normalText(
            text = items.label,
            textColor = textColor,
            fontWeight = fontWeight,
            contentDescription = HistoryKeys.getHistoryTabText() + items.label
        )

    }

}
