/*
 * Draws a single-line search field whose text lives in a MutableState owned by the caller. Each
 * edit writes straight into that state, and the state is read back both to fill the field and to
 * decide whether a placeholder shows. An outer padded row holds the field. A custom decoration box
 * puts a dimmed search icon before the editable area and lays the placeholder under the input
 * while the query is empty.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.regular

internal class InviteUserSearchableDropdownSearchField(
    private val internalSearchQuery: MutableState<String>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The field is controlled: its value comes from internalSearchQuery and every edit
            // replaces it. So the caller sees the query on each keystroke, and any outside write
            // to the state appears in the field.
            BasicTextField(
                value = internalSearchQuery.value,
                onValueChange = {
                    internalSearchQuery.value = it
                },
                modifier = Modifier
                    .fillMaxWidth(),
                textStyle = TextStyle(
                    color = Color.textColor,
                    fontSize = 14.sp,
                    fontFamily = regular
                ),
                singleLine = true,
                cursorBrush = SolidColor(Color.textColor),
                decorationBox = { innerTextField ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The end padding is applied after size(20.dp), so it is taken from inside
                        // those 20dp. That leaves 12dp for the painted icon plus an 8dp gap before
                        // the text.
                        Icon(
                            painter = painterResource(id = R.drawable.sp_ic_search),
                            contentDescription = "Search",
                            modifier = Modifier
                                .size(20.dp)
                                .padding(end = 8.dp),
                            tint = Color.textColor.copy(0.4f)
                        )
                        // weight(1f) gives this box all the width left after the icon, so the
                        // placeholder and the input start at the same place.
                        Box(
                            modifier = Modifier
                                .weight(1f),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The placeholder shows only while the query is empty. It sits in the
                            // same box as the input, so the first typed character removes it.
                            if (internalSearchQuery.value.isEmpty()) {
                                Text(
                                    text = stringResource(id = R.string.search_users),
                                    fontSize = 14.sp,
                                    color = Color.textColor.copy(0.4f),
                                    fontFamily = regular
                                )
                            }
                            // The decoration box must call innerTextField exactly once, or the
                            // editable text does not appear. Calling it after the placeholder
                            // draws it on top.
                            innerTextField()
                        }
                    }
                }
            )
        }
    }
}
