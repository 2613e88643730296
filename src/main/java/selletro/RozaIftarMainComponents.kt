/*
 * Builds the Ramadan fasting summary panel in Compose: a gradient column with a date header and a
 * day-counter chip, a thin divider, a translucent card showing the sehr and iftar times side by
 * side, and a footer with a location label and two bordered icon buttons. rozaIftarMainContent is
 * the only public entry point. It turns the nullable settings and timing models into plain strings
 * and passes them to the private composables below it. User actions flow back out only through the
 * two callbacks, which the footer attaches to its edit and alert buttons. Nothing is remembered
 * between recompositions, so every value is re-derived from the arguments each time.
 */
package selletro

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
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.AppResources
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.appmodels.islamic.SehrAftarModel
import dimens.DimensionResources
import faith.IslamicDateData
import app.ui.common.customClickable
import faith.nimazprayer.components.buildLocationLabel
import faith.nimazprayer.components.gradientEndColor
import faith.nimazprayer.components.gradientStartColor

// ----------- Colors ----------
private val cardBackgroundColor = Color(0x33FFFFFF) // semi-transparent white

/**
 * Footer strip with a location label, an edit button, an "alerts" label and a bell button, all
 * centred in one row. Its gradient lists the colours end-to-start, the reverse of the main
 * column's brush. It runs between fixed pixel offsets, from (400, 400) up-left to (0, -150),
 * rather than following the row's size.
 */
@Composable
private fun locationAlertFooter(
    countryName: String,
    cityName: String,
    fiqahName: String,
    onLocationClick: () -> Unit,
    onSetAlertClick: () -> Unit
) {
    // Horizontal padding is zero, so the content's width is set only by the spacers and children.
    // The row is centred as a whole group.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        gradientEndColor,
                        gradientStartColor
                    ),
                    start = androidx.compose.ui.geometry.Offset(400f, 400f),
                    end = androidx.compose.ui.geometry.Offset(0f, -150f)
                )
            )
            .padding(horizontal = 0.dp, vertical = DimensionResources.toDp(10)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon
        Icon(
            painter = painterResource(id = AppResources.drawable.ic_location),
            contentDescription = null,
            modifier = Modifier.size(DimensionResources.toDp(10)),
            tint = Color.White
        )

        app.widgets.CustomSpacer(5)
        // The composed location label appears only when both country and city are non-blank. For
        // example, country "" and city "X" falls back to the change_location string. An empty
        // fiqahName does not change which branch is taken.
        normalText(
            text = if (countryName.isNotBlank() && cityName.isNotBlank()) {
                buildLocationLabel(cityName, countryName, fiqahName)
            } else {
                stringResource(AppResources.string.change_location)
            },
            fontSize = DimensionResources.toSp(8),
            textColor = Color.White
        )

        app.widgets.CustomSpacer(8)
        // The border is applied before the clickable modifier, and the padding after it. As a
        // result, the tap area covers the whole pill, including the padding inside the outline,
        // not just the icon.
        Row(
            modifier = Modifier.border(1.dp, Color.White.copy(alpha = 0.6f), CircleShape)
                .customClickable { onLocationClick() }
                .padding(horizontal = DimensionResources.toDp(8), vertical = DimensionResources.toDp(2)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = AppResources.drawable.ic_edit_faith),
                contentDescription = "Edit",
                modifier = Modifier.size(DimensionResources.toDp(10)),
                tint = Color.White
            )
        }
        // This wider gap visually separates the location group from the alert group.
        app.widgets.CustomSpacer(20)

        // "Set Alerts"
        normalText(
            text = stringResource(AppResources.string.set_alerts),
            fontSize = DimensionResources.toSp(8),
            textColor = Color.White
        )

        app.widgets.CustomSpacer(4)
        // Built like the edit pill above. Unlike that pill, this icon gets a content description
        // from the same set_alerts string used by the label.
        Row(
            modifier = Modifier.border(1.dp, Color.White.copy(alpha = 0.6f), CircleShape)
                .customClickable { onSetAlertClick() }
                .padding(horizontal = DimensionResources.toDp(8), vertical = DimensionResources.toDp(2)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = AppResources.drawable.ic_notification_grey),
                contentDescription = stringResource(AppResources.string.set_alerts),
                modifier = Modifier.size(DimensionResources.toDp(11)),
                tint = Color.White
            )
        }
    }
}

/**
 * Header row with the dates pushed to the left edge and the day-counter chip to the right edge by
 * SpaceBetween. Both sides align to the top, so a taller two-line date column does not shift the
 * chip down.
 */
@Composable
private fun rozaHeaderUi(
    primaryDate: String,
    secondaryDate: String,
    currentDay: Int,
    totalDays: Int
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = DimensionResources.toDp(15),
                vertical = DimensionResources.toDp(16)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // ── Left: date info ──────────────────────────────────────────────────
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // TextDirection.Content resolves direction from the string's own characters. A
            // right-to-left date therefore lays out correctly regardless of the UI locale.
            customBoldText(
                text = primaryDate,
                fontSize = DimensionResources.toSp(14),
                textColor = Color.White,
                textDirection = TextDirection.Content
            )
            normalText(
                text = secondaryDate,
                fontSize = DimensionResources.toSp(11),
                textColor = Color.White.copy(alpha = 0.9f),
                textDirection = TextDirection.Content
            )
        }

        // ── Right: Ramadan title chip — tightly sized to its content ─────────
        Row(
            modifier = Modifier
                .clip(CircleShape)
                .border(1.dp, Color.White.copy(alpha = 0.6f), CircleShape)
                .background(Color.White.copy(alpha = 0.1f))
                .padding(
                    horizontal = DimensionResources.toDp(12),
                    vertical = DimensionResources.toDp(6)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = AppResources.drawable.ic_moon_faith),
                contentDescription = null,
                modifier = Modifier.size(DimensionResources.toDp(12)),
                tint = Color(0xFFFFD700)
            )
            app.widgets.CustomSpacer(6)
            // The counter is not clamped or validated. currentDay 5 and totalDays 30 give
            // "<roza_title> 5/30", and the default currentDay of 0 shows "0/30".
            val rozaText = "${stringResource(AppResources.string.roza_title)} $currentDay/$totalDays"
            customBoldText(
                text = rozaText,
                fontSize = DimensionResources.toSp(14),
                textColor = Color.White
            )
        }
    }
}

/**
 * Public entry point. It derives everything displayed from the three data arguments and forwards
 * the two click callbacks unchanged to the footer. The brush runs from Offset.Zero to
 * Offset.Infinite, which stretches the gradient diagonally from the top-left to the bottom-right
 * of whatever size the column ends up.
 */
@Composable
fun rozaIftarMainContent(
    model: IslamicSettingsModel?,
    islamicDates: IslamicDateData,
    sehrAftarModel: SehrAftarModel?,
    currentDay: Int = 0,
    totalDays: Int = 30,
    onCityClicked: () -> Unit,
    onSetAlertClicked: () -> Unit,
) {
    val brush = Brush.linearGradient(
        colors = listOf(
            gradientStartColor,
            gradientEndColor
        ),
        start = androidx.compose.ui.geometry.Offset.Zero,
        end = androidx.compose.ui.geometry.Offset.Infinite
    )
    
    // The nullable sehrAftarModel is passed straight to these helpers. Their returned strings are
    // the only timing data the card receives.
    val sehr = app.ramadan.formatSehr(sehrAftarModel)
    val aftar = app.ramadan.formatAftar(sehrAftarModel)

    // The header's primary date joins currentDisplayDay and txtIslamicDate with a single space.
    // The secondary date uses txtIsNormalDate, or an empty string when it is null.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(brush),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //Header
        rozaHeaderUi((islamicDates.currentDisplayDay + " " + islamicDates.txtIslamicDate),
            (islamicDates.txtIsNormalDate ?: ""),
            currentDay = currentDay, totalDays = totalDays)

        //Divider
        androidx.compose.material3.HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 0.5.dp,
            color = Color.White.copy(alpha = 0.2f)
        )

        // Times Card
        rozaInfoCardUi(sehr, aftar, currentDay, totalDays)

        //Footer
        val countryName = model?.selectedLocationModel?.countryName ?: ""
        // Each safe-call chain collapses to "" if any link is null. A missing model or location
        // therefore makes the footer show the change_location text instead of a label.
        val cityName = model?.selectedLocationModel?.city?.cityName ?: ""
        val fiqahName = model?.fiqahName ?: ""
        
        // The footer is the last child, so it spans the full width at the bottom of the gradient
        // column.
        locationAlertFooter(
            countryName = countryName,
            cityName = cityName,
            fiqahName = fiqahName,
            onLocationClick = onCityClicked,
            onSetAlertClick = onSetAlertClicked
        )
    }
}

/**
 * Card holding the two time entries around a vertical divider. The padding is applied before
 * fillMaxWidth and clip, so the card is inset from the screen edges. Its translucent background is
 * then clipped to the 12-unit rounded corners.
 */
@Composable
private fun rozaInfoCardUi(
    sehrTime: String,
    iftarTime: String,
    currentDay: Int,
    totalDays: Int
) {
    // SpaceEvenly gives equal gaps before, between and after the sehr entry, the divider and the
    // iftar entry. The fixed 90-unit divider height drives the card's height.
    Row(
        modifier = Modifier
            .padding(
                horizontal = DimensionResources.toDp(15),
                vertical = DimensionResources.toDp(10)
            )
            .fillMaxWidth()
            .clip(RoundedCornerShape(DimensionResources.toDp(12)))
            .background(cardBackgroundColor),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Sehar Section
        timeItemRow(
            iconRes = AppResources.drawable.ic_sunrise_revamp,
            title = stringResource(AppResources.string.seher_time),
            time = sehrTime
        )

        // Divider
        androidx.compose.material3.VerticalDivider(
            modifier = Modifier.height(DimensionResources.toDp(90)),
            thickness = 0.5.dp,
            color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.3f)
        )
        // Iftar Section
        timeItemRow(
            iconRes = AppResources.drawable.ic_sunset_revamp,
            title = stringResource(AppResources.string.iftar_time),
            time = iftarTime
        )
    }
}

/**
 * One time entry: an icon, then a title stacked above a bold time value. Tint Color.Unspecified
 * draws the drawable in its own colours instead of recolouring it white like the other icons in
 * this panel.
 */
@Composable
private fun timeItemRow(
    iconRes: Int,
    title: String,
    time: String
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(DimensionResources.toDp(30)),
            tint = Color.Unspecified
        )

        // Title & Time stacked vertically
        app.widgets.CustomSpacer(10)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            normalText(
                text = title,
                fontSize = DimensionResources.toSp(10),
                textColor = Color.White.copy(alpha = 0.9f)
            )
            // The time is larger and bolder than the title above it, so it reads as the primary
            // value of the entry.
            customBoldText(
                text = time,
                fontSize = DimensionResources.toSp(12),
                textColor = Color.White
            )
        }
    }
}
