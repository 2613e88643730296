/*
 * Shows a searchable list of pending join requests, each with approve and reject actions, plus an
 * approve-all control, a loading state and a popup that dismisses itself. Data flows one way: the
 * screen reads uiState from JoinRequestsViewModel and the list from model.getFilteredRequests(),
 * and every user action goes back to a model method instead of changing local state. When uiState
 * emits, the screen recomposes and fetches the list again. JoinRequestsScreenRoute gets the view
 * model from Hilt and passes it to JoinRequestsScreen, which takes the model as a parameter.
 * JoinRequestItem draws one row and knows nothing of the model.
 */
package com.galbenia.dallalia.features.commuity.ui

import DrawableImages.ImageLoader
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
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
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.commuity.data.model.JoinRequest
import com.galbenia.dallalia.features.commuity.ui.viewmodel.JoinRequestsViewModel

/**
 * Holds no state of its own. Search text, loading, per-row progress and the popup all come from
 * uiState, so the same model always yields the same screen.
 */
@Composable
fun JoinRequestsScreen(
    model: JoinRequestsViewModel,
    onBack: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // No initial value is given, so uiState must be a StateFlow. Each new value it emits
    // recomposes this function.
    val state by model.uiState.collectAsState()
    // This is a plain call, not an observed value. It runs again only when this function
    // recomposes, which the uiState read above triggers, so the list is only as fresh as the last
    // uiState emission.
    val allRequests = model.getFilteredRequests()

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.bgPurple)
            .statusBarsPadding()
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            Header(title = stringResource(R.string.join_requests), onBackPress = onBack)

            // Search bar
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(Color.bgTextField, RoundedCornerShape(50.dp))
                    .padding(horizontal = 15.dp, vertical = 12.dp)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.sp_ic_search),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = androidx.compose.ui.graphics.Color.Unspecified
                    )
                    Box(modifier = Modifier.weight(1f)) {
                        // A Box stacks its children, so the hint text sits under the field in the
                        // same spot. The hint shows only while the query is empty, which makes it
                        // act as a placeholder.
                        if (state.searchQuery.isEmpty()) {
                            Text(
                                text = stringResource(R.string.search_users),
                                style = dallaLiaTypography.labelSmall.copy(
                                    color = Color.textColor.copy(alpha = 0.5f),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.W400
                                )
                            )
                        }
                        // The field is controlled. It shows state.searchQuery and sends each edit
                        // to the model, so typed text appears only after the model writes it back
                        // into uiState.
                        BasicTextField(
                            value = state.searchQuery,
                            onValueChange = model::onSearchQueryChanged,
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

            // There are three cases. Loading shows a centered spinner in the space left below the
            // search bar. A non-empty list shows the count row, a divider and the rows. If loading
            // is done and the list is empty, nothing is drawn below the search bar.
            if (state.isLoading) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    LoadingIndicator(size = 32.dp)
                }
            } else if (allRequests.isNotEmpty()) {
                Spacer(Modifier.height(12.dp))

                // Request count + Approve All
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 0.dp)
                        .padding(bottom = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The count is the size of the list returned by getFilteredRequests, so it
                    // always matches the number of rows drawn below it. The pill beside it calls
                    // approveAll on every tap, with no check of its own.
                    Text(
                        text = stringResource(R.string.n_requests, allRequests.size),
                        style = dallaLiaTypography.labelSmall.copy(
                            color = Color.colorGreen,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W600
                        )
                    )
                    // Approve All pill
                    Box(
                        modifier = Modifier
                            .background(Color.colorGreen, RoundedCornerShape(14.dp))
                            .clickable { model.approveAll() }
                            .padding(horizontal = 16.dp, vertical = 6.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.approve_all),
                            style = dallaLiaTypography.displaySmall.copy(
                                color = Color.onSecondary,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.W600
                            )
                        )
                    }
                }

                // Bottom divider
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(Color.bottomDivider)
                )

                // List items
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(0.dp)
                ) {
                    // Each key joins the position and the id, so the request with id "abc" at
                    // index 2 gets "2_abc". Keys stay unique even if an id repeats. When a row
                    // above is removed, though, the rows below get new keys and are treated as new
                    // items. A row shows progress while its id is in state.processingRequestIds.
                    itemsIndexed(
                        allRequests,
                        key = { index, item -> "${index}_${item.id}" }
                    ) { _, request ->
                        JoinRequestItem(
                            request = request,
                            isProcessing = request.id in state.processingRequestIds,
                            onApprove = { model.approveRequest(request.id) },
                            onReject = { model.rejectRequest(request.id) }
                        )
                    }
                }
            }
        }

        // Popup message, dismissed automatically
        val popupMessage = state.popupMessage
        // Both values are copied into locals so that Kotlin can smart-cast them to non-null inside
        // the check below.
        val popupType = state.popupType
        // The popup appears only when both message and type are set. It is the last child of the
        // outer Box, so it draws on top of the Column, aligned to the top center.
        if (popupMessage != null && popupType != null) {
            AutoDismissPopup(
                message = popupMessage,
                type = popupType,
                onDismiss = model::dismissPopup,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

/**
 * hiltViewModel() runs only when the caller passes no model. It gives the instance scoped to the
 * current ViewModelStoreOwner, so the same model survives recomposition and configuration changes.
 */
@Composable
fun JoinRequestsScreenRoute(
    onBack: () -> Unit = {},
    modifier: Modifier = Modifier,
    model: JoinRequestsViewModel = hiltViewModel()
) {
    // Passes the callbacks and modifier through unchanged, so the Route adds nothing but resolving
    // the view model.
    JoinRequestsScreen(
        model = model,
        onBack = onBack,
        modifier = modifier
    )
}

/**
 * Draws one request as a row: the avatar, then the name and username in a column that takes the
 * leftover width, then either the two action buttons or a small spinner.
 */
@Composable
private fun JoinRequestItem(
    request: JoinRequest,
    isProcessing: Boolean,
    onApprove: () -> Unit,
    onReject: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Profile picture
        ImageLoader.loadImage(
            url = request.profilePic,
            contentDescription = request.displayName,
            modifier = Modifier
                .size(37.dp)
                .clip(CircleShape)
                .background(Color.bgTextField, CircleShape),
            placeholder = painterResource(R.drawable.ic_user_placeholder),
            error = painterResource(R.drawable.ic_user_placeholder),
            contentScale = ContentScale.Crop,
        )

        // Name + username
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // The weight(1f) column gets only the width left after the 37dp avatar and the
            // buttons. maxLines = 1 keeps long names on one line so every row has the same height.
            Text(
                text = request.displayName,
                style = dallaLiaTypography.labelSmall.copy(
                    color = Color.textColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.W600
                ),
                maxLines = 1
            )
            // A null username prints just "@". The handle line is still drawn, so rows keep the
            // same layout.
            Text(
                text = "@${request.username ?: ""}",
                style = dallaLiaTypography.displaySmall.copy(
                    color = Color.textColor,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.W400
                ),
                maxLines = 1
            )
        }

        // While the request is in flight, the spinner takes the place of both buttons. That
        // removes their click targets, so the same row cannot be approved or rejected a second
        // time until its id leaves processingRequestIds.
        if (isProcessing) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.colorGreen,
                strokeWidth = 2.dp
            )
        } else {
            // Approve button
            Box(
                modifier = Modifier
                    .background(Color.buttonGradient1, RoundedCornerShape(20.dp))
                    .clickable(onClick = onApprove)
                    .height(34.dp)
                    .padding(horizontal = 18.dp),
                contentAlignment = Alignment.Center
            ) {
                // The approve button has a filled background. The reject button after it has only
                // an outline and wider horizontal padding, 28dp against 18dp, at the same 34dp
                // height.
                Text(
                    text = stringResource(R.string.approve),
                    style = dallaLiaTypography.displaySmall.copy(
                        color = Color.textColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.W600
                    )
                )
            }
            // Reject button
            Box(
                modifier = Modifier
                    .border(1.dp, Color.buttonText, RoundedCornerShape(20.dp))
                    .clickable(onClick = onReject)
                    .height(34.dp)
                    .padding(horizontal = 28.dp),
                contentAlignment = Alignment.Center
            ) {
                // Like the approve label, this one uses displaySmall at 13sp with weight W600, so
                // the two buttons differ only in background, border and padding.
                Text(
                    text = stringResource(R.string.reject),
                    style = dallaLiaTypography.displaySmall.copy(
                        color = Color.textColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.W600
                    )
                )
            }
        }
    }
}
