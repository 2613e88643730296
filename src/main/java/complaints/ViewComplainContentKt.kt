/*
 * Renders a complaints screen with a two-chip toggle between active and closed complaints above a
 * list of complaint cards. ViewComplainContent holds the selected tab in saveable state. Chip
 * clicks update that state and call the view model's selectTab, and the same state drives the chip
 * colors, the label colors, the empty-state text and the screen-view log. The list shown is
 * whatever the view model exposes as complaintsList, read on each composition. ContentBody keeps
 * its own remembered selected card, separate from the tab state.
 */
package complaints

import app.analytics.AppConfig
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.viewComplaints.response.ComplaintsListItem
import app.ui.common.logScreenViewEvent
import dimens.dimensionDp as customDp
import dimens.dimensionSp as customSp
import app.ui.theme.ColorPalette
import app.widgets.normalText

/**
 * Both chips read the same state: when it is ACTIVE the first chip gets the accent container and
 * the second stays white, and the reverse for CLOSE. The zero-width transparent border removes the
 * chip's default outline, so only the container color marks the selection. Each chip takes weight
 * 1f, so the two split the row's width equally.
 */
@Composable
private fun AssistChipsRow(state: MutableState<ComplaintState>, viewModel: SubmittedComplaintsViewModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(customDp(33))
            .background(Color.White, RoundedCornerShape(customDp(20)))
            .padding(horizontal = customDp(4), vertical = 0.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AssistChip(
            onClick = { onActiveClick(state, viewModel) },
            label = { ActiveChipLabel(state) },
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(customDp(20)),
            colors = AssistChipDefaults.assistChipColors(
                containerColor = if (state.value == ComplaintState.ACTIVE) ColorPalette.accent() else Color.White
            ),
            border = BorderStroke(customDp(0), Color.Transparent)
        )
        AssistChip(
            onClick = { onClosedClick(state, viewModel) },
            label = { ClosedChipLabel(state) },
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(customDp(20)),
            colors = AssistChipDefaults.assistChipColors(
                containerColor = if (state.value == ComplaintState.CLOSE) ColorPalette.accent() else Color.White
            ),
            border = BorderStroke(customDp(0), Color.Transparent)
        )
    }
}

/**
 * Sets the local state first, so the chip colors change on the next recomposition, then asks the
 * view model for the ACTIVE list. onClosedClick does the same for CLOSE.
 */
private fun onActiveClick(state: MutableState<ComplaintState>, viewModel: SubmittedComplaintsViewModel) {
    state.value = ComplaintState.ACTIVE
    viewModel.selectTab(ComplaintState.ACTIVE)
}

@Composable
private fun ActiveChipLabel(state: MutableState<ComplaintState>) {
    ChipLabel(
        text = stringResource(R.string.status_active),
        selected = state.value == ComplaintState.ACTIVE,
        weight = FontWeight.Bold
    )
}

private fun onClosedClick(state: MutableState<ComplaintState>, viewModel: SubmittedComplaintsViewModel) {
    state.value = ComplaintState.CLOSE
    viewModel.selectTab(ComplaintState.CLOSE)
}

@Composable
private fun ClosedChipLabel(state: MutableState<ComplaintState>) {
    ChipLabel(
        text = stringResource(R.string.status_closed),
        selected = state.value == ComplaintState.CLOSE,
        weight = FontWeight.ExtraBold
    )
}

/**
 * Label color is the inverse of the chip container: white text on the accent chip when selected,
 * accent text on the white chip otherwise, so the label stays readable in both states.
 */
@Composable
private fun ChipLabel(text: String, selected: Boolean, weight: FontWeight) {
    normalText(
        modifier = Modifier.fillMaxWidth(),
        textvalue = text,
        textColor = if (selected) Color.White else ColorPalette.accent(),
        fontWeight = weight,
        textAlign = TextAlign.Center
    )
}

@Composable
fun ContentBody(context: Context, data: List<ComplaintsListItem>, complainState: ComplaintState) {
    // An empty list draws the tab-specific message in a full-size centered Box. The LazyColumn
    // below is still composed, just with no rows.
    if (data.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Empty-state message depends on the selected tab
            val message = if (complainState == ComplaintState.ACTIVE) {
                context.resources.getString(R.string.error_msg_no_active_complaints)
            } else {
                context.resources.getString(R.string.error_msg_no_closed_complaints)
            }
            normalText(
                textvalue = message,
                fontSize = customSp(8),
                textColor = ColorPalette.mutedText(),
                textDirection = TextDirection.Content
            )
        }
    }

    // Uses remember rather than rememberSaveable, so the selection is lost when the screen is
    // recreated. It is not reset when the tab changes, and it starts as a default-constructed
    // ComplaintsListItem. Any card equal to the last clicked item is drawn as selected.
    var selectedItem by remember { mutableStateOf(ComplaintsListItem()) }

    LazyColumn(
        contentPadding = PaddingValues(top = customDp(20), bottom = customDp(60)),
        verticalArrangement = Arrangement.spacedBy(customDp(20))
    ) {
        // Each click replaces selectedItem, which recomposes the list so the previously selected
        // card drops its highlight and the clicked one gains it.
        items(data) { item ->
            ComplaintCard(
                item = item,
                isSelected = selectedItem == item,
                onClick = { selectedItem = item }
            )
        }
    }
}

@Composable
fun ViewComplainContent(viewModel: SubmittedComplaintsViewModel) {
    val context = LocalContext.current
    // Starts on the ACTIVE tab; the selected tab is saved and restored when the screen is
    // recreated, and handed to the view model so a new one shows the same tab's list.
    val state = rememberSaveable { mutableStateOf(ComplaintState.ACTIVE) }
    // Keyed on the view model, so this runs on first composition and again only if a different
    // view model instance is passed. It reloads the list for a tab restored from saved state,
    // since the chip clicks are the only other callers of selectTab here.
    LaunchedEffect(viewModel) { viewModel.selectTab(state.value) }
    val list = viewModel.complaintsList

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = customDp(20), vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AssistChipsRow(state, viewModel)
        ContentBody(context, list, state.value)
    }

    // This runs in the composable body, so the screen-view event is logged on every recomposition
    // of ViewComplainContent, not once per tab switch. A state other than ACTIVE or CLOSE logs
    // nothing.
    if (state.value == ComplaintState.ACTIVE) {
        logScreenViewEvent(AppConfig.activeComplaintsScreenName())
    } else if (state.value == ComplaintState.CLOSE) {
        logScreenViewEvent(AppConfig.closedComplaintsScreenName())
    }
}
