/*
 * Renders one prayer row as a white pill: the prayer label on the left, and its 12-hour time, a
 * divider, a bell icon and a custom toggle on the right. The row reads all its data from one
 * PrayerTimeModel and keeps no state of its own. The toggle draws item.isSwitchOn and, on tap,
 * passes the inverted value to onNotificationChange, so it only moves once the caller updates the
 * model and recomposes. The highlight flag makes both the name and the time bold and black.
 */
package faith.nimazprayer.components

import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.PrayerTimeModel
import dimens.scaledDp
import dimens.scaledSp
import locale.LanguageHelper

@Composable
fun NamazAlertsItemComponent(
    item: PrayerTimeModel,
    onNotificationChange: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    // The label language is chosen on each composition from the context's language. A null label
    // for that language becomes an empty string when passed to PrayerName.
    val islamicText = (if (LanguageHelper.isEnglish(context)) {
        item.labelEn
    } else {
        item.labelUr
    })

    // A missing time is formatted from a midnight placeholder rather than skipped, so every row
    // always passes some text to PrayerTime.
    val formattedTime = AppUtils.formatTime24to12(item.time ?: "00:00:00")

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(Dp(2f), shape = CircleShape, ambientColor = Color.LightGray, spotColor = Color.LightGray)
            .background(Color.White, CircleShape)
            .padding(horizontal = scaledDp(10)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CustomSpacer(width = 5)
        PrayerName(prayerName = islamicText?:"", isSelected = item.is_highlight)
        // The weighted spacer takes all leftover width. This pushes the time, divider, icon and
        // switch to the right edge, whatever the label length.
        Spacer(modifier = Modifier.weight(1f))
        PrayerTime(time = formattedTime, isSelected = item.is_highlight)
        VerticalDivider(
            modifier = Modifier
                .height(scaledDp(35))
                .padding(horizontal = scaledDp(10)),
            thickness = Dp(0.5f),
            color = Color.LightGray
        )
        NotificationIcon()
        CustomSpacer(width = 5)
        // A null isSwitchOn is drawn as off.
        NotificationSwitchNew(checked = item.isSwitchOn?:false, onCheckedChange = onNotificationChange)
    }
}

@Composable
fun NotificationIcon(modifier: Modifier = Modifier) {
    Icon(
        painter = painterResource(R.drawable.ic_notification_grey),
        contentDescription = "Notification",
        tint = Color(0xFFA2A2A2),
        modifier = modifier.size(scaledDp(14))
    )
}

/**
 * The toggle holds no state: checked comes from the caller, and a tap only calls onCheckedChange
 * with the opposite value.
 */
@Composable
fun NotificationSwitchNew(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    val width = scaledDp(24)
    val height = scaledDp(10)
    val thumbSize = scaledDp(16)

    // The thumb animates between two x positions. With the scaled sizes 24 and 16, off is 0 and on
    // is 24 - 8 = 16. The extra -4 shift on the thumb then places it at -4..12 or 12..28, centred
    // at 4 and 20 over the 0..24 track.
    val thumbOffset by animateDpAsState(targetValue = if (checked) width - thumbSize / 2 else 0.dp, label = "thumbOffset")

    // The outer box is 24 + 8 = 32 wide and 16 tall, so it fits the full thumb height and the
    // thumb's on position, which ends at 28. The whole box is the tap target.
    Box(
        modifier = modifier
            .customClickable { onCheckedChange(!checked) }
            .size(width + thumbSize / 2, thumbSize),
        contentAlignment = Alignment.CenterStart
    ) {
        // Track
        Box(
            modifier = Modifier
                .size(width, height)
                .background(
                    color = Color(0xFFE0E0E0),
                    shape = RoundedCornerShape(scaledDp(10))
                )
        )

        // Thumb
        Box(
            modifier = Modifier
                .offset(x = thumbOffset - thumbSize / 4)
                .size(thumbSize)
                .background(
                    color = if (checked) Color(0xFF2ECC71) else Color(0xFF989898),
                    shape = CircleShape
                )
        )
    }
}

/**
 * The selected state switches colour, weight and font file together. PrayerTime below applies the
 * same styling, so the name and time always match.
 */
@Composable
private fun PrayerName(prayerName: String, isSelected: Boolean, modifier: Modifier = Modifier) {
    customBoldText(
        text = prayerName,
        modifier = modifier,
        fontSize = scaledSp(9),
        color = if (isSelected) Color.Black else ColorPalette.greyTextColor(),
        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
        fontFamily = if (isSelected) FontFamily(Font(R.font.poppins_semibold)) else FontFamily(Font(R.font.poppins_regular))
    )
}

@Composable
private fun PrayerTime(time: String, isSelected: Boolean,modifier: Modifier = Modifier) {
    customBoldText(
        text = time,
        modifier = modifier,
        fontSize = scaledSp(9),
        color = if (isSelected) Color.Black else ColorPalette.greyTextColor(),
        fontWeight = if (isSelected)  FontWeight.Bold else FontWeight.Normal,
        fontFamily =if (isSelected) FontFamily(Font(R.font.poppins_semibold)) else FontFamily(Font(R.font.poppins_regular))
    )
}
