/*
 * Draws the join-requests screen for an audio circle: a header, a search field, a counter with an
 * Approve All action, and a lazy list of request rows, all fed by
 * AudioCircleJoinRequestsViewModel. The route collects two flows from the view model, the UI state
 * and the filtered request list, and sends search edits, approve-all taps and popup dismissal back
 * to view model methods. The content area picks one branch in a fixed order: loading, then empty,
 * then the list. Each list row is built by JoinRequestRowItemContent, which receives the view
 * model and the state holder. A timed popup is overlaid on top of everything when the state
 * carries both a message and a type.
 */
package com.galbenia.dallalia.features.audioCircle.joinRequests.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.AutoDismissPopup
import com.galbenia.dallalia.common.components.Header
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.common.components.UserAvatar
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel.AudioCircleJoinRequestsViewModel
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.JoinRequestItem

// ─────────────────────────────────────────────────────────────────────────────
// Route + Screen
// ─────────────────────────────────────────────────────────────────────────────

/**
 * Route composable — owns the [AudioCircleJoinRequestsViewModel] and collects its
 * UI state and filtered requests. The header's back action calls [onBackClick].
 */
@Composable
fun AudioCircleJoinRequestsScreenRoute(
    onBackClick: () -> Unit = { },
    onItemClick: (Int) -> Unit = { },
    modifier: Modifier = Modifier,
    viewModel: AudioCircleJoinRequestsViewModel = hiltViewModel()
) {
    // The State holder is kept as well as the delegated value because it is handed to every list
    // row below, so rows read the state themselves when they compose instead of getting a value
    // captured at this point.
    val uiStateState = viewModel.uiState.collectAsState()
    val uiState by uiStateState
    // Filtering is not done in this file: the view model exposes the already-filtered list as a
    // separate flow, and the search field only reports query changes to it.
    val filteredRequests by viewModel.filteredRequests.collectAsState()
    // A Box is the root so the popup further down can be aligned to the top center and drawn over
    // the Column; statusBarsPadding keeps both the content and the popup below the status bar.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.bgPurple)
            .statusBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header
            Header(
                title = stringResource(R.string.join_requests),
                onBackPress = onBackClick
            )

            // Search bar
            SearchBar(
                query = uiState.searchQuery,
                onQueryChange = viewModel::onSearchQueryChanged,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp, vertical = 10.dp)
            )

            // Content area
            when {
                // Loading is checked first, so the spinner wins even if requests are already
                // present. The empty message appears only once loading is false and the filtered
                // list has no entries, for example when a search matches nobody.
                uiState.isLoading -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        LoadingIndicator(size = 32.dp)
                    }
                }

                filteredRequests.isEmpty() -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.no_join_requests),
                            style = dallaLiaTypography.labelSmall.copy(
                                color = Color.textColor.copy(alpha = 0.7f),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W500
                            )
                        )
                    }
                }

                else -> {
                    // The count shows the filtered size, while the Approve All condition checks
                    // the unfiltered joinRequests. With five requests and a search matching two,
                    // the row reads two, and the button stays visible as long as any request
                    // exists and no approve-all run is in progress.
                    CounterRow(
                        count = filteredRequests.size,
                        showApproveAll = uiState.joinRequests.isNotEmpty() && !uiState.isApprovingAll,
                        isApprovingAll = uiState.isApprovingAll,
                        onApproveAllClick = viewModel::approveAll,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 15.dp)
                    )
                    // This is a one-dp divider with the same 15 dp horizontal inset as the
                    // counter, so their edges line up.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 15.dp)
                            .height(1.dp)
                            .background(Color.joinRequestDivider)
                    )
                    // fillMaxSize gives the list the rest of the Column's height. The top content
                    // padding separates the first row from the divider, and the bottom padding
                    // lets the last row scroll clear of the screen edge.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 15.dp),
                        contentPadding = PaddingValues(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // The same list reference feeds count, key and contentType, so all three
                        // index one list for this composition.
                        val rows = filteredRequests
                        // The key helper is given the id selector and the rows. Stable per-item
                        // keys make LazyColumn keep row state attached to an item rather than its
                        // index when the filtered list shrinks or reorders.
                        items(
                            count = rows.size,
                            key = JoinRequestsItemKey({ it.id }, rows),
                            contentType = JoinRequestsItemContentType(
                                JoinRequestsDefaultContentType, rows,
                            ),
                            itemContent = { index -> JoinRequestRowItemContent(
                                rows, viewModel, onItemClick, uiStateState,
                            )(this, index) },
                        )
                    }
                }
            }
        }

        // ── Inline Popup (overlay on top of everything) ─────────────────
        val popupMessage = uiState.popupMessage
        val popupType = uiState.popupType
        // The values are copied into locals so the null checks can smart-cast; a delegated
        // property cannot be smart-cast. The popup appears only when both the message and the type
        // are set.
        if (popupMessage != null && popupType != null) {
            // Because it is declared after the Column inside the Box, it draws over the content.
            // Its dismissal is reported to viewModel.dismissPopup.
            AutoDismissPopup(
                message = popupMessage,
                type = popupType,
                onDismiss = viewModel::dismissPopup,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Search Bar
// ─────────────────────────────────────────────────────────────────────────────

@Composable
private fun SearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The background is drawn before the padding, so the rounded fill spans the full width
    // including the 15 dp inset. The 39 dp height is the bar's own height, since the padding is
    // only horizontal.
    Box(
        modifier = modifier
            .background(
                color = Color.bgTextField,
                shape = RoundedCornerShape(30.dp)
            )
            .padding(horizontal = 15.dp)
            .height(39.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Unspecified tint draws the search drawable in its own colors instead of recoloring
            // it.
            Icon(
                painter = painterResource(R.drawable.sp_ic_search),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = androidx.compose.ui.graphics.Color.Unspecified
            )
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // The placeholder and the text field share one Box, so the hint sits where the
                // typed text will appear. It shows only while the query is empty and disappears
                // with the first character.
                if (query.isEmpty()) {
                    Text(
                        text = stringResource(R.string.search_users),
                        style = dallaLiaTypography.labelSmall.copy(
                            color = Color.buttonTextColorLight,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W400
                        )
                    )
                }
                // The field holds no state of its own: it displays query and sends every edit to
                // onQueryChange, so typed text appears only once the caller passes the new query
                // back in.
                BasicTextField(
                    value = query,
                    onValueChange = onQueryChange,
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = dallaLiaTypography.labelSmall.copy(
                        color = Color.textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(Color.textColor)
                )
            }
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Counter row: request count + "Approve All" button
// ─────────────────────────────────────────────────────────────────────────────

@Composable
private fun CounterRow(
    count: Int,
    showApproveAll: Boolean,
    isApprovingAll: Boolean,
    onApproveAllClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // n_requests is a formatted string resource that takes the count as its argument.
        Text(
            text = stringResource(R.string.n_requests, count),
            style = dallaLiaTypography.labelSmall.copy(
                color = Color.colorGreen,
                fontSize = 14.sp,
                fontWeight = FontWeight.W700
            )
        )
        // isApprovingAll is checked before showApproveAll, so a spinner replaces the button while
        // a run is in progress. When neither flag holds, only the count text is shown.
        if (isApprovingAll) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.colorGreen,
                strokeWidth = 2.dp
            )
        } else if (showApproveAll) {
            // The pill is clipped before background and clickable, so both the fill and the touch
            // ripple follow the rounded shape.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(50.dp))
                    .background(Color.colorGreen)
                    .clickable(onClick = onApproveAllClick)
                    .padding(horizontal = 10.dp, vertical = 5.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.approve_all),
                    style = dallaLiaTypography.displaySmall.copy(
                        color = Color.onSecondary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W500
                    )
                )
            }
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Single join-request row
// ─────────────────────────────────────────────────────────────────────────────

/**
 * Renders one join-request row: avatar, display name, username, and Approve / Reject
 * buttons. Shows a [CircularProgressIndicator] instead of the buttons when [isLoading] is true.
 */
@Composable
internal fun JoinRequestRow(
    item: JoinRequestItem,
    isLoading: Boolean,
    onYesClick: () -> Unit,
    onNoClick: () -> Unit,
    onItemClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Blank usernames count as missing. The name line falls back from fullName to username to an
    // empty string: fullName "  " with username "sam" gives "sam" and "@sam", and when both are
    // null both strings are empty and the second line is skipped.
    val username = item.username?.takeIf { it.isNotBlank() }
    val displayUsername = item.fullName?.takeIf { it.isNotBlank() } ?: username ?: ""
    val usernameWithAt = username?.let { "@$it" } ?: ""
    val requestDescription = displayUsername.takeIf { it.isNotBlank() } ?: stringResource(R.string.user_avatar)

    // The left part takes the remaining width through weight, which pushes the buttons to the end.
    // Only the left part is clickable, so taps on Approve or Reject never also fire onItemClick.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left: avatar + name/username
        Row(
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onItemClick),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            UserAvatar(
                imageUrl = item.profilePic,
                size = 37.dp,
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = displayUsername,
                    style = dallaLiaTypography.labelSmall.copy(
                        color = Color.textColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W700
                    ),
                    maxLines = 1
                )
                // usernameWithAt is empty only when username is null or blank, so the handle line
                // is hidden in exactly that case.
                if (usernameWithAt.isNotBlank()) {
                    Text(
                        text = usernameWithAt,
                        style = dallaLiaTypography.labelSmall.copy(
                            color = Color.textColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W500
                        ),
                        maxLines = 1
                    )
                }
            }
        }

        // Right: Approve / Reject buttons or spinner
        if (isLoading) {
            // While this row's request is pending, the spinner takes the place of both buttons, so
            // neither can be tapped again until isLoading turns false.
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.colorGreen,
                strokeWidth = 2.dp
            )
        } else {
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                ApproveButton(onClick = onYesClick)
                RejectButton(onClick = onNoClick)
            }
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Individual buttons
// ─────────────────────────────────────────────────────────────────────────────

@Composable
private fun ApproveButton(onClick: () -> Unit) {
    // linearGradient without a start or end runs from the top-left corner to the bottom-right
    // corner of the area it fills.
    val gradient = Brush.linearGradient(
        colors = listOf(
            Color.buttonGradient1,
            Color.buttonGradient2
        )
    )
    // clip comes before background and clickable so the fill and the ripple follow the pill shape.
    // Padding comes last, so the whole pill, padding included, is the tap target.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(50.dp))
            .background(gradient)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 5.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.approve),
            style = dallaLiaTypography.displaySmall.copy(
                color = Color.textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500
            )
        )
    }
}

/**
 * Unlike Approve, Reject has a fixed 65 dp width and an outline instead of a fill. The border uses
 * the same 50 dp rounded shape as the clip so the outline traces the clipped edge.
 */
@Composable
private fun RejectButton(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .width(65.dp)
            .clip(RoundedCornerShape(50.dp))
            .border(1.dp, Color.buttonText, RoundedCornerShape(50.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 5.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.reject),
            style = dallaLiaTypography.displaySmall.copy(
                color = Color.textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500
            )
        )
    }
}
