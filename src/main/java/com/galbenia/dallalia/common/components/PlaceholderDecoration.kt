/*
 * Draws a faded hint behind a text field while the shared query state is empty. An instance is
 * called as a composable with the field's inner content. Because it reads the query state on each
 * recomposition, typing the first character hides the hint.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.regular

/** Decoration box that draws the placeholder behind the inner text field. */
internal class PlaceholderDecoration(
    private val placeholder: String,
    private val internalQuery: MutableState<String>,
) {
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
            // The hint appears only when the query is empty and a non-empty placeholder was given.
            // An empty placeholder skips the Text entirely, leaving just the field.
            if (internalQuery.value.isEmpty() && placeholder.isNotEmpty()) {
                Text(
                    text = placeholder,
                    color = Color.textColor.copy(alpha = 0.4f),
                    fontSize = 14.sp,
                    fontFamily = regular
                )
            }
            innerTextField()
        }
    }
}
