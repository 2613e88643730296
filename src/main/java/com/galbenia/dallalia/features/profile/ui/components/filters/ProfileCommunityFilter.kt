package com.galbenia.dallalia.features.profile.ui.components.filters

/**
 * Profile toggle for communities owned by the profile user vs communities they joined.
 */
enum class ProfileCommunityFilter {
    /** Communities created/owned by the profile user. */
    CREATED,

    /** Communities the profile user has joined. */
    JOINED
}
