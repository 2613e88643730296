/*
 * Draws a bundle card for one OmnoBundleData. The card shows the localized name, a validity line,
 * the formatted cost and an OfferCardOmno on a rounded gradient background, followed by a "powered
 * by" row with an icon. The card composable first builds the gradient brush and the validity
 * string from the same data, then lays them out. A null bundle is tolerated: its texts become
 * empty, and the gradient falls back to the palette start and end colours.
 */
package app.brisaren.card

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoBundleData
import locale.LocaleUtils
import dimens.dimensionDp
import dimens.dimensionSp
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.OfferCardOmno

@Composable
fun NetWorkCardOmonoUiNew(data: OmnoBundleData?) {
    val context = LocalContext.current
    // Rebuilt on each recomposition from the bundle's colour string; if that string is missing or
    // yields fewer than two colours, the palette pair is used.
    val gradient = createLinearGradientBrush(data?.gradient)
    val validity = calculateValidityText(context, data)
    Box(contentAlignment = Alignment.TopStart) {
        Card(
            shape = RoundedCornerShape(dimensionDp(18))
        ) {
            // The background uses the same 18dp rounded shape as the Card so the gradient follows
            // its corners, and padding comes after background so the gradient also fills the
            // padded area.
            Column(
                modifier = Modifier.wrapContentSize()
                    .background(
                        brush = gradient,
                        shape = RoundedCornerShape(dimensionDp(18))
                    )
                    .padding(
                        start = dimensionDp(13),
                        top = dimensionDp(13),
                        end = dimensionDp(17),
                        bottom = dimensionDp(7)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) gives the name column all width left over after the price column,
                    // which keeps its natural size, and the name is cut to one line.
                    Column(
                        modifier = Modifier
                            .weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // English name when English is selected, Urdu name otherwise
                        customBoldText(
                            text = if (LocaleUtils.isEnglish(context))
                                data?.name.orEmpty()
                            else
                                data?.name_ur.orEmpty(),
                            textColor = Color.White,
                            textAlignment = TextAlign.Start,
                            maxLines = 1
                        )
                        // Can be an empty string when the bundle has neither days nor hours.
                        normalText(
                            text = validity,
                            fontSize = dimensionSp(8),
                            textColor = Color.White
                        )
                    }
                    CustomSpacer(width = 2)
                    Column(
                        horizontalAlignment = Alignment.End,
                        verticalArrangement = Arrangement.Top
                    ) {

                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {

                            customBoldText(
                                text = stringResource(id = R.string.price_tag),
                                textColor = Color.White
                            )

                            CustomSpacer(width = 4)

                            customBoldText(
                                text = AppUtils.formatAmount(data?.cost?.toString()),
                                textColor = Color.White
                            )
                        }
                    }
                }
                CustomSpacer(height = 10)
                // Receives the same possibly-null bundle passed to this card.
                OfferCardOmno(
                    data
                )
            }
        }
    }
    // Called outside the Box, so the caller's layout places it as a sibling after the card, not
    // inside it.
    OmnoJazzIcon()
}

@Composable
private fun OmnoJazzIcon() {
    // The top padding puts 8dp between this row and whatever the caller lays out above it.
    Row(modifier = Modifier.padding(top = dimensionDp(8)), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        val text = stringResource(id = R.string.powered_by)
        normalText(
            text = text,
            fontSize = dimensionSp(10),
            textColor = Color.Black,
            fontWeight = FontWeight.Normal,
            textAlignment = TextAlign.Center,
            modifier = Modifier.padding(end = dimensionDp(4))
        )
        // Only the height is fixed at 15dp, so the width follows the drawable's aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.jazz_cash_transparent_new),
            contentDescription = "Jazz Icon",
            modifier = Modifier
                .height(dimensionDp(15))
        )
    }
}

/**
 * Days win over hours when days is above zero: 3 days gives "3 " plus the days string, and 1 gives
 * the singular day string. A days value of 0 falls through to hours, and the function returns an
 * empty string when neither applies.
 */
@Composable
fun calculateValidityText(context: Context, data: OmnoBundleData?): String {
    val days = data?.validity?.days
    // The days!! assumes the string check is false whenever days is null.
    if (AppUtils.isNotEmptyString(days?.toString()) && days!! > 0) {
        return if (days > 1) {
            "$days ${context.getString(R.string.days)}"
        } else {
            "$days ${context.getString(R.string.day)}"
        }
    }
    val hours = data?.validity?.hours
    if (AppUtils.isNotEmptyString(hours?.toString())) {
        // Hours has no lower bound here: 5 gives "5 " plus the hours string, while 1, or 0, uses
        // the one_hour string.
        return if (hours!! > 1) {
            "$hours ${context.getString(R.string.hours)}"
        } else {
            "$hours ${context.getString(R.string.one_hour)}"
        }
    }
    return ""
}

@Composable
fun createLinearGradientBrush(gradient: String?): Brush {
    // Each comma-separated token must be all digits and at least two characters long, and is read
    // as a packed ARGB value: one above the Int range such as "4278190335" is read as a Long and
    // narrowed to its low 32 bits. Signed values such as "-1" are dropped by isDigitsOnly. A null
    // string skips parsing and uses the palette pair.
    val brush = gradient?.split(',')
        ?.asSequence()
        ?.filter { AppUtils.isNotEmptyString(it) }
        ?.filter { TextUtils.isDigitsOnly(it) }
        ?.filter { it.length >= 2 }
        ?.map { Color(it.toLong().toInt()) }
        ?.toList() ?: listOf(ColorPalette.gradientStartColor(), ColorPalette.gradientEndColor())
    // A linear gradient needs at least two colour stops, so a single valid token such as
    // "4278190335" still yields the palette pair.
    val gradientBrush = if (brush.size >= 2) {
        // With no start or end offsets given, the parsed colours are spread evenly along the
        // default diagonal, from the top-left corner to the bottom-right.
        Brush.linearGradient(
            listOf(
                *brush.toTypedArray()
            )
        )
    } else {
        Brush.linearGradient(
            listOf(
                ColorPalette.gradientStartColor(),
                ColorPalette.gradientEndColor()
            )
        )
    }
    return gradientBrush
}
