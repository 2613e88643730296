/*
 * Builds the Compose header of a prayer screen: a gradient column showing the Islamic and civil
 * dates, a translucent card with the next prayer's name and countdown text, and a footer with the
 * chosen location and an edit button. timingsAndTracker is the only public composable. It turns
 * its nullable model, prayer and date data into plain strings, using empty strings for missing
 * values, and passes them to the private dateHeader, prayerInfoCard (which wraps
 * nextPrayerSection) and locationFooter. No state is held here: everything is redrawn from
 * parameters, and a tap on the edit pill goes to the caller through onCityClicked.
 */
package faith.nimazprayer.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import dimens.toScaledDp
import dimens.toScaledSp
import app.ui.common.customClickable
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import faith.IslamicDateData
import faith.PrayerData

/**
 * These two colors are public, and locationFooter lists them in reverse order, so the footer's
 * gradient runs opposite to the main column's.
 */
val gradientStartColor = Color(0xFF3BB78F)
val gradientEndColor = Color(0xFF2E3192)
/**
 * The ARGB alpha is 0x33, about 20% opaque white, so the card lightens the gradient behind it
 * rather than hiding it.
 */
private val cardBackgroundColor = Color(0x33FFFFFF)

@Composable
private fun dateHeader(islamicDate: String, normalDate: String) {
    // TextDirection.Content lets each line take its direction from its own characters, so
    // Arabic-script dates lay out right-to-left while Latin ones stay left-to-right.
    Column(
        modifier = Modifier.padding(top = 16.toScaledDp()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        customBoldText(
            text = islamicDate,
            fontSize = 14.toScaledSp(),
            color = Color.White,
            textDirection = TextDirection.Content
        )
        normalText(
            text = normalDate,
            fontSize = 11.toScaledSp(),
            color = Color.White.copy(alpha = 0.9f),
            textDirection = TextDirection.Content
        )
    }
}

@Composable
fun timingsAndTracker(
    model: IslamicSettingsModel?,
    prayerData: PrayerData?, time: String?,
    islamicDates: IslamicDateData,
    onCityClicked: () -> Unit
) {
    // Compose resolves infinite gradient offsets to the drawn size, so the gradient always runs
    // diagonally from the top-left to the bottom-right corner, whatever height the column has.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.linearGradient(
                    colors = listOf(gradientStartColor, gradientEndColor),
                    start = Offset(0f, 0f),
                    end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The separating space is always added, so a null currentDisplayDay with txtIslamicDate "5
        // Rajab" gives " 5 Rajab", and both null give a single space.
        val islamicdate =
            (islamicDates.currentDisplayDay ?: "") + " " + (islamicDates.txtIslamicDate
                ?: "")

        dateHeader(
            islamicdate, islamicDates.txtIsNormalDate
                ?: ""
        )
        HorizontalDivider(
            modifier = Modifier
                .padding(vertical = 16.toScaledDp())
                .fillMaxWidth(), thickness = 0.5.dp, color = Color.White.copy(
                alpha = 0.2f
            )
        )
        // A null prayerData becomes an empty name, which makes nextPrayerSection use the unnamed
        // "next prayer" string.
        prayerInfoCard(
            prayerData?.txtPrayerName
                ?: "", hours = 2, minutes = 5, time = time
        )
        CustomSpacer(height = 20)
        // A null model or location becomes empty strings here, and an empty country or city makes
        // the footer show the change-location prompt instead of a label.
        locationFooter(
            model?.selectedLocationModel?.countryName ?: "",
            model?.selectedLocationModel?.city?.cityName ?: "",
            model?.fiqahName ?: "",
            onCityClicked
        )
    }
}

@Composable
private fun nextPrayerSection(prayerName: String, modifier: Modifier = Modifier, time: String?) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // isBlank also treats a name made only of spaces as missing, so "  " takes the unnamed
        // resource.
        val text =
            if (prayerName.isBlank()) stringResource(R.string.next_prayer_in_without_name) else stringResource(
                R.string.nextprayerin,
                prayerName
            )
        normalText(text = text, fontSize = 10.toScaledSp(), color = Color.White.copy(alpha = 0.9f))
        CustomSpacer(height = 5)
        // A null time shows a zeroed placeholder, so the card keeps its height and layout before
        // any countdown exists.
        customBoldText(text = time ?: "00:00:00", fontSize = 28.toScaledSp(), color = Color.White)
    }
}

@Composable
private fun prayerInfoCard(prayerName: String, hours: Int, minutes: Int, time: String?) {
    // Padding comes first, so the margin lies outside the card. Clip comes before background, so
    // the translucent fill follows the rounded corners.
    Row(
        modifier = Modifier
            .padding(horizontal = 15.toScaledDp(), vertical = 0.dp)
            .height(90.toScaledDp())
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.toScaledDp()))
            .background(cardBackgroundColor),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this single child the whole card width, so its centered text sits in
        // the middle of the card.
        nextPrayerSection(
            prayerName, Modifier.weight(1f), time
        )
    }
}

@Composable
private fun locationFooter(
    countryName: String, cityName: String, fiqh: String, onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.linearGradient(
                    colors = listOf(gradientEndColor, gradientStartColor),
                    start = Offset(400f, 400f),
                    end = Offset(0f, -150f)
                )
            )
            .padding(vertical = 10.toScaledDp()),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_location),
            contentDescription = null,
            modifier = Modifier.size(10.toScaledDp()),
            tint = Color.White
        )
        CustomSpacer(width = 5)
        // Country and city must both be non-blank, but fiqh may be empty, and buildLocationLabel
        // only uses it for Pakistan.
        val locationText =
            if (countryName.isNotBlank() && cityName.isNotBlank()) buildLocationLabel(
                cityName, countryName, fiqh
            ) else stringResource(R.string.change_location)
        normalText(text = locationText, fontSize = 8.toScaledSp(), color = Color.White)
        CustomSpacer(width = 8)
        // Only this outlined pill forwards taps to onClick; the rest of the footer row has no
        // click handling.
        Row(
            modifier = Modifier
                .border(1.dp, Color.White.copy(alpha = 0.6f), CircleShape)
                .customClickable { onClick.invoke() }
                .padding(
                    horizontal = 8.toScaledDp(), vertical = 2.toScaledDp()
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_edit_faith),
                contentDescription = "Edit",
                modifier = Modifier.size(10.toScaledDp()),
                tint = Color.White
            )
        }
    }
}

/**
 * The match on country is a case-insensitive substring check, and there is no space after the
 * comma. For example, ("Lahore","Pakistan","Hanafi") gives "Lahore,Pakistan – Hanafi", while
 * ("Paris","France","Hanafi") gives "Paris,France " with a trailing space.
 */
fun buildLocationLabel(city: String, countryName: String, fiqh: String): String {
    return "$city,$countryName " + if (countryName.contains(
            "Pakistan", ignoreCase = true
        )
    ) "– $fiqh" else ""
}
