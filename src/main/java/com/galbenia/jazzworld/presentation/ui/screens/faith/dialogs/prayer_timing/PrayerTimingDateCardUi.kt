/*
 * Renders the gradient header card of the prayer-timing dialog, with the Hijri date on the left
 * and the chosen city and next prayer on the right. Every input is nullable, and each missing
 * value falls back to a fixed default instead of hiding its row. The English-locale check decides
 * which city name field is used and how the date and prayer text line up. Tapping the city row
 * only calls onCityClick, so any city change is left to the caller.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.prayer_timing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import locale.LocaleUtils
import dimens.scaledDp
import dimens.scaledSp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.components.widgets.CustomNormalText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.ui.screens.faith.IslamicDates
import faith.PrayerData
import com.galbenia.jazzworld.presentation.utils.clickableNoRipple
import app.ui.theme.gradientEnd
import app.ui.theme.gradientStart

@Composable
fun PrayerTimingDateCardUi(
    prayerData: PrayerData?,
    model: IslamicSettingsModel?,
    onCityClick: () -> Unit,
    islamicDates: IslamicDates?
) {
    val context = LocalContext.current
    val cityNameEng = if (LocaleUtils.isEnglish(context)) {
        model?.cityModel?.nameEn
    } else {
        model?.cityModel?.nameUr
    }

    // The gradient runs left to right from the theme's gradientStart color to its gradientEnd
    // color and is clipped to the same rounded shape as the card.
    val gradient = Brush.horizontalGradient(
        colors = listOf(gradientStart(), gradientEnd())
    )

    Column(
        modifier = Modifier
            .background(
                brush = gradient,
                shape = RoundedCornerShape(20.scaledDp),
            )
            .padding(horizontal = 10.scaledDp, vertical = 10.scaledDp)
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // The date column takes 40% of the row's width, and the city and prayer column asks
            // for 60%, with SpaceBetween pushing them to opposite edges.
            Column(modifier = Modifier.fillMaxWidth(0.4f), horizontalAlignment = Alignment.Start) {
                val hijriTextAlign = if (LocaleUtils.isEnglish(context)) TextAlign.Start else TextAlign.End
                // When islamicDates is null the day shows "0", while the month and weekday below
                // show empty strings.
                CustomBoldText(
                    text = islamicDates?.day() ?: "0",
                    fontSize = 28.scaledSp,
                    cl = Color.White,
                    tAlign = hijriTextAlign,
                )
                CustomBoldText(
                    text = islamicDates?.month() ?: "",
                    fontSize = 14.scaledSp,
                    cl = Color.White,
                    tAlign = hijriTextAlign,
                )
                CustomNormalText(
                    text = islamicDates?.weekday() ?: "",
                    cl = Color.White,
                    tAlign = hijriTextAlign,
                    fontFamily = FontFamily(Font(R.font.poppins_medium))
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth(0.6f),
                horizontalAlignment = Alignment.End,
            ) {
                // The whole row, both text and icon, is the tap target, with no ripple. It is
                // marked as a heading for accessibility, and mergeDescendants = false keeps its
                // children as separate semantic nodes.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickableNoRipple(onCityClick)
                        .semantics(mergeDescendants = false) {
                            heading()
                        },
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val text = cityNameEng ?: stringResource(R.string.islamabad)
                    CustomBoldText(text, cl = Color.White,)
                    CustomSpacer(w = 7)
                    // The edit icon has a null content description, so accessibility services skip
                    // it and only the city name is read.
                    Icon(
                        painterResource(R.drawable.faith_edit_ic),
                        null,
                        Modifier.size(12.scaledDp),
                        Color.White
                    )
                }
                // This spacer, of height 20, separates the city row from the next-prayer block.
                CustomSpacer(h = 20)
                Column(
                    modifier = Modifier
                    , horizontalAlignment = Alignment.End
                ) {
                    // Here English aligns to End and other locales to Start, so in each locale
                    // this block sits on the opposite side from the date column.
                    val currentTextAlign = if (LocaleUtils.isEnglish(context)) TextAlign.End else TextAlign.Start

                    CustomNormalText(
                        modifier = Modifier.fillMaxWidth()
                            ,
                        text = stringResource(R.string.next_prayer_time),
                        cl = Color.White,
                        tAlign = currentTextAlign
                    )
                    // The prayer name and time share the same size and weight, and each shows an
                    // empty string when prayerData is null.
                    CustomBoldText(
                        modifier = Modifier.fillMaxWidth(),
                        text = prayerData?.prayerName() ?: "",
                        fontSize = 17.scaledSp,
                        cl = Color.White,
                        tAlign = currentTextAlign,
                        fontWeight = FontWeight.ExtraBold
                    )
                    CustomBoldText(
                        modifier = Modifier.fillMaxWidth(),
                        text = prayerData?.prayerTime() ?: "",
                        fontSize = 17.scaledSp,
                        cl = Color.White,
                        tAlign = currentTextAlign,
                        fontWeight = FontWeight.ExtraBold
                    )
                }
            }
        }
        // This bottom spacer adds to the card's 10-unit vertical padding, so the card has more
        // space below its content than above it.
        CustomSpacer(h = 10)
    }
}
