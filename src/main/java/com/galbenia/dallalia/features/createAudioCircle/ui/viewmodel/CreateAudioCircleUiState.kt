/*
 * Holds the immutable state of a multi-step flow for creating or editing an audio circle, with
 * derived getters that format the schedule and decide whether each step may proceed. Fields are
 * grouped by screen: date and time, type, details, communities, co-hosts, visibility and invites,
 * submission results, and edit mode. Being a data class with defaults, it is updated by copying
 * with changed fields. The getters recompute on every read, so they follow the current field
 * values.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel

import com.galbenia.dallalia.entity.Category
import com.galbenia.dallalia.entity.CircleParticipant
import com.galbenia.dallalia.entity.ErrorEvent
import com.galbenia.dallalia.features.createAudioCircle.data.model.UserCommunityItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Time of day is stored apart from selectedDate, as selectedHour and selectedMinute plus an isAm
 * flag, and is joined with the date only when formatted.
 */
data class CreateAudioCircleUiState(
    // Date & Time Screen
    val isScheduled: Boolean = false,
    val selectedDate: Long? = null, // epoch millis of selected date
    val selectedHour: Int = 12,
    val selectedMinute: Int = 0,
    val isAm: Boolean = true,

    // Audio Circle Type
    val circleType: AudioCircleType? = null,

    // Audio Circle Details
    val circleName: String = "",
    val description: String = "",
    val availableCategories: List<Category> = emptyList(),
    val selectedCategoryIds: Set<Int> = emptySet(),

    // Communities
    val managedCommunities: List<UserCommunityItem> = emptyList(),
    val selectedCommunity: UserCommunityItem? = null,
    val isCommunitiesLoading: Boolean = false,

    // Co-host
    val addCoHost: Boolean = false,
    val selectedCoHosts: List<CircleParticipant> = emptyList(),
    val isCoHostDropdownOpen: Boolean = false,
    val coHostFollowers: List<CircleParticipant> = emptyList(),
    val isCoHostFollowersLoading: Boolean = false,
    val isCoHostFollowersLoadingMore: Boolean = false,
    val hasMoreCoHostFollowers: Boolean = true,
    val coHostSearchQuery: String = "",
    val coHostSearchResults: List<CircleParticipant> = emptyList(),
    val isCoHostSearching: Boolean = false,
    val showCoHostLimitToast: Boolean = false,

    // Visibility & Invites
    val visibility: AudioCircleVisibility? = null,
    val selectedInviteUsers: List<CircleParticipant> = emptyList(),
    val isCategoriesLoading: Boolean = false,

    // Community Profile Specific
    val fromCommunityProfile: Boolean = false,
    val notifyCommunity: Boolean = true,

    // Dropdown (followers)
    val isInviteDropdownOpen: Boolean = false,
    val dropdownFollowers: List<CircleParticipant> = emptyList(),
    val isDropdownFollowersLoading: Boolean = false,
    val isDropdownFollowersLoadingMore: Boolean = false,
    val hasMoreDropdownFollowers: Boolean = true,
    val dropdownSearchQuery: String = "",
    val dropdownSearchResults: List<CircleParticipant> = emptyList(),
    val isDropdownSearching: Boolean = false,

    // API State
    val isSubmitting: Boolean = false,
    val error: ErrorEvent? = null,
    val isCreated: Boolean = false,
    val createdAudioCircleId: Int? = null,

    // Edit mode
    val editCircleId: Int? = null,
    val isLoadingEditData: Boolean = false,
    val allowChat: Boolean = true,
    val hasUnsavedChanges: Boolean = false
) {
    // ---- Date & Time Screen helpers ----
    val formattedScheduledTime: String?
        get() {
            // Returns null both for an unscheduled circle and for a scheduled one with no date
            // picked yet.
            if (!isScheduled || selectedDate == null) return null
            // A new formatter is built on each read using the device locale, giving the full
            // weekday name, two-digit day, short month name and four-digit year.
            val dateFormat = SimpleDateFormat("EEEE, dd MMM, yyyy", Locale.getDefault())
            val datePart = dateFormat.format(Date(selectedDate))
            // For example, hour 9, minute 5 and isAm false give "9:05PM". The hour is not
            // zero-padded, and the AM/PM suffix is fixed text that is not localized.
            val hour = String.format(Locale.getDefault(), "%d:%02d%s", selectedHour, selectedMinute, if (isAm) "AM" else "PM")
            return "$datePart at $hour"
        }

    // Starting immediately always passes. A scheduled circle needs only a date, because hour and
    // minute always have defaults.
    val isDateTimeValid: Boolean get() = !isScheduled || selectedDate != null

    // ---- Audio Circle Details helpers ----
    val isDetailsFormValid: Boolean
        get() {
            // The name needs at least three characters, counting spaces. For example, "ab" fails
            // and "abc" passes.
            if (circleType == null || circleName.length < 3) return false
            // Categories are not required when coming from a community profile or for the community type
            val categoryOk = fromCommunityProfile || circleType == AudioCircleType.COMMUNITY ||
                    selectedCategoryIds.isNotEmpty()
            // Community type requires a selected community
            val communityOk = circleType != AudioCircleType.COMMUNITY || selectedCommunity != null
            // Both checks must hold. For example, the COMMUNITY type with no selected community
            // fails even if categories are chosen.
            return categoryOk && communityOk
        }

    // ---- Visibility & Invites helpers ----
    val isPrivate: Boolean get() = visibility == AudioCircleVisibility.PRIVATE
    // isPrivate is also false while visibility is unset, so this getter is what tells "not chosen"
    // apart from a non-private choice.
    val isVisibilitySelected: Boolean get() = visibility != null
}
