/*
 * Draws two fixed-size cards side by side for the faith screen. The first card shows the day,
 * month and date strings from IslamicDates over a drawable background. The second shows the
 * selected city and the next prayer's name and time from PrayerData. All values come in as
 * parameters, and the only thing kept across recompositions is the remembered click lambda. Any
 * null text field is shown as an empty string, and tapping the city block calls onCityClick.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.contents

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.components.widgets.CustomNormalText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.ui.screens.faith.IslamicDates
import faith.PrayerData
import com.galbenia.jazzworld.presentation.utils.clickable
import app.ui.theme.ThemeColors
import locale.LocaleUtils
import accessibility.ContentDescriptions
import dimens.Dimens

/**
 * Callers own every value shown here. Context is read only to choose between the English and Urdu
 * city names, and a null islamicSettingsModel falls through to the default city label.
 */
@Composable
fun FaithDateRowUi(
    islamicDates: IslamicDates,
    prayerData: PrayerData,
    onCityClick: () -> Unit,
    islamicSettingsModel: IslamicSettingsModel?,
    context: Context
) {
    // SpaceBetween pushes the two cards to the row's edges, so the spacer between them only
    // guarantees a minimum gap when the row is narrow.
    Row(horizontalArrangement = Arrangement.SpaceBetween) {
        // Date card drawn over the faith date background image
        Column(
            modifier = Modifier
                .width(Dimens.dp(123))
                .height(Dimens.dp(120))
                .paint(painterResource(R.drawable.faith_date_ic), contentScale = ContentScale.FillBounds)
                .padding(horizontal = Dimens.dp(12))
                .background(Color.Transparent, RoundedCornerShape(Dimens.dp(25))),
            horizontalAlignment = Alignment.Start
        ) {
            // The tall top spacer keeps the three text lines in the lower part of the card, below
            // the top of the background image.
            CustomSpacer(height = 37)
            // Offset moves only where the day is drawn, not its measured slot. The month below
            // keeps its place, and the 8dp shift brings the day visually closer to it.
            CustomBoldText(
                modifier = Modifier.offset(y = 8.dp),
                text = islamicDates.day ?: "",
                fontSize = Dimens.sp(25),
                color = Color.White,
                textAlign = TextAlign.Start,
                includeFontPadding = false
            )
            // Long month names may wrap to a second line. Turning font padding off keeps the
            // stacked lines tight.
            CustomBoldText(
                text = islamicDates.month ?: "",
                fontSize = Dimens.sp(10),
                color = Color.White,
                textAlign = TextAlign.Start,
                maxLines = 2,
                fontFamily = FontFamily(Font(R.font.poppins_bold)),
                includeFontPadding = false
            )
            // A negative 3dp offset draws the date slightly up toward the month without changing
            // the column's layout.
            CustomNormalText(
                modifier = Modifier.offset(y = (-3).dp),
                text = islamicDates.date ?: "",
                color = Color.White,
                textAlign = TextAlign.Start,
                maxLines = 2,
                fontFamily = FontFamily(Font(R.font.poppins_medium)),
                includeFontPadding = false
            )
            CustomSpacer(height = 20)
        }
        CustomSpacer(width = 7)
        // Prayer card with the selected city and the next prayer
        Column(
            modifier = Modifier
                .width(Dimens.dp(123))
                .height(Dimens.dp(120))
                .background(
                    Brush.horizontalGradient(listOf(ThemeColors.gradientStart, ThemeColors.gradientEnd)),
                    RoundedCornerShape(Dimens.dp(25))
                )
                .padding(start = Dimens.dp(30), top = Dimens.dp(5), end = 5.dp)
        ) {
            // The inner column is the whole tap target, so the city row, its icon and the
            // next-prayer block all trigger onCityClick.
            CustomSpacer(height = 12)
            // remember(onCityClick) reuses the same wrapper lambda while onCityClick stays equal,
            // and creates a new one when the caller passes a different callback.
            Column(
                modifier = Modifier
                    .clickable(remember(onCityClick) { { onCityClick() } })
                    .semantics { testTag = "IslamicDates City Selection" },
                horizontalAlignment = Alignment.End
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // City name in the app's language, falling back to the default city
                    val nameEn = if (LocaleUtils.isEnglish(context)) {
                        // A null settings model or a null cityModel makes this null, which leads
                        // to the fallback label below.
                        islamicSettingsModel?.cityModel?.nameEn
                    } else {
                        // In any language other than English the Urdu name is used, even though
                        // the value is stored in nameEn.
                        islamicSettingsModel?.cityModel?.nameUr
                    }
                    // The fallback "Islamabad" is a fixed literal, so it appears untranslated in
                    // every language whenever the chosen name is missing.
                    CustomBoldText(
                        text = nameEn ?: "Islamabad",
                        fontSize = Dimens.sp(11),
                        color = Color.White
                    )
                    CustomSpacer(width = 4)
                    // The icon has its own test tag but no click handler of its own. Taps on it
                    // reach the enclosing clickable column.
                    Icon(
                        painter = painterResource(R.drawable.faith_edit_ic),
                        contentDescription = ContentDescriptions.editIcon(),
                        modifier = Modifier
                            .size(Dimens.dp(12))
                            .semantics { testTag = "Edit Islamic City button" },
                        tint = Color.White
                    )
                }
                CustomSpacer(height = 20)
                Column(horizontalAlignment = Alignment.End) {
                    // Font padding is removed on all three lines of this block so their negative
                    // offsets line up.
                    CustomNormalText(
                        text = stringResource(R.string.next_prayer_time),
                        fontSize = Dimens.sp(9),
                        color = Color.White,
                        textAlign = TextAlign.End,
                        includeFontPadding = false
                    )
                    // align(Alignment.Start) overrides the column's End alignment for the prayer
                    // name only. The label and time stay right-aligned, and TextAlign.End acts
                    // only within the name's own width.
                    CustomBoldText(
                        modifier = Modifier
                            .align(Alignment.Start)
                            .offset(y = (-4).dp),
                        text = prayerData.name ?: "",
                        fontSize = Dimens.sp(20),
                        color = Color.White,
                        textAlign = TextAlign.End,
                        fontFamily = FontFamily(Font(R.font.poppins_bold)),
                        includeFontPadding = false
                    )
                    // The offsets add up visually. The name is drawn 4dp higher and the time 11dp
                    // higher, which closes the gaps between the 20sp lines.
                    CustomBoldText(
                        modifier = Modifier.offset(y = (-11).dp),
                        text = prayerData.time ?: "",
                        fontSize = Dimens.sp(20),
                        color = Color.White,
                        textAlign = TextAlign.End,
                        fontFamily = FontFamily(Font(R.font.poppins_bold)),
                        includeFontPadding = false
                    )
                }
                // Because this spacer sits inside the clickable column, it extends the tap area
                // below the prayer time.
                CustomSpacer(height = 10)
            }
        }
    }
}
