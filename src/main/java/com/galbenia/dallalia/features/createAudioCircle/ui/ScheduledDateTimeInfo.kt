/*
 * Renders one rounded card that shows a scheduled date and start time, with an optional edit
 * action. The caller passes the date as epoch milliseconds, and the time separately as an hour, a
 * minute and an AM/PM flag. The composable formats both into text and lays them out in a row: a
 * calendar icon on the left, the date and time stacked in the middle, and an edit label on the
 * right only when a click handler is given.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun ScheduledDateTimeInfo(
    timeMillis: Long,
    hour: Int,
    minute: Int,
    isAm: Boolean,
    onEdit: (() -> Unit)? = null
) {
    // The formatter is remembered with the default locale as its key, so it is rebuilt only when
    // that locale changes, not on every recomposition. The pattern gives the full weekday name, a
    // two-digit day, the full month name and a four-digit year, with names in that locale.
    val dateFormatter = remember(Locale.getDefault()) {
        SimpleDateFormat("EEEE, dd MMMM, yyyy", Locale.getDefault())
    }
    // timeMillis is read as milliseconds since the epoch and rendered in the device's default time
    // zone, because the formatter is never given another zone.
    val formattedDate = dateFormatter.format(Date(timeMillis))

    // The hour is printed unpadded and the minute padded to two digits, so hour 9, minute 5 and
    // isAm false give "9:05 PM onwards". Values are used as given, with no range check, and the
    // suffixes are fixed English text.
    val timeText = String.format(
        Locale.getDefault(),
        "%d:%02d %s onwards",
        hour,
        minute,
        if (isAm) "AM" else "PM"
    )

    // The background and the gradient border share the same 8dp shape, so the border follows the
    // rounded corners. spacedBy puts 15dp between each pair of children.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = androidx.compose.ui.graphics.Color(0xFF1E103D), shape = RoundedCornerShape(8.dp))
            .border(
                width = 1.dp,
                brush = Brush.linearGradient(
                    listOf(Color.buttonGradient1, Color.buttonGradient2),
                ),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 15.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // Calendar Icon Box
        Box(
            modifier = Modifier
                .width(29.dp)
                .height(28.dp)
                .background(color = androidx.compose.ui.graphics.Color(0xFFA64AF3), shape = RoundedCornerShape(5.dp)),
            contentAlignment = Alignment.Center
        ) {
            // The null content description leaves the icon unannounced to accessibility services;
            // the date text beside it carries the information.
            Icon(
                painter = painterResource(id = R.drawable.ic_schedule_calendar),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = androidx.compose.ui.graphics.Color.White
            )
        }

        // Text Column
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = formattedDate,
                style = DallaLiaTypography.bodyMedium.copy(
                    color = Color.textColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W700
                )
            )
            // This uses the same style as the date line but a lighter weight, which sets the time
            // apart visually.
            Text(
                text = timeText,
                style = DallaLiaTypography.bodyMedium.copy(
                    color = Color.textColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400
                )
            )
        }
        // The text column's weight of 1f pushes this label to the far right. With no handler, the
        // label is omitted and the column takes the freed width.
        if (onEdit != null) {
            Text(
                text = stringResource(R.string.edit),
                style = DallaLiaTypography.bodyMedium.copy(
                    color = androidx.compose.ui.graphics.Color(0xFFE7E7E7),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W300,
                ),
                modifier = Modifier.clickable(onClick = onEdit)
            )
        }
    }
}
