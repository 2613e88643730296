/*
 * Draws one bundle offer as a Compose card with a gradient background, a localized name, a
 * validity label, a price, a grid of allowance figures and a subscribe button. SingleOmnoOfferUi
 * is the entry point. It builds the brush and the validity text from the bundle through
 * NetworkPopupCardOmnoUi, then composes OfferCardOmno for the allowance cells and ButtonUi for the
 * action row. Taps on the card report the bundle through cardListener, and the subscribe button
 * passes it to subscribeEvent. A remembered boolean lives in SingleOmnoOfferUi, is read into
 * ButtonUi as subscribeState and is written by the favoriteToggle callback through the two private
 * extension helpers at the end.
 */
package gallaVio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import app.brisaren.card.NetworkPopupCardOmnoUi
import app.screens.subscribed_package.UsageViewModel
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoBundleData
import dimens.DimensionResources
import language.LanguageHelper.DeviceUtils
import session.UserSession

/**
 * Builds the action row: two 9-unit spacers and a fixed-size subscribe button whose click calls
 * subscribeAction.
 */
@Suppress("unused")
@Composable
fun ButtonUi(
    data: OmnoBundleData?,
    subscribeState: Boolean,
    subscribeAction: () -> Unit = {},
    addFavoriteAction: () -> Unit = {},
    favoriteToggle: (Boolean) -> Unit = {},
    selectedTypeTab: String,
    visitorNumber: String = "",
    ) {

    // With SpaceBetween and three children, the first spacer sits at the start, the second in the
    // middle and the button at the end.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Spacer
        CustomSpacer(width = 9)

        CustomSpacer(width = 9)

        // Subscribe button
        val customButtonColors = ButtonDefaults.buttonColors(
            containerColor = ColorPalette.buttonColor()
        )
        // The button is sized at 110 by 30 scaled dp, and its label is a fixed English string
        // drawn in white at 65% opacity.
        Button(
            modifier = Modifier
                .width(DimensionResources.scaledDp(110))
                .height(DimensionResources.scaledDp(30)),
            colors = customButtonColors,
            onClick = { subscribeAction() },
            content = {

                Text(
                    text = "Subscribe",
                    fontSize = DimensionResources.scaledSp(11),
                    color = Color.White.copy(alpha = 0.65f),
                    fontWeight = FontWeight.W500
                )


            },
        )
    }
}



/**
 * Lays out the bundle's allowances in a FlowRow with at most three cells per row and a 50 scaled
 * dp horizontal gap. There is at most one data cell plus the on-net, off-net and SMS cells, so up
 * to four cells can appear, and the fourth wraps onto a second row. A cell is added only when its
 * value passes both the string check and the positive check.
 */
@Composable
fun OfferCardOmno(data: OmnoBundleData?) {
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(DimensionResources.scaledDp(50)),
        maxItemsInEachRow = 3
    ) {
        // Because && short-circuits, the non-null assertion runs only after the string check has
        // passed. GB takes precedence: a bundle with dataGBs 2 and dataMBs 500 shows only "2"
        // under the GB label.
        if (AppUtils.isNotEmptyString(data?.dataGBs?.toString()) && data?.dataGBs!! > 0) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The label is held to a width of 40 scaled dp at 8 scaled sp, while the value
                // below it keeps the default text size.
                normalText(
                    title = stringResource(id = R.string.data_gbs),
                    textAlign = TextAlign.Start,
                    modifier = Modifier.width(DimensionResources.scaledDp(40)),
                    color = ColorPalette.labelColor(),
                    fontSize = DimensionResources.scaledSp(8)
                )
                normalText(
                    title = data.dataGBs.toString(),
                    color = Color.White
                )
                // The FlowRow sets only horizontal spacing, so this spacer provides the vertical
                // gap between wrapped rows.
                CustomSpacer(height = 9)
            }
        } else if (AppUtils.isNotEmptyString(data?.dataMBs?.toString()) && data?.dataMBs!! > 0) {
            // Both are vars because the threshold branch below can replace the label and the value
            // together.
            var lable = stringResource(id = R.string.data_mbs)
            var value = data.dataMBs.toString()

            // Large MB amounts are shown in GB
            if (data.dataMBs!! > UsageViewModel.gbThreshold()) {
                // The MB figure is reformatted by AppUtils.formatKbToMb, and the label switches to
                // the GB string to match.
                value = AppUtils.formatKbToMb(data.dataMBs.toString())
                lable = stringResource(id = R.string.data_gbs)
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                normalText(
                    title = lable,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.width(DimensionResources.scaledDp(40)),
                    color = ColorPalette.labelColor(),
                    fontSize = DimensionResources.scaledSp(8)
                )
                normalText(
                    title = value,
                    color = Color.White
                )
                CustomSpacer(height = 9)
            }
        }

        // The on-net cell is independent of the data branch, so it appears whenever its own
        // minutes are positive.
        if (AppUtils.isNotEmptyString(data?.onNetMins?.toString()) && data?.onNetMins!! > 0) {

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                normalText(
                    title = stringResource(id = R.string.on_net_minutes),
                    textAlign = TextAlign.Start,
                    modifier = Modifier.width(DimensionResources.scaledDp(40)),
                    color = ColorPalette.labelColor(),
                    fontSize = DimensionResources.scaledSp(8)
                )
                normalText(
                    title = data.onNetMins.toString(),
                    color = Color.White
                )
                CustomSpacer(height = 9)
            }
        }

        // Same pattern for off-net minutes, and it shares the same label styling.
        if (AppUtils.isNotEmptyString(data?.offNetMins?.toString()) && data?.offNetMins!! > 0) {

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                normalText(
                    title = stringResource(id = R.string.off_net_minutes),
                    textAlign = TextAlign.Start,
                    modifier = Modifier.width(DimensionResources.scaledDp(40)),
                    color = ColorPalette.labelColor(),
                    fontSize = DimensionResources.scaledSp(8)
                )
                normalText(
                    title = data.offNetMins.toString(),
                    color = Color.White
                )
                CustomSpacer(height = 9)
            }
        }



        // The SMS cell is the last one, so it is the cell that wraps when all four allowances are
        // present.
        if (AppUtils.isNotEmptyString(data?.allNetSMS?.toString()) && data?.allNetSMS!! > 0) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                normalText(
                    title = stringResource(id = R.string.sms_title_new_event),
                    textAlign = TextAlign.Start,
                    modifier = Modifier.width(DimensionResources.scaledDp(40)),
                    color = ColorPalette.labelColor(),
                    fontSize = DimensionResources.scaledSp(8)
                )
                normalText(
                    title = data.allNetSMS.toString(),
                    color = Color.White
                )
                CustomSpacer(height = 9)
            }
        }
    }
}

/**
 * Composes the full offer card for one bundle and wires its callbacks. cardListener fires on taps
 * on the card, subscribeEvent fires from the subscribe button, and addFavoritesEvent receives the
 * toggle state together with the bundle. selectedTypeTab and addFavoriteAction are handed
 * unchanged to ButtonUi.
 */
@Composable
fun SingleOmnoOfferUi(
    data: OmnoBundleData?,
    addFavoritesEvent: (Boolean, OmnoBundleData?) -> Unit,
    addFavoriteAction: () -> Unit = {},
    subscribeEvent: (OmnoBundleData?) -> Unit,
    cardListener: (OmnoBundleData?) -> Unit,
    selectedTypeTab: String
) {
    val context = LocalContext.current
    // The state starts false and survives recomposition. ButtonUi reads it as subscribeState, and
    // favoriteToggle calls addFavoritesEvent with the checked value, then stores the negation of
    // that value here.
    val isSwitchOn = remember { mutableStateOf(false) }
    // The gradient comes from the bundle's gradient field, which may be null when the data is
    // null.
    val backgroundBrush = NetworkPopupCardOmnoUi.createLinearGradientBrush(data?.gradient)
    // The validity label needs the Context, which is why LocalContext is read above.
    val cardLabel = NetworkPopupCardOmnoUi.calculateValidityText(context, data)

    Box {
        // Both the Card and the inner Column attach customClickable with the same cardListener
        // call, and the corner radius of 18 scaled dp matches the background below.
        Card(
            modifier = Modifier.customClickable { cardListener(data) },
            shape = RoundedCornerShape(DimensionResources.scaledDp(18))
        ) {
            // The background is drawn with the same rounded shape as the card, so the gradient
            // follows its corners, and padding is applied after the background so the gradient
            // fills the padded area too.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundBrush, RoundedCornerShape(DimensionResources.scaledDp(18)))
                    .padding(
                        start = DimensionResources.scaledDp(15),
                        end = DimensionResources.scaledDp(15),
                        top = DimensionResources.scaledDp(13),
                        bottom = DimensionResources.scaledDp(10)
                    )
                    .customClickable { cardListener(data) },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title column takes weight 1f, so it gets the width left after the price
                // column is measured. A long name wraps within its two-line limit instead of
                // pushing the price off the card.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Title and subtitle
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The name is chosen by device language, and each branch falls back to an
                        // empty string when data or the field is null.
                        customBoldText(
                            title = if (DeviceUtils.isEnglish(context)) data?.name ?: "" else data?.name_ur
                                ?: "",
                            color = Color.White,
                            textAlign = TextAlign.Start,
                            maxLines = 2
                        )

                        // Shows the validity text computed once above rather than recomputing it
                        // here.
                        normalText(

                            title = cardLabel,
                            fontSize = DimensionResources.scaledSp(8),
                            color = Color.White,
                        )
                    }

                    // Spacer
                    CustomSpacer(width = 2)

                    // Price
                    Column(
                        horizontalAlignment = Alignment.End,
                        verticalArrangement = Arrangement.Top
                    ) {
                        // Forces left-to-right inside the price block, so the price tag and the
                        // amount keep the same order even in a right-to-left layout.
                        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                            Row(
                                verticalAlignment = Alignment.Top,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                normalText(
                                    title = stringResource(id = R.string.price_tag),
                                    color = Color.White
                                )
                                CustomSpacer(width = 4)
                                // The cost is converted to a string before AppUtils.formatAmount,
                                // and a null cost passes null to it.
                                customBoldText(
                                    title = AppUtils.formatAmount(data?.cost?.toString()),
                                    color = Color.White
                                )
                            }
                        }
                    }
                }

                // Gap between the header row and the allowance grid.
                CustomSpacer(height = 10)

                // Offer card
                OfferCardOmno(data)

                // Gap before the action row. The row receives the remembered switch value, a
                // subscribe callback bound to this bundle, and the visitor number from
                // UserSession.
                CustomSpacer(height = 10)

                // Buttons
                ButtonUi(
                    data = data,
                    subscribeState = isSwitchOn.readBoolean(),
                    subscribeAction = { subscribeEvent(data) },
                    addFavoriteAction = addFavoriteAction,
                    favoriteToggle = { isChecked ->
                        addFavoritesEvent(isChecked, data)
                        isSwitchOn.writeBoolean(!isChecked)
                    },
                    selectedTypeTab = selectedTypeTab,
                    visitorNumber = UserSession.visitorNumber(),
                )
            }
        }
    }
}

// Read and write the switch state
private fun MutableState<Boolean>.readBoolean(): Boolean = this.value
/**
 * Assigning to value updates snapshot state, so a composition that read it through readBoolean is
 * scheduled to recompose.
 */
private fun MutableState<Boolean>.writeBoolean(newValue: Boolean) {
    this.value = newValue
}
