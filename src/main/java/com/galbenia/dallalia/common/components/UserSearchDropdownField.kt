/*
 * Draws a search box whose typed text reaches the caller only after a pause, plus a popup list of
 * matching participants under it. UserSearchDropdownField keeps its own copy of the text for the
 * field, forwards it through onQueryChange after one quiet second, and copies any outside change
 * of searchQuery back in. The caller owns the query, the expanded and loading flags and the result
 * list. The box measures itself so the popup can sit directly below it at the same width, and each
 * result row is a DropdownUserItem whose click reports that participant.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.regular
import com.galbenia.dallalia.entity.CircleParticipant
import kotlinx.coroutines.delay

@Composable
fun DropdownUserItem(
    user: CircleParticipant,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
) {
    // clickable comes before padding, so the tap area includes the 10 dp of vertical padding above
    // and below the content.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null profile picture is passed on as an empty string.
        UserAvatar(user.profilePic ?: "", 36.dp)
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the text column all width left after the avatar and spacers, so the
        // indicator stays at the end and long names are cut with an ellipsis.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = user.displayName,
                style =
                    com.galbenia.dallalia.core.ui.theme.dallaLiaTypography.bodyMedium.copy(
                        color = Color.textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W600
                    ),
                overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = "@${user.username}",
                style =
                    com.galbenia.dallalia.core.ui.theme.dallaLiaTypography.bodySmall.copy(
                        color = Color.placeholderText,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W400
                    ),
                overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        SelectionIndicator(selected)
    }
}

/**
 * Stateless toward its caller: the search text, popup visibility, loading flag and results all
 * come in as parameters, and the only local state is the in-progress text and the measured field
 * size.
 */
@Composable
fun UserSearchDropdownField(
    searchQuery: String,
    onQueryChange: (String) -> Unit,
    expanded: Boolean,
    onDismissDropdown: () -> Unit,
    isSearching: Boolean,
    results: List<CircleParticipant>,
    onUserSelected: (CircleParticipant) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "",
) {
    // Seeded from searchQuery once; remember has no key, so later outside changes arrive only
    // through the second LaunchedEffect.
    var internalQuery by remember { mutableStateOf(searchQuery) }
    // Width is kept in dp for Modifier.width on the popup, while the height is kept in pixels
    // because IntOffset takes pixels; both stay zero until the first layout pass.
    var fieldWidth by remember { mutableStateOf(0.dp) }
    var fieldHeight by remember { mutableIntStateOf(0) }
    val density = LocalDensity.current

    // Forward the typed query only after it has stayed unchanged for a second.
    LaunchedEffect(internalQuery) {
        // Every keystroke changes internalQuery, which cancels the running effect and its delay
        // and starts a new one. Typing "a" then "ab" within 300 ms forwards only "ab", 1000 ms
        // after the last key. The equality check stops a value that just came in from outside from
        // being sent back.
        if (internalQuery != searchQuery) {
            delay(1000)
            onQueryChange(internalQuery)
        }
    }

    // Keep the local text in sync when the query changes from outside.
    LaunchedEffect(searchQuery) {
        // When the caller hands back the text it was just given, the values already match and
        // nothing happens. A different outside value overwrites the field, which restarts the
        // first effect, but its check then finds the two equal and sends nothing.
        if (internalQuery != searchQuery) {
            internalQuery = searchQuery
        }
    }

    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    fieldWidth = with(density) { coordinates.size.width.toDp() }
                    // Raw pixel height, used directly as the popup's vertical offset.
                    fieldHeight = coordinates.size.height
                },
        contentAlignment = Alignment.TopStart,
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = Color.purpleBackground,
            border = BorderStroke(1.dp, Color.borderEnabled),
        ) {
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(R.drawable.sp_ic_search),
                    contentDescription = "Search",
                    modifier = Modifier.size(20.dp),
                    tint = Color.textColor.copy(alpha = 0.4f),
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Edits change only the local text; the caller hears about them through the
                // debounced effect.
                BasicTextField(
                    value = internalQuery,
                    onValueChange = { internalQuery = it },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    textStyle =
                        TextStyle(
                            color = Color.textColor,
                            fontSize = 14.sp,
                            fontFamily = regular,
                        ),
                    cursorBrush = SolidColor(Color.textColor),
                    decorationBox = { innerTextField ->
                        Box {
                            // The placeholder is drawn only while the field is empty, stacked
                            // under the real text field in the same Box.
                            if (internalQuery.isEmpty()) {
                                Text(
                                    text = placeholder,
                                    style =
                                        TextStyle(
                                            color = Color.placeholderText,
                                            fontSize = 14.sp,
                                            fontFamily = regular,
                                        ),
                                )
                            }
                            innerTextField()
                        }
                    },
                )
            }
        }

        // Keyed on the forwarded searchQuery rather than the local text, so the popup follows the
        // debounced value and can stay open for up to a second after the field is cleared.
        if (expanded && searchQuery.isNotBlank()) {
            // The offset places the popup's top at the field's bottom edge. With focusable false,
            // key input stays in the text field, so the user can keep typing while results show.
            Popup(
                alignment = Alignment.TopStart,
                offset = IntOffset(0, fieldHeight),
                onDismissRequest = onDismissDropdown,
                properties = PopupProperties(focusable = false),
            ) {
                // The popup matches the field's measured width, and its height is capped at 300
                // dp, with longer result lists scrolling inside the LazyColumn.
                Surface(
                    modifier =
                        Modifier
                            .width(fieldWidth)
                            .heightIn(max = 300.dp),
                    shape = RoundedCornerShape(8.dp),
                    shadowElevation = 4.dp,
                    color = Color.dropdownBackground,
                    border = BorderStroke(1.dp, Color.textColor.copy(alpha = 0.1f)),
                ) {
                    // While a search runs, the spinner replaces the list entirely, so old results
                    // are hidden until isSearching turns false.
                    if (isSearching) {
                        Box(
                            modifier = Modifier.fillMaxWidth().padding(16.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            CircularProgressIndicator()
                        }
                    } else {
                        LazyColumn {
                            // A click only reports the participant; closing the popup or clearing
                            // the query is left to the caller, and an empty list leaves just the
                            // bordered surface.
                            items(results) { participant ->
                                DropdownUserItem(
                                    user = participant,
                                    onClick = { onUserSelected(participant) },
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
