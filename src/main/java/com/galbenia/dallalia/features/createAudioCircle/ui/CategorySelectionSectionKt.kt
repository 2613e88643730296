/*
 * Draws the category picker of the audio circle form: a header row with an instruction and a
 * selected-count badge, then a grid of category chips. The section holds no state of its own; the
 * caller owns the selected id set and reacts to each toggle through the callback. MAX_CATEGORIES
 * only feeds the counter text here.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CategoryChipsGrid
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.Category

/**
 * Denominator of the counter, so two selected ids read 2/3; keep it in step with the header text
 * resource.
 */
private const val MAX_CATEGORIES = 3

/**
 * onCategoryToggle gets one category id; how selectedCategoryIds changes is up to the caller.
 */
@Composable
fun CategorySelectionSection(
    categories: List<Category>,
    selectedCategoryIds: Set<Int>,
    onCategoryToggle: (Int) -> Unit
) {
    Column {
        // Section header with counter
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Instruction uses bodySmall at weight 400, the counter bodyMedium at 700, and
            // SpaceBetween pushes them to opposite ends of the full-width row.
            Text(
                text = stringResource(R.string.select_audio_circle_category_up_to_3),
                style = dallaLiaTypography.bodySmall.copy(
                    color = Color.textColor,
                    fontWeight = FontWeight.W400
                )
            )
            // Counts the set's size, so one id can never be counted twice; an empty set reads 0/3.
            Text(
                text = "${selectedCategoryIds.size}/$MAX_CATEGORIES",
                style = dallaLiaTypography.bodyMedium.copy(
                    color = Color.textColor,
                    fontWeight = FontWeight.W700
                )
            )
        }

        // This 8 dp gap plus the grid's 8 dp top padding puts 16 dp between header and chips.
        Spacer(modifier = Modifier.height(8.dp))

        // Category chips grid
        CategoryChipsGrid(
            categories = categories,
            selectedCategoryIds = selectedCategoryIds,
            onCategoryToggle = onCategoryToggle,
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp),
        )
    }
}
