package com.galbenia.dallalia.features.profile.ui.components.filters

/**
 * Represents the selected filter in the profile Audio Circle section.
 */
enum class ProfileAudioCircleFilter {
    /**
     * CREATED is listed first, so it comes first in entries and ordinal order.
     */
    CREATED,
    JOINED
}
