/*
 * Draws one subscription offer card for a network bundle, with a gradient background, the bundle
 * name, its validity, its price and an embedded offer section, followed by a "powered by" line
 * with an icon. NetWorkCardOmonoUiNew builds the gradient brush and the validity text from the
 * same OmnoBundleData before laying out the card. The offer may be null; each field then falls
 * back to an empty text, a missing price, or the default gradient colours.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.child.popup.subscribe.child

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
import androidx.compose.foundation.layout.width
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

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoBundleData
import app.widgets.CustomBoldText
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.OfferCardOmno
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.GradientEndColor
import app.ui.theme.GradientStartColor
import dimens.scaledDp
import dimens.scaledSp
import locale.LocaleUtils

@Composable
fun NetWorkCardOmonoUiNew(offerobject: OmnoBundleData?) {
    val context = LocalContext.current
    // The brush and validity text are recomputed on every recomposition from the current offer, so
    // a change to the offer's gradient or validity shows up on the next redraw.
    val brush = createLinearGradientBrush(offerobject?.gradient)

    val validity = calculateValidityText(context, offerobject)

    Box {
        Card(
            shape = RoundedCornerShape(18.scaledDp),
        ) {
            // The background is painted with the same 18dp rounded shape the Card uses, so the
            // gradient does not stick out past the card's rounded corners.
            Column(
                modifier =
                Modifier
                    .wrapContentSize()
                    .background(brush, RoundedCornerShape(18.scaledDp))
                    .padding(
                        start = 13.scaledDp,
                        top = 13.scaledDp,
                        end = 17.scaledDp,
                        bottom = 7.scaledDp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.Companion.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Companion.Top,
                ) {
                    // A weight of 1 lets the name column take whatever width the price column
                    // leaves, so a long name is cut to one line instead of pushing the price off
                    // the card.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The elvis operators sit inside each branch, so English shows name and
                        // other locales show name_ur, each falling back to an empty string on its
                        // own rather than to the other language.
                        val packageName = if (LocaleUtils.isEnglishLocale(context)) offerobject?.name
                            ?: "" else offerobject?.name_ur ?: ""
                        CustomBoldText(
                            text = packageName,
                            color = Color.White,
                            textAlign = TextAlign.Start,
                            maxLines = 1,
                        )
                        CustomMediumText(
                            text = validity,
                            fontSize = 8.scaledSp,
                            color = Color.White,
                        )
                    }

                    CustomSpacer(width = 2)
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End,
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            CustomBoldText(
                                text = stringResource(id = R.string.price_tag),
                                color = Color.White
                            )
                            CustomSpacer(width = 4)
                            // The price is null when either the offer or its cost is missing, and
                            // is handed to Tools.formatNumber as is.
                            val price = offerobject?.cost?.toString()
                            CustomBoldText(
                                text = Tools.formatNumber(price),
                                color = Color.White
                            )
                        }
                    }
                }
                CustomSpacer(height = 10)

                OfferCardOmno(data = offerobject)
            }
        }
    }
    // The icon row is emitted after the Box rather than inside it, so where it lands relative to
    // the card depends on the layout of whoever calls this composable.
    OmnoJazzIcon()
}

@Composable
private fun OmnoJazzIcon() {
    Row(
        modifier = Modifier.padding(top = 8.scaledDp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val poweredBy = stringResource(R.string.powered_by)
        CustomMediumText(
            text = poweredBy,
            color = Color.Black,
            fontWeight = FontWeight.Normal,
            fontSize = 10.scaledSp,
            textAlign = TextAlign.Center,
            modifier =
                Modifier.padding(end = 4.scaledDp),
        )
        Image(
            painter = painterResource(id = R.drawable.jazz_cash_transparent),
            contentDescription = "Jazz Icon",
            modifier =
                Modifier
                    .width(31.scaledDp)
                    .height(15.scaledDp),
        )
    }
}

@Composable
fun calculateValidityText(context: Context, data: OmnoBundleData?): String {
    return when {
        // Days win over hours only when positive. For example, days 3 gives "3" plus the plural
        // days string, while days 0 skips this branch and falls through to hours.
        Tools.hasValue(data?.validity?.days?.toString()) && data?.validity?.days!! > 0 -> {
            if (data.validity.days > 1)
                "${data.validity.days} ${context.getString(R.string.days)}"
            else
                "${data.validity.days} ${context.getString(R.string.day)}"
        }

        // Any present hours value reaches this branch, and values of 1 or less take the singular
        // one_hour string. For example, hours 5 gives "5" plus the hours string.
        Tools.hasValue(data?.validity?.hours?.toString()) -> {
            if (data?.validity?.hours!! > 1)
                "${data.validity.hours} ${context.getString(R.string.hours)}"
            else
                "${data.validity.hours} ${context.getString(R.string.one_hour)}"
        }
        else -> ""
    }
}

@Composable
fun createLinearGradientBrush(gradientString: String?): Brush {
    // Entries are kept only if they are all digits and at least two characters long, so hex
    // values, negative numbers or single digits are dropped. Each kept entry becomes Color(Int),
    // read as packed ARGB; an entry above the Int range such as "4278190335" is read as a Long and
    // narrowed to its low 32 bits.
    val colorList = gradientString?.split(',')
        ?.filter { Tools.hasValue(it) && TextUtils.isDigitsOnly(it) && it.length >= 2 }
        ?.map { Color(it.toLong().toInt()) } ?: listOf(
        GradientStartColor,
        GradientEndColor
    )

    // At least two colours are needed for a gradient. For example, "abc,5" keeps no entries and
    // "4278190335" keeps only one, so both use the default start and end pair, which is also used
    // directly when the string is null.
    return if (colorList.size >= 2) {
        Brush.linearGradient(colors = colorList)
    } else {
        Brush.linearGradient(colors = listOf(GradientStartColor, GradientEndColor))
    }
}
