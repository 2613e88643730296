/*
 * Shows a tappable field with the selected label, and opens a modal bottom sheet listing generic
 * items to pick from. The sheet can also offer a search box and load further pages. Open/closed
 * state and the search text live in remembered state inside the composable; everything else comes
 * from the caller. Text typed in the sheet goes out, debounced, through onQueryChange. The caller
 * is expected to answer with a new items list and new paging flags, which recompose the sheet.
 * Tapping an item calls onItemSelected and closes the sheet.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import kotlinx.coroutines.delay
import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * Generic over T: the caller supplies itemLabel to turn each item into the text shown, compared
 * and used in list keys. selectedLabel is shown as given and is not derived from items.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> SearchableBottomSheetField(
    items: List<T>,
    selectedLabel: String,
    onItemSelected: (T) -> Unit,
    itemLabel: (T) -> String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    hasNextPage: Boolean = false,
    isSearchEnabled: Boolean = false,
    isPaginating: Boolean = false,
    onLoadMore: () -> Unit = {},
    sheetTitle: String = "",
    placeholder: String = "",
    supportingText: String? = null,
    isLoading: Boolean = false,
) {
    // Controls whether the sheet and every effect inside the if block below are in composition;
    // closing it disposes them.
    var isSheetOpen by remember { mutableStateOf(false) }
    // Search text kept across openings: only onDismissRequest clears it, while the close button
    // and item taps just hide the sheet.
    var query by remember { mutableStateOf("") }

    Box(modifier = modifier) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.bgTextField)
                    .clickable(enabled = !isLoading) { isSheetOpen = true }
                    .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = selectedLabel,
                style = dallaLiaTypography.labelMedium.copy(color = Color.textColor),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.weight(1f),
            )
            // The spinner replaces the drop-down arrow while loading, matching the disabled click
            // above.
            if (isLoading) {
                LoadingIndicator(
                    size = 20.dp,
                )
            } else {
                Icon(
                    painter = painterResource(R.drawable.sp_ic_drop_down),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color.textColor.copy(alpha = 0.4f),
                )
            }
        }
    }

    if (isSheetOpen) {
        // Remembered inside the if block, so a fresh sheet state and scroll position are created
        // each time the sheet opens. skipPartiallyExpanded opens it straight to full expansion.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val listState = rememberLazyListState()

        // Debounce non-empty queries before reporting them
        LaunchedEffect(query) {
            // Each new query restarts the effect and cancels a pending delay, so only text
            // unchanged for 500 ms is reported. For example, typing "a" then "ab" 200 ms later
            // reports only "ab", 500 ms after the last keystroke. An empty query is reported at
            // once, including when the sheet first opens with no text.
            if (query.isNotEmpty()) delay(500)
            onQueryChange(query)
        }

        // Receives the same listState the LazyColumn below uses, together with the caller's paging
        // flags and onLoadMore.
        PaginationEffect(
            listState = listState,
            hasMore = hasNextPage,
            isLoadingMore = isPaginating,
            loadMore = onLoadMore,
        )

        // Dismissal by swipe or scrim tap resets the query as well as closing; that reset restarts
        // the effect above only if the sheet were still composed.
        ModalBottomSheet(
            onDismissRequest = {
                query = ""
                isSheetOpen = false
            },
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            containerColor = ComposeColor.Transparent,
            scrimColor = ComposeColor.Black.copy(alpha = 0.8f),
            dragHandle = null,
        ) {
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.8f)
                        .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                        .background(
                            brush =
                                Brush.verticalGradient(
                                    colors =
                                        listOf(
                                            ComposeColor(0xFF663300).copy(alpha = 0.6f),
                                            ComposeColor(0xFF000000).copy(alpha = 0.8f),
                                        ),
                                ),
                        ).padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp),
            ) {
                // Top Row: Title and Close button
                Row(
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weight 1f keeps the close button pinned to the end even for long titles.
                    Text(
                        sheetTitle,
                        style = dallaLiaTypography.bodyMedium,
                        color = Color.textColor,
                        modifier = Modifier.weight(1f),
                    )
                    // Only hides the sheet; unlike onDismissRequest, it leaves the current query
                    // in place.
                    IconButton(onClick = { isSheetOpen = false }, modifier = Modifier.size(24.dp)) {
                        Icon(
                            painter = painterResource(R.drawable.sp_ic_close),
                            contentDescription = "Close",
                            modifier = Modifier.size(18.dp),
                            tint = Color.textColor,
                        )
                    }
                }

                // Search Field
                if (isSearchEnabled) {
                    Box(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .background(Color.bgTextField)
                                .padding(horizontal = 12.dp),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        BasicTextField(
                            value = query,
                            onValueChange = { query = it },
                            singleLine = true,
                            textStyle = TextStyle(color = Color.textColor, fontSize = 14.sp),
                            cursorBrush = SolidColor(Color.textColor),
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                            modifier = Modifier.fillMaxWidth(),
                            decorationBox = { innerTextField ->
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Icon(
                                        painter = painterResource(R.drawable.ic_search),
                                        contentDescription = null,
                                        modifier = Modifier.size(16.dp),
                                        tint = Color.textColor.copy(alpha = 0.4f),
                                    )
                                    Spacer(Modifier.width(8.dp))
                                    // The placeholder sits in the Row beside the real input and
                                    // shows only while the query is empty.
                                    if (query.isEmpty()) {
                                        Text(
                                            text = placeholder,
                                            style = dallaLiaTypography.labelSmall,
                                            color = Color.textColor.copy(alpha = 0.4f),
                                        )
                                    }
                                    Box(modifier = Modifier) { innerTextField() }
                                }
                            },
                        )
                    }
                }

                // isNullOrEmpty smart-casts supportingText to non-null, so it can be passed to
                // Text directly below.
                if (!supportingText.isNullOrEmpty()) {
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = supportingText,
                        style =
                            dallaLiaTypography.labelSmall.copy(
                                fontWeight = FontWeight.Normal,
                                lineHeight = 15.sp,
                            ),
                        color = Color.textColor,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.padding(vertical = 12.dp),
                    )
                }

                LazyColumn(
                    state = listState,
                    modifier = Modifier.fillMaxWidth().weight(1f).padding(top = 16.dp).imePadding(),
                ) {
                    itemsIndexed(
                        items = items,
                        key = { index, item -> "$index:${itemLabel(item)}" },
                    ) { _, item ->
                        val label = itemLabel(item)
                        SearchableBottomSheetItem(
                            label = label,
                            isSelected = label == selectedLabel,
                            onClick = {
                                onItemSelected(item)
                                isSheetOpen = false
                            },
                        )
                    }

                    // A spinner footer is appended after the last item whenever more pages exist.
                    if (hasNextPage) {
                        item {
                            Box(
                                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                LoadingIndicator(size = 20.dp)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * One list row: a tappable label, then the selection indicator at the row's end.
 */
@Composable
internal fun SearchableBottomSheetItem(
    label: String,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = label,
            style =
                dallaLiaTypography.bodyMedium.copy(
                    color = Color.textColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500,
                ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.weight(1f),
        )
        // Fixed gap so truncated text never touches the indicator.
        Spacer(Modifier.width(8.dp))
        SelectionIndicator(isSelected)
    }
}
