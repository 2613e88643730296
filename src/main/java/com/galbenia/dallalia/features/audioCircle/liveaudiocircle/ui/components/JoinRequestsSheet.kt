/*
 * Shows a full-height bottom sheet listing join requests and turns each tap into a callback
 * carrying a request id. The caller keeps the list, the loading flag and the approve, reject and
 * dismiss actions, while the sheet only filters and draws. The filtered list drives the count
 * text, whether Approve All appears, and the rows. Each row is built by JoinRequestRow, whose
 * parameterless approve and reject lambdas are bound here to that request's id.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import DrawableImages.ImageLoader
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.JoinRequestItem

/**
 * Draws the sheet from caller state alone and never changes joinRequests itself. Approving or
 * rejecting only shows up once the caller passes a new list or a new isLoading value and the sheet
 * recomposes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun JoinRequestsSheet(
    joinRequests: List<JoinRequestItem>,
    isLoading: Boolean,
    onApproveAll: () -> Unit,
    onApprove: (String) -> Unit,
    onReject: (String) -> Unit,
    onDismiss: () -> Unit,
) {

    // Skipping the partially expanded state makes the sheet open straight to full height, with no
    // half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The query text read by the filter below. Since it starts empty, the blank branch passes
    // joinRequests through unchanged.
    val searchQuery by remember { mutableStateOf("") }

    // Filter by full name or username, ignoring case, when a query is set
    val filteredRequests = if (searchQuery.isBlank()) {
        // A blank or whitespace-only query counts as no query, so the same list instance is used
        // with no filtering.
        joinRequests
    } else {
        // Filtering runs again on every recomposition with a non-blank query. It keeps the
        // original order and builds a new list each time.
        joinRequests.filter {
            // The comparison with true is needed because a safe call on a null name yields null,
            // which then counts as no match. For example, the query "ali" keeps fullName "Alice"
            // and also username "kalia".
            it.fullName?.contains(searchQuery, ignoreCase = true) == true ||
                it.username?.contains(searchQuery, ignoreCase = true) == true
        }
    }

    // Swiping down and tapping the scrim both call onDismiss, the same as the back arrow. The
    // sheet leaves the screen only when the caller stops composing it.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = Color.bgPurple,
    ) {

        // fillMaxSize with statusBarsPadding keeps the header below the status bar when the sheet
        // is fully expanded.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(start = 15.dp, end = 15.dp, bottom = 0.dp, top = 16.dp),
            verticalArrangement = Arrangement.Top
        ) {

            // Header (back button + title)
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The back arrow does not close the sheet itself. It only forwards to onDismiss.
                Icon(
                    painter = painterResource(AppResources.drawable.sp_ic_arrow_back),
                    contentDescription = stringResource(AppResources.string.back),
                    tint = ComposeColor.White,
                    modifier = Modifier
                        .size(19.dp)
                        .clickable { onDismiss() }
                )
                // Title
                Text(
                    text = stringResource(AppResources.string.join_requests),
                    color = ComposeColor.White,
                    style = dallaLiaTypography.headlineLarge.copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W700,
                        fontFamily = bold
                    )
                )
            }


            Spacer(modifier = Modifier.height(10.dp))

            // ── Search input ──────────────────────────────────────────────
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = Color.dropdownBackground, RoundedCornerShape(8.dp))
                    .padding(15.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Static hint text with no input field attached, so it changes nothing in
                // searchQuery.
                Text(
                    text = stringResource(AppResources.string.search_users),
                    color = ComposeColor(0xFFD2D2D2),
                    style = dallaLiaTypography.labelSmall.copy(fontSize = 14.sp)
                )
            }

            // The count text just below uses filteredRequests.size, so with three matches it reads
            // "3" followed by the join_requests string.
            Spacer(modifier = Modifier.height(10.dp))

            // ── Count + Approve All row ───────────────────────────────────
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // "X join requests" count text — 14sp, bold
                Text(
                    text = "${filteredRequests.size} ${stringResource(AppResources.string.join_requests) }",
                    color = Color.colorGreen,
                    style = dallaLiaTypography.headlineLarge.copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W700,
                        fontFamily = bold,
                    )
                )

                // Approve All is hidden when nothing matches. onApproveAll takes no argument, so
                // which requests it approves is up to the caller, not this filtered list.
                if (filteredRequests.isNotEmpty()) {
                    // Approve All button
                    Box(
                        modifier = Modifier
                            .background(
                                color = Color.colorGreen,
                                shape = RoundedCornerShape(20.dp)
                            )
                            .clickable { onApproveAll() }
                            .padding(horizontal = 10.dp, vertical = 5.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            text = stringResource(AppResources.string.approve_all),
                            color = ComposeColor.Black,
                            style = dallaLiaTypography.headlineLarge.copy(
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W500,
                                fontFamily = bold,
                            )
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(10.dp))

            // ── Request list ──────────────────────────────────────────────
            when {
                // Branch order matters here. Loading is checked first, so the spinner replaces the
                // list even when requests are already present. Each branch uses weight(1f) so it
                // fills the height left under the header rows.
                isLoading -> Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    LoadingIndicator(size = 32.dp)
                }

                // Reached only when not loading and the filter leaves nothing, which includes an
                // empty joinRequests.
                filteredRequests.isEmpty() -> Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "No join requests",
                        color = ComposeColor.White.copy(alpha = 0.5f),
                        style = com.galbenia.dallalia.core.ui.theme.dallaLiaTypography.bodyMedium
                    )
                }

                else -> LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    // Gap between rows
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Putting the index in the key keeps keys distinct even if two items share an
                    // id, which LazyColumn needs. A row's key changes when items before it are
                    // added or removed.
                    itemsIndexed(filteredRequests, key = { index, item -> "${index}_${item.id}" }) { _, req ->
                        JoinRequestRow(
                            item = req,
                            onApprove = { onApprove(req.id) },
                            onReject = { onReject(req.id) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one request as an avatar, a name column and two pill buttons in a single row. The name
 * column takes weight(1f), so the buttons stay at their natural width at the end.
 */
@Composable
internal fun JoinRequestRow(
    item: JoinRequestItem,
    onApprove: () -> Unit,
    onReject: () -> Unit,
) {

    // Built on each recomposition and shared by both buttons. Approve draws it fully opaque and
    // Reject draws it at 15% alpha.
    val gradientBrush = Brush.linearGradient(
        colors = listOf(Color.buttonGradient1, Color.buttonGradient2)
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Avatar — 37×37 circle, initial letter when no picture
        if (!item.profilePic.isNullOrBlank()) {
            // A picture is loaded only for a non-blank profilePic. Otherwise the initial-letter
            // fallback below is drawn at the same 37dp circle size, so the rows stay aligned.
            ImageLoader.loadImage(
                url = item.profilePic,
                modifier = Modifier
                    .size(37.dp)
                    .clip(CircleShape),
                contentDescription = item.fullName,
                contentScale = ContentScale.Crop
            )
        } else {
            Box(
                modifier = Modifier
                    .size(37.dp)
                    .clip(CircleShape)
                    .background(Color.dropdownBackground),
                contentAlignment = Alignment.Center
            ) {
                // The avatar shows the first character of fullName, uppercased, so "maria" gives
                // "M". A null or empty name shows "?".
                Text(
                    text = (item.fullName?.firstOrNull() ?: '?').toString().uppercase(),
                    color = ComposeColor.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W700
                )
            }
        }

        // Name column — full name and optional username
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null fullName shows "Unknown". maxLines = 1 together with the weighted column cuts
            // long names instead of pushing the buttons out of the row.
            Text(
                text = item.fullName ?: "Unknown",
                color = ComposeColor.White,
                maxLines = 1,
                style = dallaLiaTypography.headlineLarge.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W700,
                    fontFamily = bold,
                )
            )
            // The username line is left out when the username is null or blank, so the full name
            // then stands alone at the top of the column.
            if (!item.username.isNullOrBlank()) {
                // A username "dana" is shown as "@dana", dimmed to half alpha.
                Text(
                    text = "@${item.username}",
                    color = ComposeColor.White.copy(alpha = 0.50f),
                    maxLines = 1,
                    style = dallaLiaTypography.labelSmall.copy(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W500,
                    )
                )
            }
        }


        // "Approve" button — gradient background
        Box(
            modifier = Modifier
                .background(
                    brush = gradientBrush,
                    shape = RoundedCornerShape(20.dp)
                )
                .clickable { onApprove() }
                .padding(horizontal = 12.dp, vertical = 6.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Because the background comes before clickable in the modifier chain, the ripple
            // covers the whole pill, and the padding after it sets the tap area.
            Text(
                text = stringResource(AppResources.string.approve),
                color = ComposeColor.White,
                style = dallaLiaTypography.labelSmall.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W500,
                )
            )
        }


        // "Reject" button — same gradient at 15% alpha
        Box(
            modifier = Modifier
                .background(
                    color = ComposeColor.Transparent,
                    shape = RoundedCornerShape(20.dp)
                )
                .clip(RoundedCornerShape(20.dp))
                .background(
                    brush = gradientBrush,
                    shape = RoundedCornerShape(20.dp),
                    alpha = 0.15f
                )
                .clickable { onReject() }
                .padding(horizontal = 12.dp, vertical = 6.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Tapping Reject calls onReject, which JoinRequestsSheet binds to this row's req.id,
            // so the caller receives the id and not the item.
            Text(
                text = stringResource(AppResources.string.reject),
                color = ComposeColor.White,
                style = dallaLiaTypography.labelSmall.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W500,
                )
            )
        }
    }
}
