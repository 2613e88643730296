package com.galbenia.dallalia.features.createAudioCircle.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DatePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

import java.util.Calendar
import java.util.TimeZone

/** Height of one wheel row; the wheels show three rows, the middle one being the selection. */
internal val WHEEL_ITEM_HEIGHT = 40.dp

// Loop wheels repeat their values this many times; a multiple of the item count keeps the middle
// of the virtual list on index 0.
private const val WHEEL_LOOP_REPEATS = 100

/**
 * Date and time step of scheduling an audio circle: a calendar for the day (from today on) and
 * hour, minute and AM/PM wheels. Each settled wheel and each picked day is reported at once.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateTimePickerScreen(
    selectedDate: Long?,
    selectedHour: Int,
    selectedMinute: Int,
    isAm: Boolean,
    onDateSelected: (Long) -> Unit,
    onTimeSelected: (hour: Int, minute: Int, isAm: Boolean) -> Unit,
    onBack: () -> Unit,
    onNext: () -> Unit,
) {
    // The picker works in UTC midnight millis, the view model in the device's time zone; days
    // before today's are not selectable.
    val todayUtc = remember { toUtcMidnight(System.currentTimeMillis()) }
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = selectedDate?.let(::toUtcMidnight),
        selectableDates = remember(todayUtc) {
            object : SelectableDates {
                override fun isSelectableDate(utcTimeMillis: Long): Boolean = utcTimeMillis >= todayUtc
            }
        },
    )
    val pickedDate = datePickerState.selectedDateMillis
    LaunchedEffect(pickedDate) {
        if (pickedDate != null) onDateSelected(toLocalMidnight(pickedDate))
    }

    val hours = remember { (1..12).map { it.toString() } }
    val minutes = remember { (0..59).map { it.toString().padStart(2, '0') } }
    val amPm = remember { listOf("AM", "PM") }
    // The latest values, read by each wheel's report so one wheel does not reset the others.
    val time = rememberUpdatedState(Triple(selectedHour, selectedMinute, isAm))
    val wheelStyle = dallaLiaTypography.bodyMedium.copy(
        color = Color.textColor,
        fontSize = 18.sp,
        fontWeight = FontWeight.W600,
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.bgPurple)
            .statusBarsPadding(),
    ) {
        DetailsTopBar(onBackClick = onBack)
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(
                text = stringResource(R.string.select_date),
                style = dallaLiaTypography.headlineLarge.copy(
                    color = Color.colorGreen,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.W700,
                ),
            )
            DatePicker(state = datePickerState, title = null, headline = null, showModeToggle = false)
            Text(
                text = stringResource(R.string.select_time),
                style = dallaLiaTypography.headlineLarge.copy(
                    color = Color.colorGreen,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.W700,
                ),
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
            ) {
                WheelColumn(hours, (selectedHour - 1).coerceIn(0, 11), true, wheelStyle) { index ->
                    val (_, minute, am) = time.value
                    onTimeSelected(index + 1, minute, am)
                }
                WheelColumn(minutes, selectedMinute.coerceIn(0, 59), true, wheelStyle) { index ->
                    val (hour, _, am) = time.value
                    onTimeSelected(hour, index, am)
                }
                WheelColumn(amPm, if (isAm) 0 else 1, false, wheelStyle) { index ->
                    val (hour, minute, _) = time.value
                    onTimeSelected(hour, minute, index == 0)
                }
            }
        }
        CustomButton(
            text = stringResource(R.string.next),
            onClick = onNext,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            enabled = selectedDate != null,
            textStyle = dallaLiaTypography.displayMedium.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.W600
            ),
        )
    }
}

/**
 * A three-row wheel over [items]; the middle row is the selection. A blank row above and below
 * lets the first and last values reach the middle. With [loop] the values repeat, so the wheel
 * turns past the end. The settled position is reported through [onIndexChange].
 */
@Composable
private fun WheelColumn(
    items: List<String>,
    initialIndex: Int,
    loop: Boolean,
    textStyle: TextStyle,
    onIndexChange: (Int) -> Unit,
) {
    val itemCount = items.size
    val virtualCount = if (loop) itemCount * WHEEL_LOOP_REPEATS else itemCount
    val listState = rememberLazyListState()
    val currentOnIndexChange = rememberUpdatedState(onIndexChange)
    val selectedIndex = remember(listState) {
        derivedStateOf {
            val raw = listState.firstVisibleItemIndex
            if (loop) raw.mod(itemCount) else raw.coerceIn(0, itemCount - 1)
        }
    }
    LaunchedEffect(listState) {
        WheelColumnScrollToInitialItem(loop, virtualCount, initialIndex, listState)(this)
        snapshotFlow { listState.isScrollInProgress }
            .collect(WheelColumnSettledIndexCollector(listState, loop, itemCount, currentOnIndexChange))
    }
    LazyColumn(
        state = listState,
        modifier = Modifier.height(WHEEL_ITEM_HEIGHT * 3),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        item(content = ComposableSingletonsDateTimePickerScreen.wheelTopPadding)
        items(virtualCount) { index ->
            WheelColumnRow(loop, itemCount, selectedIndex, items, textStyle)(this, index)
        }
        item(content = ComposableSingletonsDateTimePickerScreen.wheelBottomPadding)
    }
}

/** UTC midnight of the local day holding [localMillis], the form in which the date picker gives its days. */
private fun toUtcMidnight(localMillis: Long): Long =
    sameDay(Calendar.getInstance().apply { timeInMillis = localMillis }, Calendar.getInstance(TimeZone.getTimeZone("UTC")))

/** Local midnight of the day the date picker gives as [utcMidnight]. */
private fun toLocalMidnight(utcMidnight: Long): Long =
    sameDay(Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = utcMidnight }, Calendar.getInstance())

private fun sameDay(from: Calendar, to: Calendar): Long {
    to.clear()
    to.set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH))
    return to.timeInMillis
}
