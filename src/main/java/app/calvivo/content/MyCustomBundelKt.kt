/*
 * Renders a bundle summary card from the given MyobBundleUiData, with a bold label on the left
 * and, stacked on the right, the offer price above its validity in days. An outer column paints
 * the section background and puts spacers above and below the card. An inner row uses
 * SpaceBetween, so the label and the price column sit at opposite edges of the card. Callers can
 * override both the section and card colors; only the bundle data is required.
 */
package app.calvivo.content

import app.britelio.MyobBundleUiData
import dimens.dimenDp
import dimens.dimenSp
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import com.galbenia.jazzworld.R

@Composable
fun BundleValidityInfo(
    backgroundColor: Color = ColorPalette.sectionBackground(),
    boxColor: Color = Color.White,
    myobBundleData: MyobBundleUiData
) {
    // The Context is read here because the day count below goes through
    // Resources.getQuantityString on a plurals resource.
    val context = LocalContext.current

    Column(
        modifier = Modifier.background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CustomSpacer(height = 5)
        // Modifier order matters here: the first horizontal padding insets the card from the
        // section edges before the rounded background is drawn, while the padding applied after
        // the background spaces the content inside the box.
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dimenDp)
                .fillMaxWidth()
                .background(boxColor, RoundedCornerShape(10.dimenDp))
                .padding(horizontal = 10.dimenDp, vertical = 10.dimenDp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            customBoldText(
                text = stringResource(R.string.byob_my_custom_bundle_lbl),
                fontSize = 14.dimenSp,
                fontWeight = FontWeight.ExtraBold
            )
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // The amount string is shown exactly as stored, after a literal "Rs. " prefix,
                // with no number formatting.
                customBoldText(
                    text = "Rs. ${myobBundleData.byobOfferAmount}",
                    fontSize = 17.dimenSp,
                    fontWeight = FontWeight.ExtraBold
                )
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    normalText(
                        text = stringResource(R.string.validity_label),
                        fontSize = 10.dimenSp
                    )
                    CustomSpacer(width = 2)
                    // packageValidity is parsed as a decimal integer and passed twice, first to
                    // choose the plural form and then as its format argument, so "30" picks the
                    // form for 30 and inserts 30; a value that is not a plain integer throws
                    // NumberFormatException during composition.
                    normalText(
                        text = context.resources.getQuantityString(
                            R.plurals.lbl_small_days,
                            Integer.parseInt(myobBundleData.packageValidity),
                            Integer.parseInt(myobBundleData.packageValidity)
                        ),
                        fontSize = 10.dimenSp,
                        textDirection = TextDirection.Content
                    )
                }
            }
        }
        CustomSpacer(height = 5)
    }
}
