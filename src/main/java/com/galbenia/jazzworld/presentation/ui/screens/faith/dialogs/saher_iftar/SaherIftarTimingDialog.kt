/*
 * Shows a bottom sheet of sehr and iftar timings. It has a gradient card with the Islamic date,
 * the Gregorian date, the chosen city and one day's two times, and below it a white card with a
 * header row and a scrollable list with one row per day. The entry composable draws nothing unless
 * its visibility flag is true, and it calls TrackScreen only while the sheet is shown. Private
 * helpers turn the raw date and time strings into display text. The two time helpers serve both
 * the date card and the list rows, so both show the same "0" fallback when a time is missing.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.saher_iftar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import dimens.dp
import dimens.sp

import locale.LocaleUtils

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.appmodels.islamic.SehrAftarModel
import com.galbenia.jazzworld.presentation.components.dialog.CustomBottomSheetDialog
import app.widgets.CustomBoldText
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.TobBarCenter
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.ui.screens.faith.IslamicDates
import com.galbenia.jazzworld.presentation.utils.TrackScreen
import com.galbenia.jazzworld.presentation.utils.noRippleClickable
import com.galbenia.jazzworld.shared.analytics.AnalyticsTracker
import com.galbenia.jazzworld.shared.libraries.verticalscrollbar.LazyColumnsWithScrollbar
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.accentColor
import app.ui.theme.gradientEndColor
import app.ui.theme.mutedColor

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Visibility is controlled only by saherIftarTimingDialog, which the caller holds. onDismiss goes
 * both to the sheet and to the top bar's back action, so the caller must clear the flag there.
 * todaySahrIftarTime has no default, so every call site must pass it, even if only as null.
 */
@Composable
fun SaherIftarTimingDialog(
    saherIftarTimingDialog: Boolean,
    onDismiss: () -> Unit = {},
    islamicDates: IslamicDates? = null,
    sehrAftarList: List<SehrAftarModel>? = null,
    islamicSettingsModel: IslamicSettingsModel? = null,
    onCityClick: () -> Unit = {},
    todaySahrIftarTime: SehrAftarModel?
) {
    // When the flag is false, neither the sheet nor the TrackScreen call below is composed.
    if (saherIftarTimingDialog) {
        CustomBottomSheetDialog(onDismiss, 24) {
            // The 500 dp height cap keeps a long day list inside the sheet, so the list scrolls
            // instead of stretching the sheet.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = dp(500)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Pressing back here runs the same onDismiss as dismissing the sheet itself.
                TobBarCenter(title = stringResource(R.string.sehraftar_timings), onBackPressed = onDismiss)
                CustomSpacer(height = 10)

                // Date card
                SaherIftarTimingDateCardUi(islamicDates, islamicSettingsModel, onCityClick, todaySahrIftarTime)

                CustomSpacer(height = 10)

                // Sehr and Iftar card
                Column(modifier = Modifier
                    .padding(dp(10))
                    .background(
                        Color.White,
                        RoundedCornerShape(dp(18))
                    )
                    .padding(bottom = dp(20), end = dp(5))) {

                    CustomSpacer(height = 10)

                    // Header item
                    WelveTixHeaderItem()

                    // List item
                    sehrAftarList?.let {
                        // A null list shows only the header. An empty list shows the header with
                        // no rows.
                        LazyColumnsWithScrollbar(
                            items = it,
                            modifier = Modifier.fillMaxWidth(),
                            contentPadding = PaddingValues(vertical = dp(10)),
                            verticalArrangement = Arrangement.spacedBy(dp(10))) { sehrAftarItem ->
                            WelveTixItem(sehrAftarItem)
                        }
                    }

                }
            }
        }
        // This sits inside the visibility check but outside the sheet's content lambda, so it runs
        // only while the dialog is requested.
        TrackScreen(AnalyticsTracker.screenName())
    }
}

@Composable
private fun SaherIftarTimingDateCardUi(
    todayIslamicPrayerData: IslamicDates?,
    islamicSettingsModel: IslamicSettingsModel?,
    onCityClick: () -> Unit,
    todaySahrIftarTime: SehrAftarModel?
) {
    val context = LocalContext.current
    // The English city name is used when LocaleUtils reports English, and the Urdu name otherwise.
    // A null settings model, city or name falls through to the Islamabad string at the city label.
    val cityName = if (LocaleUtils.isEnglish(context)) {
        islamicSettingsModel?.cityModel?.nameEn
    } else {
        islamicSettingsModel?.cityModel?.nameUr
    }
    // Both times come from the same model passed in by the caller. If that model is null, both
    // labels read "0".
    val sehrTime = formatSehrTime(todaySahrIftarTime)
    val aftarTime = formatAftarTime(todaySahrIftarTime)

    // The gradient is rebuilt on every recomposition from the current theme's accent and end
    // colours.
    val gradient: Brush = Brush.linearGradient(
        colors = listOf(
            accentColor(),
            gradientEndColor()
        )
    )

    Column(
        modifier = Modifier
            .background(
                brush = gradient,
                shape = RoundedCornerShape(dp(20))
            )
            .padding(horizontal = dp(20))
    ) {

        CustomSpacer(height = 10)

        // The Box stacks two full-width columns on top of each other. One aligns its content to
        // the start and the other to the end, so a long month name or city name can overlap the
        // opposite side.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Islamic date
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.Start
            ) {
                // With no IslamicDates, the day shows "0" and the month shows an empty string.
                CustomBoldText(text = todayIslamicPrayerData?.dayNumber()?: "0", color = Color.White, fontSize = sp(28), textAlign = TextAlign.Start, maxLines = 1)
                CustomBoldText(text = todayIslamicPrayerData?.monthName()?: "", color = Color.White, fontSize = sp(14), textAlign = TextAlign.Start)
                // The Gregorian line is skipped only when gregorianDate() is null.
                // formatHeaderDate returns "" when parsing fails, so a bad string still draws an
                // empty text line.
                todayIslamicPrayerData?.gregorianDate()?.let { formatHeaderDate(it) }?.let {
                    customNormalText(text = it, color = Color.White, fontSize = sp(14), textAlign = TextAlign.Start)
                }
            }

            // City selector and timings
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.End,
            ) {

                // The whole city row, name and icon together, is clickable without a ripple. The
                // tap only forwards to onCityClick, and this composable changes no state itself.
                Row(
                    modifier = Modifier
                        .noRippleClickable {
                            onCityClick()
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CustomBoldText(
                        text = cityName ?: stringResource(R.string.islamabad),
                        color = Color.White,
                        fontSize = sp(12),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.End,
                        maxLines = 1,
                    )
                    CustomSpacer(width = 3)
                    // The icon is marked decorative with a null contentDescription, so
                    // accessibility services read only the city name.
                    Icon(
                        modifier = Modifier
                            .size(dp(15)),
                        painter = painterResource(id = R.drawable.faith_edit_ic),
                        contentDescription = null,
                        tint = Color.White
                    )
                }

                CustomSpacer(height = 5)

                // Sehr and Aftar Column
                Column(horizontalAlignment = Alignment.End) {

                    customNormalText(stringResource(R.string.seher_time), color = Color.White, fontSize = sp(9), textAlign = TextAlign.End)

                    CustomBoldText(
                        sehrTime,
                        color = Color.White,
                        fontSize = sp(20),
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.End,
                    )

                    customNormalText(stringResource(R.string.iftar_time), color = Color.White, fontSize = sp(9), textAlign = TextAlign.End)

                    CustomBoldText(
                        aftarTime,
                        color = Color.White,
                        fontSize = sp(20),
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.End,
                    )
                }

            }
        }
        CustomSpacer(height = 10)
    }
}

@Composable
private fun WelveTixHeaderItem() {
    // The date label sits at the start. The sehr and iftar titles are pinned to the end and pulled
    // 18 dp left by the offset.
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = dp(20))
    ) {
        CustomMediumText(
            text = stringResource(R.string.date_text).uppercase(),
            color = accentColor()
        )
        Row(
            modifier = Modifier.align(Alignment.CenterEnd).offset(x = dp(-18)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(dp(20))
        ) {
            CustomMediumText(
                text = stringResource(R.string.title_sehr_adapter),
                color = accentColor()
            )
            CustomMediumText(
                text = stringResource(R.string.title_aftar_adapter),
                color = accentColor()
            )
        }
    }
}

@Composable
private fun WelveTixItem(item: SehrAftarModel) {
    // Each call reformats the item's raw date. A null date leaves only the times Row, which
    // SpaceBetween then places at the start instead of the right edge.
    val formattedDate = item.date?.let { formatItemDate(it) }
    val sehrTime = formatSehrTime(item)
    val aftarTime = formatAftarTime(item)
    // Rows flagged isHighlight use the accent colour and all other rows use the muted colour,
    // applied to date and times alike.
    val textColor = if (item.isHighlight) accentColor() else mutedColor()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dp(20)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        formattedDate?.let {
            customNormalText(
                text = it,
                color = textColor
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(dp(10)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            customNormalText(
                text = sehrTime,
                color = textColor
            )
            customNormalText(
                text = aftarTime,
                color = textColor
            )
        }
    }
}

/**
 * Example in an English default locale: "5, March Tuesday 2024" becomes "5 Mar Tue 2024". Both
 * patterns use the device locale, so the month and weekday names in the input must be in that
 * language. A blank input or any parse failure returns "", and a failure is also logged.
 */
private fun formatHeaderDate(date: String): String {
    var formattedDate = ""
    if (Tools.hasValue(date)) {
        val apiFormat = SimpleDateFormat("d, MMMM EEEE yyyy", Locale.getDefault())
        val newFormat = SimpleDateFormat("d MMM E yyyy", Locale.getDefault())
        try {
            val dateObj = apiFormat.parse(date)
            formattedDate = newFormat.format(dateObj)
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }
    }
    return formattedDate
}

/**
 * Example: "2024-03-05" becomes "5 Mar Tue 2024", with month and weekday names taken from the
 * default locale. A non-blank string that doesn't start with a yyyy-MM-dd date makes parse throw,
 * and nothing in this function catches it.
 */
private fun formatItemDate(date: String): String {
    return if (Tools.hasValue(date)) {
        val apiFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val newFormat: SimpleDateFormat = SimpleDateFormat("d MMM E yyyy", Locale.getDefault())
        val dateObj = apiFormat.parse(date)
        newFormat.format(dateObj)
    } else {
        ""
    }
}

/**
 * The null check on the model is done explicitly, but the check on sehr is left to Tools.hasValue,
 * which the compiler can't use for smart casting. That is why the field is asserted with !! before
 * it goes to Tools.formatTimeAmPm.
 */
private fun formatSehrTime(todaySehrAftarTime: SehrAftarModel?): String =
    if (todaySehrAftarTime != null && Tools.hasValue(todaySehrAftarTime.sehr)) {
        Tools.formatTimeAmPm(todaySehrAftarTime.sehr!!)
    } else {
        "0"
    }

/**
 * This mirrors formatSehrTime but reads the aftar field. A missing model or a value that fails
 * hasValue yields "0".
 */
private fun formatAftarTime(todaySehrAftarTime: SehrAftarModel?): String =
    if (todaySehrAftarTime != null && Tools.hasValue(todaySehrAftarTime.aftar)) {
        Tools.formatTimeAmPm(todaySehrAftarTime.aftar!!)
    } else {
        "0"
    }
