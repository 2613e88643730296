/*
 * Draws a single-line search field bound to a MutableState that holds the query text. Each
 * keystroke writes the new text into that state, so any composable reading the same state
 * recomposes with the updated query. A custom decoration box puts a search icon before the input.
 * It also overlays a faded placeholder while the query is empty.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.regular

/**
 * The caller owns query; this row only reads its value and replaces it.
 */
internal class SearchableBottomSheetQueryRow(
    private val query: MutableState<String>,
    private val searchPlaceholderText: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The text, cursor and placeholder all use Color.textColor; the placeholder and icon
            // use it at 40% alpha.
            BasicTextField(
                value = query.value,
                onValueChange = {
                    query.value = it
                },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(
                    color = Color.textColor,
                    fontSize = 14.sp,
                    fontFamily = regular
                ),
                singleLine = true,
                cursorBrush = SolidColor(Color.textColor),
                decorationBox = { innerTextField ->
                    // Search icon, then the placeholder shown over the empty input
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Padding comes after size, so the 8dp end padding sits inside the 20dp
                        // box and leaves the icon only 12dp of width.
                        Icon(
                            painter = painterResource(R.drawable.sp_ic_search),
                            contentDescription = "Search",
                            modifier = Modifier
                                .size(20.dp)
                                .padding(end = 8.dp),
                            tint = Color.textColor.copy(alpha = 0.4f)
                        )
                        // weight(1f) gives the input all the width left after the icon.
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The check reads the shared state, so the placeholder disappears on
                            // the first typed character and returns when the field is cleared.
                            if (query.value.isEmpty()) {
                                Text(
                                    text = searchPlaceholderText,
                                    color = Color.textColor.copy(alpha = 0.4f),
                                    fontSize = 14.sp,
                                    fontFamily = regular
                                )
                            }
                            // The inner field is placed after the placeholder in the same Box, so
                            // it is layered above the placeholder text.
                            innerTextField()
                        }
                    }
                }
            )
        }
    }
}
