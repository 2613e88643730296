/*
 * A rounded, single-line search field keeps its own text and reports it to the caller only after
 * typing pauses for a second. Each edit restarts a one-second effect that calls onQueryChange if
 * the text still differs from searchQuery. A second effect copies any new searchQuery from the
 * caller back into the field.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

import kotlinx.coroutines.delay

/**
 * searchText is only the placeholder; searchQuery is the committed value the caller owns.
 */
@Composable
fun ListSearchWidget(
    searchText: String = "",
    searchQuery: String,
    onQueryChange: (String) -> Unit
) {
    // remember has no key, so a new searchQuery does not reset this by itself; the second effect
    // does.
    var internalQuery by remember { mutableStateOf(searchQuery) }
    OutlinedTextField(
        value = internalQuery,
        onValueChange = { internalQuery = it },
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .padding(16.dp),
        textStyle = dallaLiaTypography.labelMedium,
        placeholder = { Text(searchText, style = dallaLiaTypography.labelMedium) },
        leadingIcon = { Icon(painterResource(com.galbenia.dallalia.R.drawable.icon_search), null) },
        singleLine = true,
        shape = RoundedCornerShape(50.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = Color.bgTextField,
            unfocusedContainerColor = Color.bgTextField,
            errorContainerColor = Color.bgTextField,
            cursorColor = Color.textColor,
            focusedBorderColor = Color.transparent,
            unfocusedBorderColor = Color.transparent,
            errorBorderColor = Color.error
        )
    )

    // Debounce typing: report the query only after it has been stable for a second
    LaunchedEffect(internalQuery) {
        // Skips the callback when the text already matches, such as right after the caller's value
        // is copied in.
        if (internalQuery != searchQuery) {
            // Each keystroke changes the key and cancels this wait, so typing "a" then "ab" within
            // a second reports only "ab".
            delay(1000)
            onQueryChange(internalQuery)
        }
    }
    // Keep the local text in sync when the query changes from outside
    LaunchedEffect(searchQuery) {
        if (internalQuery != searchQuery) internalQuery = searchQuery
    }

}
