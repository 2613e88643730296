/*
 * Renders one pill-shaped tab label that fills with a gradient when its item matches the current
 * selection. Selection compares selectedType values, the gradient colours come from the item's
 * tabGradient through ColorListParser, and the label, click callback and accessibility text are
 * built from selectedState. Tapping reports selectedState through onItemClick; nothing is stored
 * here, so the caller must pass the new selection back in to move the highlight.
 */
package ecommerce.topbar

import app.toggle.state.ToggleState

import app.color.ColorListParser
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.customBoldText

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.galbenia.jazzworld.R

import dimens.scaledDp
import dimens.scaledSp

import app.resources.EcommerceIds

@Composable
fun ToggleItemECommerce(
    modifier: Modifier = Modifier,
    selectedState: ToggleState?,
    unselectedColor: Color = Color.Black,
    selectedColor: Color = Color.Black,
    item: ToggleState?,
    onItemClick: (ToggleState?) -> Unit = {}
) {

    val context = LocalContext.current

    // Safe-call equality: if both states are null, or both selectedType values are null, null ==
    // null counts the tab as selected.
    val isSelected = selectedState?.selectedType == item?.selectedType

    // tabGradient is passed only when AppUtils reports it non-empty and item is non-null;
    // otherwise null goes to the parser with the palette's start and end colours.
    val gradientColorList = ColorListParser.parseColors(
        hexcolorList = if (AppUtils.isNotEmptyString(item?.tabGradient) && item != null)
            item.tabGradient
        else null,
        firstColorTwo = ColorPalette.gradientStartColor(),
        secondColor = ColorPalette.gradientEndColor()
    )

    val brushPrimary: Brush = if (isSelected) {
        Brush.linearGradient(colors = gradientColorList)
    } else {
        // Unselected tabs keep a Brush background with two transparent stops, so nothing is
        // painted behind the label.
        Brush.linearGradient(colors = listOf(Color.Transparent, Color.Transparent))
    }

    // A resId of -1 gives an empty label, a null resId or null selectedState also ends empty
    // through orEmpty, and any other id is read with getString.
    customBoldText(
        text = selectedState?.resId?.takeIf { it == -1 }
            ?.let { "" }
            ?: selectedState?.resId?.let {
                context.getString(it)
            }.orEmpty(),
        fontSize = 11.scaledSp(),
        textAlign = TextAlign.Center,
        color = if (isSelected) selectedColor else unselectedColor,
        modifier = modifier
            .background(
                brush = brushPrimary,
                shape = CircleShape,
            )
            .padding(vertical = 6.scaledDp())
            .customClickable {
                onItemClick.invoke(selectedState)
            }
            .semantics {
                // A null tabType or null selectedState makes the concatenation append the text
                // null to the title.
                contentDescription = EcommerceIds.INSTANCE.title + selectedState?.tabType
            },
        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.SemiBold,
        fontFamily = if (isSelected) FontFamily(Font(R.font.poppins_bold))
        else FontFamily(Font(R.font.poppins_medium)),
        contentDescription = EcommerceIds.INSTANCE.title + selectedState?.tabType,
    )
}
