/*
 * Shows categories as wrapping pill-shaped chips, limits selection to three, and can collapse the
 * rows behind a "see more" toggle. CategoryChipsGrid holds the expand state and decides whether a
 * tap is passed on. CategoryChip has no state, and its colours follow the selected flag. The
 * caller owns the selection: the grid only reads selectedCategoryIds and reports taps through
 * onCategoryToggle, so a chip changes only after the caller updates that set.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.Category

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CategoryChipsGrid(
    categories: List<Category>,
    selectedCategoryIds: Set<Int>,
    onCategoryToggle: (Int) -> Unit,
    modifier: Modifier = Modifier,
    maxVisibleCount: Int = Int.MAX_VALUE
) {
    // rememberSaveable keeps the expanded or collapsed choice across configuration changes, so the
    // grid does not snap back to collapsed on rotation.
    var isExpanded by rememberSaveable {
        mutableStateOf(false)
    }
    // The row count is only limited while collapsed and when a limit was given
    val visibleLines =
        if (!isExpanded && maxVisibleCount != Int.MAX_VALUE) {
            // This value becomes FlowRow maxLines, so it counts rows, not chips; for example, 2
            // shows two rows however many chips fit on each.
            maxVisibleCount
        } else {
            Int.MAX_VALUE
        }
    Column(modifier = modifier) {
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            maxLines = visibleLines
        ) {
            // canSelect is computed again on every recomposition from the current set size, so
            // with three ids selected, taps on unselected chips do nothing, while selected chips
            // still report taps so they can be cleared.
            categories.forEach { category ->
                val isSelected = selectedCategoryIds.contains(category.id)

                // At most three categories can be selected at once
                val canSelect =
                    isSelected || selectedCategoryIds.size < 3

                CategoryChip(
                    text = category.name,
                    selected = isSelected,
                    onClick = {
                        if (canSelect) {
                            // Only the id is passed, so adding or removing it from the selection
                            // is left to the caller.
                            onCategoryToggle(category.id)
                        }
                    }
                )
            }
        }

        // The toggle appears whenever a limit is given, even if every chip already fits within
        // that many rows.
        if (maxVisibleCount != Int.MAX_VALUE) {

            Text(
                text = if (isExpanded)
                    stringResource(R.string.see_less)
                else
                    stringResource(R.string.see_more),

                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Flipping the flag recomposes the grid, and visibleLines switches
                            // between the limit and Int.MAX_VALUE.
                            isExpanded = !isExpanded
                        }
                        .padding(top = 12.dp),

                textAlign =
                    TextAlign.Center,

                style =
                    dallaLiaTypography.labelSmall.copy(
                        color =
                            Color.colorGreen,

                        fontSize =
                            14.sp,

                        fontWeight =
                            FontWeight.W500
                    )
            )
        }
    }
}

/**
 * Draws one chip: filled and outlined in green with black text when selected, and transparent with
 * a white outline otherwise.
 */
@Composable
private fun CategoryChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val backgroundColor =
        if (selected) {
            Color.colorGreen
        } else {
            androidx.compose.ui.graphics.Color.Transparent
        }

    val borderColor =
        if (selected) {
            Color.colorGreen
        } else {
            androidx.compose.ui.graphics.Color.White
        }

    val textColor =
        if (selected) {
            androidx.compose.ui.graphics.Color.Black
        } else {
            Color.textColor
        }

    // clickable comes before padding, so the touch area covers the whole pill, padding included.
    // Background and border use the same 20.dp corner shape so their edges line up.
    Box(
        modifier = modifier
            .clickable(onClick = onClick)
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(20.dp)
            )
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(20.dp)
            )
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            )
    ) {
        Text(
            text = text,
            color = textColor,
            style = dallaLiaTypography.labelSmall
        )
    }
}
