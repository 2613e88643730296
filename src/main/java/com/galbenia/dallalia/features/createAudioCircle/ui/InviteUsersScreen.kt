/*
 * Builds the invite step of the audio-circle creation flow: a Compose screen that reads
 * CreateAudioCircleViewModel's uiState and passes every field into a stateless content composable.
 * User actions go back to the view model as remembered lambdas. Submitting calls viewModel.submit,
 * and its completion callback picks the next navigation from the state at that moment: edit,
 * scheduled, or create with display data for the new circle. Errors in the state show a
 * dismissible dialog. A loading overlay covers the screen while isSubmitting is true.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.LoadingOverlay
import com.galbenia.dallalia.common.components.UserSelectionSection
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography
import com.galbenia.dallalia.entity.CircleParticipant
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.AudioCircleConfirmDialog
import com.galbenia.dallalia.features.createAudioCircle.ui.components.VisibilitySelector
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.AudioCircleType
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.AudioCircleVisibility
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.CreateAudioCircleViewModel

/**
 * Stateful entry point that needs a view model; the default callbacks are wrapped in remember so
 * their lambda instances stay the same across recompositions and do not force children to
 * recompose.
 */
@Composable
fun InviteUsersScreen(
    viewModel: CreateAudioCircleViewModel,
    onBack: () -> Unit = remember { {} },
    onCreate: (String, String?, Int?, String?, String?, String?, Boolean, Boolean) -> Unit =
        remember { { _, _, _, _, _, _, _, _ -> } },
    onEdit: () -> Unit = remember { {} },
    onScheduled: () -> Unit = remember { {} }
) {
    // The screen recomposes on each emission of uiState; the submit lambdas below read
    // viewModel.uiState.value instead of this snapshot because they are remembered and would
    // otherwise keep a stale copy.
    val uiState by viewModel.uiState.collectAsState()

    // The dialog exists only while error is non-null, so clearing the error on confirm or dismiss
    // is what closes it.
    uiState.error?.let { error ->
        AudioCircleConfirmDialog(
            title = if (error.isSchedulingConflict) {
                stringResource(R.string.scheduling_conflict_title)
            } else {
                stringResource(R.string.error_dialog_brand_title)
            },
            description = error.message,
            confirmButtonText = stringResource(R.string.ok),
            onConfirm = { viewModel.clearError() },
            onDismiss = { viewModel.clearError() },
            showCancelButton = false
        )
    }

    // Keyed only on the view model and the navigation callbacks, so the same lambda is kept while
    // those are unchanged even though uiState changes often.
    val onSubmit: () -> Unit = remember(viewModel, onEdit, onScheduled, onCreate) {
        {
            // Routing happens in the completion callback passed to submit, not before it, so it
            // uses whatever editCircleId, isScheduled and createdAudioCircleId the state holds
            // once submit calls back.
            viewModel.submit {
                // Read the latest state at callback time
                val state = viewModel.uiState.value
                // An edit takes priority over scheduling, and both take priority over the create
                // path, so a scheduled edit still goes to onEdit.
                if (state.editCircleId != null) {
                    onEdit()
                } else if (state.isScheduled) {
                    onScheduled()
                } else {
                    // Comma-separated profile pictures of the selected invitees
                    val allInvitees = state.selectedInviteUsers
                        .mapNotNull { user -> user.profilePic }
                        .filter { it.isNotBlank() }
                        .joinToString(",")
                        .takeIf { it.isNotBlank() } // Only set if not empty
        
                    val circleName = state.circleName
                    val scheduledTime = state.formattedScheduledTime
        
                    // Only the first co-host's picture is passed, or null when there are none; the
                    // isCommunity argument comes from selectedCommunity being set, not from
                    // circleType, which is what the content below uses.
                    onCreate(
                        circleName,
                        scheduledTime,
                        state.createdAudioCircleId, // audioCircleId
                        state.selectedCommunity?.profilePic, // community profile pic
                        state.selectedCoHosts.firstOrNull()?.profilePic,
                        allInvitees,
                        state.selectedCommunity != null, // isCommunity parameter
                        state.fromCommunityProfile // fromCommunityProfile parameter
                    )
                }
            }
        }
    }
    // Same routing as onSubmit, but the invite selection is cleared first and the invitee-pictures
    // argument to onCreate is always null.
    val onSubmitWithoutInvitees: () -> Unit = remember(viewModel, onEdit, onScheduled, onCreate) {
        {
            // Runs before submit is called, so the selection is already empty in the state when
            // submit starts.
            viewModel.clearSelectedInviteUsers()
            viewModel.submit {
                val state = viewModel.uiState.value
                if (state.editCircleId != null) {
                    onEdit()
                } else if (state.isScheduled) {
                    onScheduled()
                } else {
                    onCreate(
                        state.circleName,
                        state.formattedScheduledTime,
                        state.createdAudioCircleId,
                        state.selectedCommunity?.profilePic,
                        state.selectedCoHosts.firstOrNull()?.profilePic,
                        null,
                        state.selectedCommunity != null,
                        state.fromCommunityProfile
                    )
                }
            }
        }
    }

    // Box stacks its children in order, so the overlay declared after the content is drawn on top
    // of it.
    Box(modifier = Modifier.fillMaxSize()) {
        InviteUsersScreenContent(
            isCommunity = uiState.circleType == AudioCircleType.COMMUNITY,
            isEditing = uiState.editCircleId != null,
            visibility = uiState.visibility,
            notifyCommunity = uiState.notifyCommunity,
            selectedInviteUsers = uiState.selectedInviteUsers,
            inviteDropdownOpen = uiState.isInviteDropdownOpen,
            dropdownFollowers = uiState.dropdownFollowers,
            dropdownFollowersLoading = uiState.isDropdownFollowersLoading,
            dropdownFollowersLoadingMore = uiState.isDropdownFollowersLoadingMore,
            hasMoreDropdownFollowers = uiState.hasMoreDropdownFollowers,
            dropdownSearchQuery = uiState.dropdownSearchQuery,
            dropdownSearchResults = uiState.dropdownSearchResults,
            dropdownSearching = uiState.isDropdownSearching,
            onVisibilityChange = remember(viewModel) { { visibility -> viewModel.setVisibility(visibility) } },
            onNotifyToggle = remember(viewModel) { { viewModel.toggleNotifyCommunity() } },
            onOpenDropdown = remember(viewModel) { { viewModel.openInviteDropdown() } },
            onCloseDropdown = remember(viewModel) { { viewModel.closeInviteDropdown() } },
            onLoadMoreFollowers = remember(viewModel) { { viewModel.fetchDropdownFollowers(loadMore = true) } },
            onSearchQueryChange = remember(viewModel) { { query: String -> viewModel.onDropdownSearchQueryChange(query) } },
            onSelectParticipant = remember(viewModel) { { participant: CircleParticipant -> viewModel.selectDropdownUser(participant) } },
            onRemoveParticipant = remember(viewModel) { { index: Int -> viewModel.removeInviteUser(index) } },
            onBack = onBack,
            onSubmitWithoutInvitees = onSubmitWithoutInvitees,
            onNext = onSubmit
        )

        // Shown only during submission; LoadingOverlay is always given true, so hiding it depends
        // entirely on this condition.
        if (uiState.isSubmitting) {
            LoadingOverlay(isLoading = true)
        }
    }
}



/**
 * Renders the content alone with empty lists, no open dropdown and a public visibility, so Next is
 * enabled; isEditing falls back to its default of false.
 */
@Preview(showBackground = true)
@Composable
fun InviteUsersScreenPreview() {
    InviteUsersScreenContent(
        isCommunity = false,
        visibility = AudioCircleVisibility.PUBLIC,
        notifyCommunity = true,
        selectedInviteUsers = emptyList(),
        inviteDropdownOpen = false,
        dropdownFollowers = emptyList(),
        dropdownFollowersLoading = false,
        dropdownFollowersLoadingMore = false,
        hasMoreDropdownFollowers = false,
        dropdownSearchQuery = "",
        dropdownSearchResults = emptyList(),
        dropdownSearching = false,
        onVisibilityChange = {},
        onNotifyToggle = {},
        onOpenDropdown = {},
        onCloseDropdown = {},
        onLoadMoreFollowers = {},
        onSearchQueryChange = {},
        onSelectParticipant = {},
        onRemoveParticipant = {},
        onBack = {},
        onSubmitWithoutInvitees = {},
        onNext = {}
    )
}

/**
 * Stateless layout: every value it shows and every action it triggers comes in through parameters,
 * which lets the preview drive it without a view model.
 */
@Composable
private fun InviteUsersScreenContent(
    isCommunity: Boolean,
    isEditing: Boolean = false,
    visibility: AudioCircleVisibility?,
    notifyCommunity: Boolean,
    selectedInviteUsers: List<CircleParticipant>,
    inviteDropdownOpen: Boolean,
    dropdownFollowers: List<CircleParticipant>,
    dropdownFollowersLoading: Boolean,
    dropdownFollowersLoadingMore: Boolean,
    hasMoreDropdownFollowers: Boolean,
    dropdownSearchQuery: String,
    dropdownSearchResults: List<CircleParticipant>,
    dropdownSearching: Boolean,
    onVisibilityChange: (AudioCircleVisibility) -> Unit,
    onNotifyToggle: () -> Unit,
    onOpenDropdown: () -> Unit,
    onCloseDropdown: () -> Unit,
    onLoadMoreFollowers: () -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onSelectParticipant: (CircleParticipant) -> Unit,
    onRemoveParticipant: (Int) -> Unit,
    onBack: () -> Unit,
    onSubmitWithoutInvitees: () -> Unit,
    onNext: () -> Unit
) {
    // The outer column fills the screen under the status bar; the top bar stays fixed while the
    // inner column scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.bgPurple)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DetailsTopBar(onBackClick = onBack)

        Spacer(Modifier.height(16.dp))

        // weight(1f) gives the scrolling column the height left under the top bar and spacer,
        // which gives verticalScroll a bounded height to scroll within.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Heading block with its own horizontal padding; the sections below each set their
            // padding separately.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.invite_users_to_circle),
                    style = DallaLiaTypography.headlineLarge.copy(
                        color = Color.colorGreen,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.W700
                    )
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.invite_users_subtitle),
                    style = DallaLiaTypography.bodyMedium.copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400
                    )
                )
                Spacer(Modifier.height(16.dp))
            }

            // Community circles show a notify toggle in place of the visibility selector; the two
            // are never shown together.
            if (isCommunity) {
                Spacer(Modifier.height(16.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(
                        text = stringResource(R.string.notify_community),
                        style = DallaLiaTypography.bodyMedium.copy(
                            color = Color.textColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W500
                        )
                    )
                    // The switch ignores the new checked value and calls onNotifyToggle, so the
                    // displayed state changes only when notifyCommunity comes back changed from
                    // the caller; scale(0.7f) shrinks only how it is drawn, not the space it takes
                    // in layout.
                    Switch(
                        checked = notifyCommunity,
                        onCheckedChange = { onNotifyToggle() },
                        modifier = Modifier.scale(0.7f),
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = Color.textColor,
                            checkedTrackColor = Color.buttonGradient2,
                            uncheckedThumbColor = Color.textColor,
                            uncheckedTrackColor = Color.bgTextField
                        )
                    )
                }
            } else {
                // A null visibility means nothing is selected yet, which keeps Next disabled for
                // non-community circles.
                VisibilitySelector(
                    visibility = visibility,
                    onVisibilitySelected = onVisibilityChange,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
            }

            Spacer(Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.invite_users),
                style = DallaLiaTypography.bodyMedium.copy(
                    color = Color.textColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W600
                ),
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            Spacer(Modifier.height(8.dp))
            // Search results replace the followers list only when the query has non-whitespace
            // text, so a query of spaces still shows followers; the user IDs of the current
            // selection are passed as excludedIds, and both onCloseDropdown and onDismissRequest
            // close the dropdown.
            UserSelectionSection(
                expanded = inviteDropdownOpen,
                onOpenDropdown = onOpenDropdown,
                onCloseDropdown = onCloseDropdown,
                placeholder = stringResource(R.string.search_users),
                followers = dropdownFollowers,
                isFollowersLoading = dropdownFollowersLoading,
                isFollowersLoadingMore = dropdownFollowersLoadingMore,
                hasMoreFollowers = hasMoreDropdownFollowers,
                onLoadMoreFollowers = onLoadMoreFollowers,
                searchQuery = dropdownSearchQuery,
                onSearchQueryChange = onSearchQueryChange,
                searchResults = dropdownSearchResults,
                isSearchLoading = dropdownSearching,
                showSearchResults = dropdownSearchQuery.isNotBlank(),
                onUserSelected = onSelectParticipant,
                selectedUsers = selectedInviteUsers,
                onUserRemoved = onRemoveParticipant,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                excludedIds = selectedInviteUsers.map { it.userId }.toSet(),
                label = stringResource(R.string.invite_users),
                onDismissRequest = onCloseDropdown
            )

            Spacer(Modifier.height(24.dp))
            // Bottom padding of 32dp plus the trailing 20dp spacer keep the button clear of the
            // end of the scrolled content.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 32.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Enabled for any community circle, otherwise only once a visibility is chosen:
                // isCommunity=false with visibility=null gives false, while PUBLIC gives true.
                CustomButton(
                    text = stringResource(R.string.next),
                    onClick = onNext,
                    modifier = Modifier.weight(1f),
                    enabled = isCommunity || visibility != null,
                    height = 42,
                    cornerRadius = 24,
                    textStyle = DallaLiaTypography.displayMedium.copy(fontWeight = FontWeight.W600)
                )
            }
            Spacer(Modifier.height(20.dp))
        }
    }
}
