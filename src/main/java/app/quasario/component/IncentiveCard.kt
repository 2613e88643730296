/*
 * Renders a dashboard card for a product's remaining incentives, built from a `ZalsaVelResponse`.
 * `IncentiveCard` draws a header card with the status title, the product name and a count of
 * non-blank consumers, then a divider and a remaining-incentives heading. Below that is a
 * scrollable row with one `ZalsaVelRemainingUsage` gauge per `usageDetail` entry, followed by the
 * expiry date. Each gauge turns its entry's remaining and total strings into a progress ratio,
 * then shows the amount and unit text. A null response or null fields fall back to empty strings
 * or zero entries, so the card still renders with blank text and no gauges.
 */
package app.quasario.component

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.zalsavel.ZalsaVelResponse
import com.galbenia.jazzworld.usecase.dashboard.models.response.UsageDetails

import dimens.DimensionResources

import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.util.drawProgressIndicator
import app.util.countNonBlankConsumers
import app.util.formatExpiryDate
import app.util.getUsageIconRes
import app.util.mapConsumptionCategory
import app.presentation.components.ExtraSmallText
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText

/**
 * Draws one usage gauge: icon and category label, progress bar, remaining amount, unit label and
 * total. A null `paramUsage` passes an empty type to the icon and category lookups and is treated
 * as zero remaining.
 */
@Composable
fun ZalsaVelRemainingUsage(
    modifier: Modifier = Modifier,
    paramUsage: UsageDetails?,
    testTag: String = ""
) {

    val iconRes = getUsageIconRes(paramUsage?.type ?: "")

    // A missing or non-numeric remaining value parses to 0, which yields an empty bar rather than
    // a failure.
    val remainingAmount = (paramUsage?.remaining?.toFloatOrNull() ?: 0f)

    // A total that is missing, non-numeric or exactly 0 becomes 1, so the division below never
    // divides by zero. For example, remaining "300" with total "1000" gives 0.3, but remaining "5"
    // with total "0" gives 5 / 1 = 5.
    val totalAmount = (paramUsage?.total?.toFloatOrNull() ?: 0f).takeIf { it != 0f } ?: 1f

    // The ratio is not clamped, so a remaining value above the total gives a progress greater than
    // 1.
    val calculatedProgress = remainingAmount / totalAmount


    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {

        //First Row of the composable
        Row(
            horizontalArrangement = Arrangement.spacedBy(1.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                modifier = Modifier.size(DimensionResources.scaledDp(13)),
                painter = painterResource(iconRes),
                contentDescription = "",
                tint = Color.White,
            )
            ExtraSmallText(
                text = mapConsumptionCategory(paramUsage?.type ?: ""),
                fontSize = DimensionResources.scaledSp(10),
                color = Color.White,
            )
            CustomSpacer(spacerWidth = 3)
        }


        //Second Row of the composable
        Spacer(modifier = Modifier.height(DimensionResources.scaledDp(4)))
        // Because the divisor is never 0, NaN or infinity can only come from the parsed strings
        // themselves, such as numbers beyond Float range parsing to infinity. In that case only
        // the bar is skipped and both surrounding spacers still render.
        if(!calculatedProgress.isNaN() && !calculatedProgress.isInfinite()){
            drawProgressIndicator(
                progress = calculatedProgress,
                modifier = Modifier
                    .width(DimensionResources.scaledDp(45))
                    .height(DimensionResources.scaledDp(4)),
                backgroundColor = ColorPalette.getProgressTrackColor(),
                color = ColorPalette.getProgressBarColor()
            )
        }
        //Third Row of the composable
        Spacer(modifier = Modifier.height(DimensionResources.scaledDp(4)))

        customBoldText(
            text = if(paramUsage?.unit == "MB")
                    AppUtils.formatKbToMb(paramUsage?.formatedRemaining)
                    else
                    AppUtils.formatAmount(paramUsage?.formatedRemaining),
            textSize = DimensionResources.scaledSp(12),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.poppins_bold)),
            textTestTag = testTag
        )

        //Fourth Row of the composable
        CustomSpacer(spacerHeight = 3)
        // The unit label shows "GB" when the unit is "MB" and the raw unit otherwise, followed by
        // the localized "left out of" text. The negative offset pulls this line and the next up by
        // 3 scaled dp toward the amount.
        normalText(
            modifier = Modifier.offset(y = DimensionResources.scaledDp(-3)),
            text = "${if (paramUsage?.unit == "MB") "GB" else paramUsage?.unit} ${stringResource(R.string.left_out_of)}",
            textSize = DimensionResources.scaledSp(9),
            color = Color.White,
            textDirection = TextDirection.Content,
        )

        //Fifth Row of the composable
        normalText(
            modifier = Modifier.offset(y = DimensionResources.scaledDp(-3)),
            text = "${if (paramUsage?.unit == "MB") "${AppUtils.formatKbToMb(paramUsage?.total)} GB" else paramUsage?.total}",
            textSize = DimensionResources.scaledSp(9),
            color = Color.White,
            textDirection = TextDirection.Content,
        )
    }
}

/**
 * Lays out the whole incentive card from one response. Every field is read null-safely, so a null
 * `titleData` still produces the full layout with empty text.
 */
@Composable
fun IncentiveCard(
    titleData: ZalsaVelResponse?
){
    // The radial gradient uses a fixed center and radius in pixels, so its look depends on the
    // rendered size of the column rather than scaling with it.
    Column(
        modifier = Modifier.background(Brush.radialGradient(listOf(ColorPalette.getGradientStartColor(), ColorPalette.getGradientEndColor()),
            center = Offset(500f,1000f),
            radius = 800f)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // `CustomSpacer` calls in this function take plain numbers, while the card's own padding
        // mixes fixed `dp` with `DimensionResources.scaledDp`.
        CustomSpacer(spacerHeight = 15)
        Card(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 17.dp),
            shape = RoundedCornerShape(DimensionResources.scaledDp(14)),
            colors = CardDefaults.cardColors(
                containerColor = ColorPalette.getCardColor()
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)

        ){

            // Only a trailing literal "{productCode}" is stripped. A title without that exact
            // suffix is shown unchanged, and a null title becomes empty.
            val cardText = titleData?.viewStausTitle?.removeSuffix("{productCode}") ?: ""
            val productName = titleData?.productName ?: ""

            // The padding is kept in one modifier value and then extended with the click handler
            // on the row below.
            val productView = Modifier
                .fillMaxWidth()
                .padding(
                    start = DimensionResources.scaledDp(15),
                    top = DimensionResources.scaledDp(8),
                    end = DimensionResources.scaledDp(10),
                    bottom = DimensionResources.scaledDp(8)
                )

            Row(
                modifier = productView.customClickable{

                },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ){
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){
                    normalText(
                        text = cardText,
                        textSize = DimensionResources.scaledSp(9),
                        color = Color.White
                    )

                    customBoldText(
                        text = productName,
                        textSize = DimensionResources.scaledSp(12),
                        color = Color.White,
                        fontWeight = FontWeight.ExtraBold
                    )
                }

                // The right side of the header pairs the localized "shared with" label with a
                // count badge.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ){
                    normalText(
                        text = stringResource(R.string.shared_with),
                        textSize = DimensionResources.scaledSp(11),
                        color = Color.White
                    )
                    // The consumer count is drawn as text over the gradient circle drawable,
                    // nudged down by 1dp. `countNonBlankConsumers` receives the children list,
                    // which may be null.
                    customBoldText(
                        modifier = Modifier
                            .paint(painter = painterResource(R.drawable.gradiant_circle))
                            .offset(y = 1.dp),
                        text = countNonBlankConsumers(titleData?.children).toString(),
                        color = Color.Black,
                    )
                }
            }

        }

        // Horizontal lines and next data
        CustomSpacer(spacerHeight = 14)

        // This translucent white divider separates the product header from the incentive details;
        // a matching one closes the section at the bottom.
        HorizontalDivider(thickness = 1.dp, color = Color.White.copy(alpha = 0.3f))

        CustomSpacer(spacerHeight = 10)
        // *******************  Incentive data Column ****************////
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // *******************  Remaining Incentive ****************////
            Row(
                modifier = Modifier.fillMaxWidth().padding(start= 19.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ){
                // The product name is passed as the format argument of the heading string, falling
                // back to an empty string.
                customBoldText(
                    text = stringResource(R.string.remaining_incentives,titleData?.productName ?: ""),
                    color = Color.White,
                )
            }

            CustomSpacer(spacerHeight = 20)

            // *******************  Incentive Usage Row ****************////
            val usageCount = titleData?.usageDetail?.size?: 0
            // With three or more usage entries, the gauges are spread with SpaceBetween. With two
            // or fewer, they sit 27dp apart from the start.
            val alignment = if(usageCount > 2) Arrangement.SpaceBetween else Arrangement.spacedBy(27.dp)
            // The scroll state is remembered across recompositions, so the row keeps its scroll
            // position while the data refreshes.
            val scrollState = rememberScrollState()
            // Fewer than four entries get 30dp of side padding and four or more get 37dp. The
            // padding is applied after `horizontalScroll`, so it sits inside the scrolling
            // content.
            val horizontalPadding = if(usageCount < 4) 30.dp else 37.dp

            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(scrollState).padding(horizontal = horizontalPadding),
                horizontalArrangement = alignment,
                verticalAlignment = Alignment.CenterVertically
            ){
                // Each usage entry becomes one gauge in list order, and every gauge receives the
                // same test tag.
                titleData?.usageDetail?.forEach { item ->
                    ZalsaVelRemainingUsage(paramUsage = item, testTag = "dashboardtextSMS")
                }
            }
            // These fixed spacers (20, 40 and 20) set the vertical rhythm between the heading, the
            // gauges, the expiry date and the closing divider.
            CustomSpacer(spacerHeight = 40)

            // *******************  Expiry date ****************////
            Row(modifier = Modifier.fillMaxWidth().padding(end = DimensionResources.scaledDp(27)),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.End) {

                // A missing `expiryBundle` shows empty text, but the right-aligned row still takes
                // its height.
                val formattedDate = titleData?.expiryBundle?.let { formatExpiryDate(it) } ?: ""

                normalText(
                    text = formattedDate,
                    textSize = DimensionResources.scaledSp(8),
                    color = Color.White,
                )

            }

            CustomSpacer(spacerHeight = 20)

            //*************   Horizontal lines   *************//
            HorizontalDivider(thickness = 1.dp, color = Color.White.copy(alpha = 0.3f))

        }


    }
}
