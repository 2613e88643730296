/*
 * Shows a screen where the user picks between starting an audio circle now or scheduling it for
 * later, then confirms with a Next button. The choice is one saveable integer state that starts at
 * OPTION_NONE. Each option card writes its constant into that state through selectStartNow or
 * selectScheduleLater. During composition the state is read to highlight the matching card and to
 * enable Next, so each tap recomposes both. On confirm, confirmSelection turns the stored integer
 * into the Boolean that onConfirm receives.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

@Composable
fun ScheduleScreen(
    onBack: () -> Unit = ::noOpClick,
    onConfirm: (scheduleLater: Boolean) -> Unit = ::noOpToggle,
) {
    // Kept with rememberSaveable so the same state object is reused across recompositions; because
    // it starts at OPTION_NONE, no card is highlighted and Next is disabled until the user taps an
    // option.
    val selection = rememberSaveable { createSelectionState() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.bgPurple)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // onBack goes only to the top bar; the rest of the screen never calls it.
        DetailsTopBar(onBackClick = onBack)
        Spacer(Modifier.height(16.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(25.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.create_audio_circle),
                style = dallaLiaTypography.headlineLarge.copy(
                    color = Color.colorGreen,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.W700,
                ),
            )
            Text(
                text = stringResource(R.string.schedule_audio_circle_subtitle),
                style = dallaLiaTypography.bodyMedium.copy(
                    color = Color.textColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500,
                ),
            )

            // Selection is exclusive: each card compares the single stored value against its own
            // constant, so tapping one card clears the other's highlight, and tapping the already
            // selected card writes the same value again rather than deselecting it.
            ScheduleOptionCard(
                iconRes = R.drawable.ic_audio_add,
                label = stringResource(R.string.start_circle_now),
                selected = getSelection(selection) == OPTION_START_NOW,
                onClick = { selectStartNow(selection) },
            )
            ScheduleOptionCard(
                iconRes = R.drawable.ic_audio_calendar,
                label = stringResource(R.string.schedule_circle_for_later),
                selected = getSelection(selection) == OPTION_SCHEDULE_LATER,
                onClick = { selectScheduleLater(selection) },
            )

            // The enabled check is what stops confirmSelection from running with no choice made;
            // without it, -1 compared with OPTION_SCHEDULE_LATER is false, so onConfirm would be
            // told "start now" even though nothing was picked.
            CustomButton(
                text = stringResource(R.string.next),
                onClick = { confirmSelection(onConfirm, selection) },
                modifier = Modifier.fillMaxWidth(),
                enabled = getSelection(selection) != OPTION_NONE,
                textStyle = dallaLiaTypography.displayMedium.copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W600
                ),
            )
        }
    }
}

/**
 * Draws one tappable option row; selection changes only the fill, while the gradient border looks
 * the same in both states.
 */
@Composable
private fun ScheduleOptionCard(
    iconRes: Int,
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The background and border come before clickable and padding in the chain, so the fill and
    // border cover the whole 76dp box, and the click area includes the inner padding, not just the
    // icon and label.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(76.dp)
            .background(
                brush = if (selected) {
                    Brush.linearGradient(
                        listOf(
                            Color.chipGradientStart,
                            Color.chipGradientEnd,
                        ),
                    )
                } else {
                    // The unselected fill is a gradient whose two stops are both bgPurple, which
                    // paints a solid background while keeping both branches of the if as Brush
                    // values for the same background call.
                    Brush.linearGradient(listOf(Color.bgPurple, Color.bgPurple))
                },
                shape = RoundedCornerShape(8.dp),
            )
            .border(
                width = 2.dp,
                brush = Brush.linearGradient(
                    listOf(
                        Color.buttonGradient1,
                        Color.buttonGradient2,
                    ),
                ),
                shape = RoundedCornerShape(8.dp),
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 19.dp, vertical = 15.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // With tint set to Unspecified, the drawable keeps its own colours. contentDescription
            // is null, so accessibility relies on the label text next to the icon.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(30.dp),
                tint = ComposeColor.Unspecified,
            )
            Spacer(Modifier.width(15.dp))
            Text(
                text = label,
                style = dallaLiaTypography.displayMedium.copy(
                    color = Color.textColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500,
                ),
            )
        }
    }
}

/**
 * These are sentinel values for the selection state: -1 means no choice yet, and the only other
 * values ever written are 0 and 1.
 */
private const val OPTION_NONE = -1
private const val OPTION_START_NOW = 0
private const val OPTION_SCHEDULE_LATER = 1

/**
 * This and noOpToggle are the parameter defaults, so ScheduleScreen can be called without passing
 * handlers and taps then do nothing.
 */
private fun noOpClick() {}

private fun noOpToggle(scheduleLater: Boolean) {}

private fun createSelectionState(): MutableIntState = mutableIntStateOf(OPTION_NONE)

private fun getSelection(state: MutableIntState): Int = state.intValue

private fun setSelection(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun selectStartNow(state: MutableIntState) {
    setSelection(state, OPTION_START_NOW)
}

private fun selectScheduleLater(state: MutableIntState) {
    setSelection(state, OPTION_SCHEDULE_LATER)
}

/**
 * Maps the stored integer to onConfirm's flag: 1 gives true (schedule later) and 0 gives false
 * (start now).
 */
private fun confirmSelection(onConfirm: (Boolean) -> Unit, state: MutableIntState) {
    onConfirm(getSelection(state) == OPTION_SCHEDULE_LATER)
}
