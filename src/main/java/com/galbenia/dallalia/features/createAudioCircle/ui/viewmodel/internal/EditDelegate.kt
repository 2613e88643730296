package com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.internal

import android.util.Log
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.CircleParticipant
import com.galbenia.dallalia.entity.ErrorEvent
import com.galbenia.dallalia.features.audioCircle.data.model.AudioCircleDetailResponse
import com.galbenia.dallalia.features.audioCircle.data.model.EditAudioCircleRequest
import com.galbenia.dallalia.features.createAudioCircle.data.model.UserCommunityItem
import com.galbenia.dallalia.features.createAudioCircle.domain.EditAudioCircleUseCase
import com.galbenia.dallalia.features.createAudioCircle.domain.GetAudioCircleDetailUseCase
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.AudioCircleType
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.AudioCircleVisibility
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.CreateAudioCircleUiState
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Loads an audio circle's detail for editing (prefilling the shared form state) and saves edits.
 *
 * • [loadForEdit] fetches the circle detail, prefills the form, and resolves participant profiles.
 * • [editCircle] submits the [EditAudioCircleRequest] for an existing circle.
 *
 * State is mutated through [mutator]; the launched work runs in the mutator's scope, so both
 * calls return synchronously and complete asynchronously.
 *
 * The saved edit-circle-group identifiers ([editGroupId]/[editGroupName]) are read/written via
 * the VM-owned getter/setter lambdas.
 */
class EditDelegate(
    private val getAudioCircleDetailUseCase: GetAudioCircleDetailUseCase,
    private val editAudioCircleUseCase: EditAudioCircleUseCase,
    private val profileResolver: ProfileResolver,
    private val mutator: CreateAudioCircleStateMutator,
    private val formatToIso8601: () -> String,
    val editGroupId: () -> Int?,
    val editGroupName: () -> String?,
    private val setEditGroupId: (Int?) -> Unit,
    private val setEditGroupName: (String?) -> Unit,
    private val mapError: (code: Int?, message: String) -> String,
) {

    /**
     * Load existing circle detail and prefill the form for editing.
     *
     * • Triggers [GetAudioCircleDetailUseCase] and applies detail to state via [applyDetailToState].
     * • Resolves cohosts and invited users to full profiles via [profileResolver] so names/avatars
     *   render for prefilled participants.
     * • On failure surfaces an error event.
     */
    fun loadForEdit(circleId: Int) {
        mutator.scope.launch {
            when (val res = getAudioCircleDetailUseCase(circleId)) {
                is ApiResult.Success -> {
                    val detail = res.data
                    Log.d(TAG, "Loaded circle for edit: title='${detail.title}', categories=${detail.categories?.size}, cohosts=${detail.cohosts?.size}")
                    applyDetailToState(detail)

                    // Cohosts: show dummy first, then resolve to real profiles
                    val cohostIds = detail.cohosts ?: emptyList()
                    if (cohostIds.isNotEmpty()) {
                        // Runs after applyDetailToState, so the placeholders exist for the map to
                        // replace; ids the resolver does not return keep their placeholder.
                        resolveAndUpdate(cohostIds) { state, resolved ->
                            state.copy(
                                selectedCoHosts = state.selectedCoHosts.map { resolved[it.userId] ?: it },
                            )
                        }
                    }

                    // Invited users: show dummy first, then resolve to real profiles
                    val invitedIds = detail.invitedUserIds ?: emptyList()
                    // Resolved one after another in the same coroutine, so invited users fill in
                    // only after the cohost lookup finishes.
                    if (invitedIds.isNotEmpty()) {
                        resolveAndUpdate(invitedIds) { state, resolved ->
                            state.copy(
                                selectedInviteUsers = state.selectedInviteUsers.map { resolved[it.userId] ?: it },
                            )
                        }
                    }
                }
                is ApiResult.Error -> mutator.update { s -> s.copy(error = ErrorEvent(res.message), isLoadingEditData = false) }
            }
        }
    }

    /**
     * Save edits to an existing circle.
     */
    fun editCircle(circleId: Int, onSuccess: () -> Unit) {
        mutator.scope.launch {
            // Clears any earlier error before sending, so a stale error event is not shown again
            // while the request is in flight.
            mutator.update { it.copy(isSubmitting = true, error = null) }
            // Read once after the loading update, so edits made during the request are not sent.
            val snapshot = mutator.current

            // Determine type from finalized circleType in UI state.
            val isCommunity = (snapshot.circleType == AudioCircleType.COMMUNITY)

            // Community circles send groupId and notifyCommunity, with categories and isPrivate as
            // null; other circles send the reverse.
            val body = EditAudioCircleRequest(
                title = snapshot.circleName,
                description = snapshot.description,
                allowChat = snapshot.allowChat,
                scheduledStart = if (snapshot.isScheduled) formatToIso8601() else null,
                categories = if (isCommunity) null else snapshot.selectedCategoryIds.toList(),
                cohostUserIds = if (snapshot.addCoHost) snapshot.selectedCoHosts.map { it.userId } else emptyList(),
                inviteUserIds = snapshot.selectedInviteUsers.map { it.userId },
                notifyCommunity = if (isCommunity) snapshot.notifyCommunity else null,
                isPrivate = if (isCommunity) null else snapshot.isPrivate,
                groupId = if (isCommunity) snapshot.selectedCommunity?.id else null,
            )
            // Debug: log final request payload
            Log.d(TAG, "Editing audio circle id=$circleId: title=${body.title}, description=${body.description}, allowChat=${body.allowChat}, scheduledStart=${body.scheduledStart}, categories=${body.categories}, cohostUserIds=${body.cohostUserIds}, inviteUserIds=${body.inviteUserIds}, notifyCommunity=${body.notifyCommunity}, isPrivate=${body.isPrivate}, groupId=${body.groupId}")

            when (val response = editAudioCircleUseCase(circleId, body)) {
                is ApiResult.Success -> {
                    mutator.update {
                        it.copy(
                            isSubmitting = false,
                            isCreated = true,
                            createdAudioCircleId = response.data.id ?: circleId,
                        )
                    }
                    // Called only after the success state is applied, so the caller sees
                    // isCreated already set.
                    onSuccess()
                }
                is ApiResult.Error -> {
                    mutator.update {
                        it.copy(
                            isSubmitting = false,
                            error = ErrorEvent(
                                message = mapError(response.code, response.message),
                                isSchedulingConflict = (response.code == 409)
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Apply the circle detail into form state.
     */
    private fun applyDetailToState(detail: AudioCircleDetailResponse) {
        // A groupId alone marks the circle as community even if circleType says otherwise.
        val isCommunity = (detail.circleType.equals("community", ignoreCase = true) || detail.groupId != null)
        // Falls back to the form's current hour, minute and AM flag when there is no start time or
        // it cannot be parsed.
        val hm = detail.scheduledStart?.let { iso ->
            val millis = parseIso8601ToMillis(iso)
            millis?.let { extractHourMinuteAm(it) }
        } ?: Triple(
            mutator.current.selectedHour,
            mutator.current.selectedMinute,
            mutator.current.isAm
        )

        // Persist group identity and try to resolve a community from the admin list by ID or name
        setEditGroupId(detail.groupId)
        setEditGroupName(detail.groupName)
        // Matching reads managedCommunities as they are now, so if that list has not loaded yet
        // nothing matches and the previous selectedCommunity is kept.
        val matchedCommunity = run {
            val list = mutator.current.managedCommunities
            var sel: UserCommunityItem? = null
            // First entry matching either the id or the name (case-insensitive)
            for (c in list) {
                // An id match and a name match count equally, so the first entry matching either
                // one is taken, even if a later entry matches the id.
                if ((detail.groupId != null && c.id == detail.groupId) ||
                    (detail.groupName != null && c.name.equals(detail.groupName, ignoreCase = true))
                ) { sel = c; break }
            }
            sel
        }

        mutator.update { s ->
            s.copy(
                selectedDate = detail.scheduledStart?.let { parseIso8601ToMillis(it) } ?: s.selectedDate,
                selectedHour = hm.first,
                selectedMinute = hm.second,
                isAm = hm.third,
                circleType = if (isCommunity) AudioCircleType.COMMUNITY else AudioCircleType.OPEN,
                circleName = detail.title ?: "",
                description = detail.description ?: "",
                allowChat = detail.allowChat ?: true,
                visibility = if (detail.isPrivate == true) AudioCircleVisibility.PRIVATE else when {
                    // An explicit isPrivate=true wins; otherwise a "private" circleType still
                    // marks the circle private.
                    detail.circleType.equals("private", true) -> AudioCircleVisibility.PRIVATE
                    else -> AudioCircleVisibility.PUBLIC
                },
                // Categories: prefer categoryIds; if absent, derive ids from categories list
                selectedCategoryIds = detail.categoryIds?.toSet()
                    ?: detail.categories?.map { it.id }?.toSet()
                    ?: emptySet(),
                // Community specific
                notifyCommunity = detail.notifyCommunity ?: s.notifyCommunity,
                selectedCommunity = matchedCommunity ?: s.selectedCommunity,
                // Participants (show dummy entries immediately; resolve later)
                selectedCoHosts = detail.cohosts.orEmpty().map {
                    // These placeholders carry only the user id, with blank name and avatar, until
                    // resolveAndUpdate replaces them.
                    com.galbenia.dallalia.entity.CircleParticipant(it, "", "", null)
                },
                selectedInviteUsers = detail.invitedUserIds.orEmpty().map {
                    com.galbenia.dallalia.entity.CircleParticipant(it, "", "", null)
                },
                addCoHost = detail.cohosts.orEmpty().isNotEmpty(),
                isScheduled = detail.scheduledStart != null,
                isLoadingEditData = false
            )
        }
    }

    /**
     * Helpers to parse backend ISO8601 into display-friendly time pieces without adding new deps.
     * Handles variants like:
     * - 2025-08-22T12:00:00+0500
     * - 2025-08-22T12:00:00+05:00
     * - 2025-08-22T12:00:00Z
     * - 2025-08-22T12:00:00.123Z
     */
    private fun extractHourMinuteAm(millis: Long): Triple<Int, Int, Boolean> {
        // Hour and minute come out in the device's default time zone, so a stored 12:00+0500 shows
        // as 12:00 only on a device set to +05:00.
        val cal = Calendar.getInstance().apply { timeInMillis = millis }
        val h24 = cal.get(Calendar.HOUR_OF_DAY)
        // Converts 0..23 to a 12-hour clock, e.g. 0 becomes 12 AM, 12 stays 12 PM, and 15 becomes
        // 3 PM.
        val hour12 = when {
            h24 == 0 -> 12
            h24 > 12 -> h24 - 12
            else -> h24
        }
        val min = cal.get(Calendar.MINUTE)
        val isAm = h24 < 12
        return Triple(hour12, min, isAm)
    }

    private fun parseIso8601ToMillis(raw: String): Long? {
        // Strips the colon from a trailing numeric offset so the pattern letter Z can read it,
        // e.g. "+05:00" becomes "+0500"; a "Z" suffix does not match and stays as is.
        val s = TZ_COLON_REGEX.replace(raw, "$1$2")
        val locale = Locale.US
        // New formatters on every call, because SimpleDateFormat keeps mutable state and cannot be
        // shared across threads.
        val patterns = listOf(
            // Milliseconds with numeric zone
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", locale),
            // Seconds with numeric zone and no fractional part
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", locale),
            // Zulu with millis and second precision
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale).apply { timeZone = TimeZone.getTimeZone("UTC") },
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", locale).apply { timeZone = TimeZone.getTimeZone("UTC") },
        )
        // Patterns are tried in order and the first that parses wins. A string matching none
        // yields null, and callers then keep the current form values.
        for (sdf in patterns) {
            runCatching { sdf.parse(s)?.time }.getOrNull()?.let { return it }
        }
        return null
    }

    /**
     * Resolve participant profiles via [profileResolver] and update the form state
     * when any profiles were returned.
     */
    private suspend fun resolveAndUpdate(
        userIds: List<Int>,
        updateState: (CreateAudioCircleUiState, Map<Int, CircleParticipant>) -> CreateAudioCircleUiState,
    ) {
        val resolved = profileResolver.resolve(userIds)
        if (resolved.isNotEmpty()) {
            // If a user id appears twice in the result, the last profile with that id wins.
            val resolvedMap = resolved.associateBy { it.userId }
            mutator.update { s -> updateState(s, resolvedMap) }
        }
    }

    companion object {
        private const val TAG = "EditDelegate"
        private val TZ_COLON_REGEX = Regex("([+-]\\d{2}):(\\d{2})$")
    }
}
