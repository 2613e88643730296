/*
 * Renders the details step for creating or editing an audio circle: all form data comes from
 * CreateAudioCircleViewModel's uiState flow, and each user edit goes back through a model method,
 * so the screen itself holds only the discard-dialog flag. Navigation is left to the caller
 * through onBack, onNext and onPrimary. While a circle is being edited, leaving with unsaved
 * changes first asks for confirmation, and a set uiState.error always shows a blocking error
 * dialog. The body shows a loading indicator while edit data loads, otherwise a scrollable form,
 * and a translucent overlay covers everything while a submission runs.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.CustomTextField
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.AudioCircleConfirmDialog
import com.galbenia.dallalia.features.createAudioCircle.ui.components.AudioCircleTypeSelector
import com.galbenia.dallalia.features.createAudioCircle.ui.components.CoHostSection
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.AudioCircleType
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.CreateAudioCircleViewModel

/**
 * Defaults let the screen be called with no arguments, taking the view model from Hilt scoped to
 * the current navigation entry and treating every callback as a no-op.
 */
@Composable
fun AudioCircleDetailsScreen(
    model: CreateAudioCircleViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
    onNext: () -> Unit = {},
    onPrimary: () -> Unit = {},
    onSecondary: () -> Unit = {},
) {
    // collectAsState recomposes the screen whenever the view model emits a new state, and every
    // read below uses this one snapshot.
    val uiState by model.uiState.collectAsState()
    val scrollState = rememberScrollState()
    // rememberSaveable keeps the dialog open across configuration changes such as rotation, which
    // plain remember would lose.
    var showDiscardDialog by rememberSaveable { mutableStateOf(false) }

    // Back press handling - show confirmation dialog when editing with unsaved changes
    val isEditing = uiState.editCircleId != null
    // Only edits are guarded: for a new circle with typed data, editCircleId is null, so this is
    // false and back exits at once even if hasUnsavedChanges is true.
    val hasUnsavedChanges = isEditing && uiState.hasUnsavedChanges
    // While disabled, the handler is skipped and system back falls through to the next dispatcher
    // callback, usually navigation popping the screen.
    BackHandler(enabled = hasUnsavedChanges) {
        showDiscardDialog = true
    }

    // Discard changes confirmation dialog
    if (showDiscardDialog) {
        // Confirm clears the flag before calling onBack so the dialog is not still showing if the
        // screen stays composed; dismiss only closes it and keeps the user on the form.
        AudioCircleConfirmDialog(
            title = stringResource(AppResources.string.discard_changes_title),
            description = stringResource(AppResources.string.discard_changes_description),
            confirmButtonText = stringResource(AppResources.string.go_back),
            onConfirm = {
                showDiscardDialog = false
                onBack()
            },
            onDismiss = { showDiscardDialog = false }
        )
    }

    // Error dialog
    uiState.error?.let { error ->
        // Use brand name for generic errors, "Scheduling Conflict" for scheduling issues
        val title = if (error.isSchedulingConflict) {
            // Errors flagged as scheduling conflicts get their own title, and every other error
            // gets the generic brand title.
            stringResource(AppResources.string.scheduling_conflict_title)
        } else {
            stringResource(AppResources.string.error_dialog_brand_title)
        }
        // A string resource id takes precedence and is resolved in the current locale; only when
        // it is null does the raw message text appear.
        val message = error.messageRes?.let { stringResource(it) } ?: error.message
        // The dialog is driven purely by uiState.error, so it stays on screen through every
        // recomposition until clearError resets that field; both buttons and outside dismissal
        // clear it.
        AudioCircleConfirmDialog(
            title = title,
            description = message,
            confirmButtonText = stringResource(AppResources.string.ok),
            onConfirm = { model.clearError() },
            onDismiss = { model.clearError() },
            showCancelButton = false  // Only OK button for error dialogs
        )
    }

    // The outer Box exists so the submitting overlay, drawn after the Column, stacks on top of it.
    Box(modifier = Modifier.fillMaxSize()) {
        // The status bar, navigation bar and IME paddings are applied after the background, so the
        // purple fills behind the system bars while the content is inset and lifts above the
        // keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.bgPurple)
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The top bar's back arrow uses the same test as the BackHandler above, so on-screen
            // and system back behave the same way.
            val isEditing = uiState.editCircleId != null
            DetailsTopBar(
                onBackClick = {
                    if (isEditing && uiState.hasUnsavedChanges) {
                        showDiscardDialog = true
                    } else {
                        onBack()
                    }
                },
            )

            // While edit data loads, the form is not composed at all, which avoids showing empty
            // fields that later jump to the loaded values.
            if (uiState.isLoadingEditData) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    LoadingIndicator()
                }
            } else {
                // weight(1f) gives this Column a bounded height below the top bar, which
                // verticalScroll needs; scrolling an unbounded-height child would throw.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.spacedBy(25.dp),
                    horizontalAlignment = Alignment.Start,
                ) {

                    // Styles are copies of theme typography with size, weight and colour
                    // overridden locally, so theme changes to these fields do not reach this text.
                    Text(
                        text = stringResource(AppResources.string.audio_circle_details),
                        modifier = Modifier.fillMaxWidth(),
                        style = dallaLiaTypography.headlineLarge.copy(
                            color = Color.colorGreen,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.W700
                        ),
                    )

                    Text(
                        text = stringResource(AppResources.string.enter_details_about_circle),
                        modifier = Modifier.fillMaxWidth(),
                        style = dallaLiaTypography.bodyMedium.copy(
                            color = Color.textColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W500
                        )
                    )

                    // ========== SCHEDULED CIRCLE INFO ==========
                    val selectedDate = uiState.selectedDate
                    // selectedDate is copied into a local val so the null check smart-casts it and
                    // it can be passed as non-null; a scheduled circle with no date shows no info
                    // block.
                    if (uiState.isScheduled && selectedDate != null) {
                        // Editing the schedule is handed to the caller through onPrimary, not to a
                        // model method.
                        ScheduledDateTimeInfo(
                            timeMillis = selectedDate,
                            hour = uiState.selectedHour,
                            minute = uiState.selectedMinute,
                            isAm = uiState.isAm,
                            onEdit = onPrimary
                        )
                    }

                    // ========== CIRCLE TYPE SELECTOR ==========
                    val circleType = uiState.circleType
                    // Only show circle type selector if NOT opened from community profile
                    if (!uiState.fromCommunityProfile) {
                        // The community option is offered only when the user manages at least one
                        // community or when editing; when editing, the selector is read-only so an
                        // existing circle's type cannot change.
                        AudioCircleTypeSelector(
                            selectedType = circleType,
                            onTypeSelected = model::setCircleType,
                            isCommunityEnabled = uiState.managedCommunities.isNotEmpty() || uiState.editCircleId != null,
                            isReadOnly = uiState.editCircleId != null
                        )
                    }

                    // ========== COMMUNITY DROPDOWN (Community only) ==========
                    AnimatedVisibility(visible = circleType == AudioCircleType.COMMUNITY) {
                        // The picker is locked both when the community came from a community
                        // profile and when editing an existing circle.
                        CommunityDropdownField(
                            communities = uiState.managedCommunities,
                            selectedCommunity = uiState.selectedCommunity,
                            isLoading = uiState.isCommunitiesLoading,
                            onCommunitySelected = remember(model) {
                                // remember(model) keeps the same callback object across
                                // recompositions and rebuilds it only if the model instance
                                // changes, so the dropdown is not recomposed just because a new
                                // lambda was created.
                                AudioCircleDetailsSelectCommunity(model)
                            },
                            enabled = !uiState.fromCommunityProfile && uiState.editCircleId == null
                        )
                    }

                    // ========== CIRCLE NAME TEXT FIELD ==========
                    Column(
                        verticalArrangement = Arrangement.spacedBy(5.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The field is controlled: it shows uiState.circleName, so each keystroke
                        // must go through onNameChange and come back in a new state before it
                        // appears.
                        CustomTextField(
                            label = stringResource(AppResources.string.circle_name_label),
                            value = uiState.circleName,
                            onValueChange = model::onNameChange,
                        )

                        // ========== HELPER TEXT ==========
                        Text(
                            text = stringResource(AppResources.string.circle_name_helper),
                            style = dallaLiaTypography.labelSmall.copy(
                                color = androidx.compose.ui.graphics.Color(0xFFE7E7E7),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.W400
                            )
                        )
                    }

                    // ========== CATEGORY SELECTION ==========
                    // Only show for Open circle type and when not opened from community profile
                    if (!uiState.fromCommunityProfile && uiState.circleType == AudioCircleType.OPEN) {
                        // Categories appear only for OPEN circles; selection is tracked as a set
                        // of ids in state, and each tap toggles one id through the model.
                        CategorySelectionSection(
                            categories = uiState.availableCategories,
                            selectedCategoryIds = uiState.selectedCategoryIds,
                            onCategoryToggle = model::toggleCategory
                        )
                    }

                    // ========== CO-HOST SECTION ==========
                    CoHostSection(
                        isChecked = uiState.addCoHost,
                        onToggle = model::toggleAddCoHost,
                        isDropdownOpen = uiState.isCoHostDropdownOpen,
                        onOpenDropdown = model::openCoHostDropdown,
                        onCloseDropdown = model::closeCoHostDropdown,
                        searchQuery = uiState.coHostSearchQuery,
                        onSearchQueryChange = model::onCoHostSearchQueryChange,
                        followers = uiState.coHostFollowers,
                        isFollowersLoading = uiState.isCoHostFollowersLoading,
                        isFollowersLoadingMore = uiState.isCoHostFollowersLoadingMore,
                        hasMoreFollowers = uiState.hasMoreCoHostFollowers,
                        onLoadMoreFollowers = {
                            // Load more followers
                            model.fetchCoHostFollowers(loadMore = true)
                        },
                        searchResults = uiState.coHostSearchResults,
                        isSearching = uiState.isCoHostSearching,
                        selectedCoHosts = uiState.selectedCoHosts,
                        onUserSelected = model::selectCoHost,
                        onUserRemoved = model::removeCoHost,
                        maxParticipants = 2,
                        showCoHostLimitToast = uiState.showCoHostLimitToast,
                        enabled = uiState.circleType != null
                    )

                    // ========== NEXT BUTTON ==========
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp),
                        contentAlignment = androidx.compose.ui.Alignment.TopStart
                    ) {
                        // Button is enabled if form is valid and not currently submitting
                        // For community type: requires a selected community and a name of at least 3 characters
                        val isNextEnabled = if (circleType == AudioCircleType.COMMUNITY) {
                            // Community circles bypass isDetailsFormValid: for example, a selected
                            // community with name "ab" (length 2) leaves Next disabled, "abc"
                            // enables it, and any running submission disables it again.
                            uiState.selectedCommunity != null && uiState.circleName.length >= 3 && !uiState.isSubmitting
                        } else {
                            // For every other type, including a null type, validity comes entirely
                            // from the view model's isDetailsFormValid.
                            uiState.isDetailsFormValid && !uiState.isSubmitting
                        }

                        // Next calls only onNext and triggers no model call here, so any
                        // submission or saving happens after navigation, driven by the caller.
                        CustomButton(
                            text = stringResource(AppResources.string.next),
                            onClick = { onNext() },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = isNextEnabled,
                            height = 42,
                            cornerRadius = 24,
                            textStyle = dallaLiaTypography.displayMedium.copy(
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W600
                            ),
                        )
                    }

                    // The trailing spacer leaves room below the button so it can scroll clear of
                    // the bottom edge.
                    Spacer(Modifier.height(16.dp))
                }
            }
        }

        // Loading overlay when submitting
        if (uiState.isSubmitting) {
            // Being last in the Box, this overlay is drawn over the whole screen, including the
            // top bar, dimming it at 0.7 alpha of the background colour while isSubmitting is
            // true.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.bgPurple.copy(alpha = 0.7f)),
                contentAlignment = Alignment.Center
            ) {
                // The same LoadingIndicator used for edit loading is centred over the dimmed
                // screen.
                LoadingIndicator()
            }
        }
    }
}
