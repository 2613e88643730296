/*
 * Renders a height-capped panel of mention suggestions under a divider, or a placeholder text when
 * the list is empty. Each row is a MentionSuggestionItem whose click passes that row's Mention to
 * onSelect through MentionSuggestionClickHandler.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.Mention

/**
 * Mention suggestion dropdown component that shows user suggestions
 */
@Composable
fun MentionSuggestionDropdown(
    suggestions: List<Mention>,
    isHidden: Boolean,
    onSelect: (Mention) -> Unit,
    modifier: Modifier = Modifier
) {
    // Returning early emits nothing at all, so a hidden dropdown takes up no space in the layout.
    if (isHidden) return
    
    // The 200.dp cap covers the whole panel, divider included, and the caller's modifier is
    // applied before these settings.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(max = 200.dp)
            .background(Color.bgTextField),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Top divider
        HorizontalDivider(
            thickness = 1.dp,
            color = Color.bottomDivider
        )
        
        // Show "No Users found" when there are no suggestions, otherwise list them
        if (suggestions.isEmpty()) {
            // The placeholder has no click handling, so onSelect can only fire when at least one
            // suggestion exists.
            Text(
                text = stringResource(R.string.no_users_found),
                modifier = Modifier.padding(16.dp),
                style = dallaLiaTypography.labelSmall.copy(
                    color = Color.textColorLight,
                    fontSize = 12.sp
                )
            )
        } else {
            // LazyColumn composes only the visible rows and scrolls inside the height left under
            // the divider.
            LazyColumn(
                modifier = Modifier.heightIn(max = 200.dp)
            ) {
                // Keys come from Mention.id so rows keep their state when the list changes; two
                // suggestions with the same id would make LazyColumn throw.
                items(suggestions, key = { it.id }) { mention ->
                    MentionSuggestionItem(
                        mention = mention,
                        onClick = MentionSuggestionClickHandler(onSelect, mention)
                    )
                }
            }
        }
    }
}
