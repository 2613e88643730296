package com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.core.event.AudioCircleUpdateEvent
import com.galbenia.dallalia.core.event.AudioCircleUpdatedEventBus
import com.galbenia.dallalia.core.security.SecureStorage
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.CircleParticipant
import com.galbenia.dallalia.entity.ErrorEvent
import com.galbenia.dallalia.features.audioCircle.data.model.CreateAudioCircleRequest
import com.galbenia.dallalia.features.createAudioCircle.data.model.UserCommunityItem
import com.galbenia.dallalia.features.createAudioCircle.domain.CreateAudioCircleUseCase
import com.galbenia.dallalia.features.createAudioCircle.domain.EditAudioCircleUseCase
import com.galbenia.dallalia.features.createAudioCircle.domain.GetAudioCircleDetailUseCase
import com.galbenia.dallalia.features.createAudioCircle.domain.GetGroupFollowersUseCase
import com.galbenia.dallalia.features.createAudioCircle.domain.GetUserManagedCommunitiesUseCase
import com.galbenia.dallalia.features.createAudioCircle.domain.SearchParticipantsUseCase
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.internal.CoHostDelegate
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.internal.CreateAudioCircleStateMutator
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.internal.DetailsDelegate
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.internal.EditDelegate
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.internal.InviteDelegate
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.internal.ProfileResolver
import com.galbenia.dallalia.features.home.domain.CategoryUseCase
import com.galbenia.dallalia.features.profile.data.ProfileRepository
import com.galbenia.dallalia.features.user.domain.GetFollowersUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * Shared view model of the create/edit audio circle flow (schedule, date/time, details and invite
 * steps, all scoped to the schedule route's back stack entry). The form state lives in one flow;
 * the details, co-host, invite and edit parts are handled by the delegates in [internal].
 */
class CreateAudioCircleViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    categoryUseCase: CategoryUseCase,
    private val createAudioCircleUseCase: CreateAudioCircleUseCase,
    getAudioCircleDetailUseCase: GetAudioCircleDetailUseCase,
    editAudioCircleUseCase: EditAudioCircleUseCase,
    getFollowersUseCase: GetFollowersUseCase,
    getGroupFollowersUseCase: GetGroupFollowersUseCase,
    getUserManagedCommunitiesUseCase: GetUserManagedCommunitiesUseCase,
    searchParticipantsUseCase: SearchParticipantsUseCase,
    profileRepository: ProfileRepository,
    secureStorage: SecureStorage,
    private val audioCircleUpdatedEventBus: AudioCircleUpdatedEventBus,
    private val appContext: Context,
) : ViewModel() {

    // Arguments of CreateAudioCircleScheduleRoute, the entry this view model is scoped to
    private val communityGroupId: Int? = savedStateHandle.get<Int>("groupId")
    private val editCircleId: Int? = savedStateHandle.get<Int>("editCircleId")

    private val _uiState = MutableStateFlow(
        CreateAudioCircleUiState(
            fromCommunityProfile = communityGroupId != null,
            circleType = if (communityGroupId != null) AudioCircleType.COMMUNITY else null,
            editCircleId = editCircleId,
            isLoadingEditData = editCircleId != null,
        )
    )
    val uiState: StateFlow<CreateAudioCircleUiState> = _uiState.asStateFlow()

    private val mutator = CreateAudioCircleStateMutator(_uiState, viewModelScope)

    // Group of the circle being edited, kept so the community list can preselect it when it loads
    private var editGroupId: Int? = null
    private var editGroupName: String? = null

    private val details = DetailsDelegate(
        categoryUseCase,
        getUserManagedCommunitiesUseCase,
        secureStorage,
        mutator,
        communityGroupId,
        { editGroupId },
        { editGroupName },
    )
    private val coHost = CoHostDelegate(getFollowersUseCase, getGroupFollowersUseCase, searchParticipantsUseCase, secureStorage, mutator)
    private val invite = InviteDelegate(getFollowersUseCase, getGroupFollowersUseCase, searchParticipantsUseCase, secureStorage, mutator)
    private val edit = EditDelegate(
        getAudioCircleDetailUseCase,
        editAudioCircleUseCase,
        ProfileResolver(profileRepository),
        mutator,
        ::formatToIso8601,
        { editGroupId },
        { editGroupName },
        { editGroupId = it },
        { editGroupName = it },
        CreateAudioCircleMapCreateErrorReference(this),
    )

    init {
        details.fetchCategories()
        details.fetchManagedCommunities()
        editCircleId?.let { edit.loadForEdit(it) }
    }

    // ---- Schedule / date & time ----

    fun setScheduleType(isScheduled: Boolean) {
        _uiState.value = _uiState.value.copy(isScheduled = isScheduled)
    }

    fun setDate(date: Long) {
        _uiState.value = _uiState.value.copy(selectedDate = date)
    }

    fun setTime(hour: Int, minute: Int, isAm: Boolean) {
        _uiState.value = _uiState.value.copy(selectedHour = hour, selectedMinute = minute, isAm = isAm)
    }

    // ---- Details ----

    fun setCircleType(type: AudioCircleType) = details.setCircleType(type) { onAudienceChanged() }

    fun selectCommunity(community: UserCommunityItem) = details.selectCommunity(community) { onAudienceChanged() }

    fun onNameChange(name: String) = details.onNameChange(name)

    fun onDescriptionChange(description: String) = details.onDescriptionChange(description)

    fun toggleCategory(categoryId: Int) = details.toggleCategory(categoryId)

    fun toggleNotifyCommunity() = details.toggleNotifyCommunity()

    fun setVisibility(visibility: AudioCircleVisibility) = details.setVisibility(visibility)

    // Co-hosts and invitees are picked from the followers of the user or of the community, so a
    // new type or community drops the lists and picks made for the old one.
    private fun onAudienceChanged() {
        coHost.clear()
        invite.clear()
    }

    // ---- Co-hosts ----

    fun toggleAddCoHost() = coHost.toggle()

    fun openCoHostDropdown() = coHost.openDropdown()

    fun closeCoHostDropdown() = coHost.closeDropdown()

    fun fetchCoHostFollowers(loadMore: Boolean = false) = coHost.fetchFollowers(loadMore)

    fun onCoHostSearchQueryChange(query: String) = coHost.onSearchQueryChange(query)

    fun selectCoHost(user: CircleParticipant) = coHost.select(user)

    fun removeCoHost(userId: Int) = coHost.remove(userId)

    fun dismissCoHostLimitToast() = coHost.dismissCoHostLimitToast()

    // ---- Invites ----

    fun openInviteDropdown() = invite.openDropdown()

    fun closeInviteDropdown() = invite.closeDropdown()

    fun fetchDropdownFollowers(loadMore: Boolean = false) = invite.fetchFollowers(loadMore)

    fun onDropdownSearchQueryChange(query: String) = invite.onSearchQueryChange(query)

    fun selectDropdownUser(user: CircleParticipant) = invite.select(user)

    fun removeInviteUser(userId: Int) = invite.remove(userId)

    fun clearSelectedInviteUsers() = invite.clearSelected()

    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }

    // ---- Submit ----

    /** Creates the circle, or saves the edits when editing; [onSuccess] runs once state is set. */
    fun submit(onSuccess: () -> Unit) {
        val circleId = _uiState.value.editCircleId
        if (circleId != null) {
            edit.editCircle(circleId) {
                audioCircleUpdatedEventBus.emit(AudioCircleUpdateEvent.Edited(circleId))
                onSuccess()
            }
            return
        }
        viewModelScope.launch {
            mutator.update { it.copy(isSubmitting = true, error = null) }
            val snapshot = mutator.current
            val isCommunity = snapshot.circleType == AudioCircleType.COMMUNITY
            val request = CreateAudioCircleRequest(
                title = snapshot.circleName,
                description = snapshot.description,
                groupId = if (isCommunity) snapshot.selectedCommunity?.id else null,
                isPrivate = if (isCommunity) null else snapshot.isPrivate,
                allowChat = snapshot.allowChat,
                scheduledStart = if (snapshot.isScheduled) formatToIso8601() else null,
                categories = if (isCommunity) null else snapshot.selectedCategoryIds.toList(),
                inviteUserIds = snapshot.selectedInviteUsers.map { it.userId },
                coHostUserIds = if (snapshot.addCoHost) snapshot.selectedCoHosts.map { it.userId } else emptyList(),
                notifyCommunity = if (isCommunity) snapshot.notifyCommunity else null,
            )
            when (val result = createAudioCircleUseCase(request)) {
                is ApiResult.Success -> {
                    val id = result.data.id
                    mutator.update { it.copy(isSubmitting = false, isCreated = true, createdAudioCircleId = id) }
                    id?.let { audioCircleUpdatedEventBus.emit(AudioCircleUpdateEvent.Created(it)) }
                    onSuccess()
                }
                is ApiResult.Error -> mutator.update {
                    it.copy(
                        isSubmitting = false,
                        error = ErrorEvent(
                            message = mapCreateError(result.code, result.message),
                            isSchedulingConflict = result.code == 409,
                        )
                    )
                }
            }
        }
    }

    /** The message shown for a failed create or edit: the server's, else a generic one. */
    fun mapCreateError(code: Int?, message: String): String =
        message.takeIf { it.isNotBlank() } ?: appContext.getString(com.galbenia.dallalia.AppResources.string.something_went_wrong)

    /** The picked date, hour and minute (device time zone) as a UTC ISO-8601 instant. */
    private fun formatToIso8601(): String {
        val state = _uiState.value
        val calendar = Calendar.getInstance()
        state.selectedDate?.let { calendar.timeInMillis = it }
        val hour24 = (state.selectedHour % 12) + if (state.isAm) 0 else 12
        calendar.set(Calendar.HOUR_OF_DAY, hour24)
        calendar.set(Calendar.MINUTE, state.selectedMinute)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(calendar.time)
    }
}
