/*
 * Renders a fuel-price widget from a WidgetMainResponseList: an icon followed by two stacked
 * lines, one labelled for petrol and one for diesel, each with its price appended when present.
 * The whole block is skipped when both price strings are empty according to
 * AppUtils.isNotEmptyString. Layout is forced left-to-right so the icon and text keep their order
 * under right-to-left locales.
 */
package gold

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import dimens.dp
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.customMediumText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

@Composable
fun PetrolUi(widgetMarket: WidgetMainResponseList) {
    // Either price being non-empty is enough to show the block, and a missing price still shows
    // its label. For example, petrol "250" with an empty diesel price gives a diesel line with
    // only the label.
    if (AppUtils.isNotEmptyString(widgetMarket.petrolPrice)||AppUtils.isNotEmptyString(widgetMarket.dieselPrice)) {
        CustomSpacer(topSpace = 30)
        // Overrides layout direction only for this subtree; without it a right-to-left locale
        // would mirror the row and place the icon on the right.
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Ltr,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                // Decorative icon with a null content description, so accessibility services skip
                // it; FillBounds stretches the drawable to the 30 by 30 box.
                Image(
                    painter = painterResource(R.drawable.petrol_ic),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier
                        .size(dp(30)),
                )

                CustomSpacer(leftSpace = 10)
                //Text price
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {

                        // Caps the label width at 120 to limit how much of the row a long
                        // translated label takes.
                        customMediumText(
                            modifier = Modifier.widthIn(max = dp(120)),
                            text = stringResource(R.string.petrol),
                            textColor = Color.Black,
                            fontWeight = FontWeight.Medium
                        )


                        // Price text is the localized price_tag string followed by the raw price
                        // and "/L", so "250" becomes price_tag + "250/L", with no number
                        // formatting applied.
                        if (AppUtils.isNotEmptyString(widgetMarket.petrolPrice)) {
                            customBoldText(
                                modifier = Modifier.widthIn(max = dp(120)),
                                text = stringResource(R.string.price_tag)+widgetMarket.petrolPrice +"/L",
                                textColor = Color.Black,
                                fontWeight = FontWeight.ExtraBold
                            )
                        }

                    }

                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {

                        // Unlike the petrol label, this one is held to a single line and a
                        // narrower 110 cap.
                        customMediumText(
                            modifier = Modifier.widthIn(max = dp(110)),
                            text = stringResource(R.string.deisel),
                            maxLines = 1,
                            textColor = Color.Black,
                            fontWeight = FontWeight.Medium
                        )

                        // Builds the diesel price the same way as the petrol price, also limited
                        // to one line.
                        if (AppUtils.isNotEmptyString(widgetMarket.dieselPrice)) {
                            customBoldText(
                                modifier = Modifier.widthIn(max = dp(120)),
                                text = stringResource(R.string.price_tag)+widgetMarket.dieselPrice +"/L",
                                textColor = Color.Black,
                                maxLines = 1,
                                fontWeight = FontWeight.ExtraBold
                            )
                        }

                    }

                }
            }
        }
    }
}
