/*
 * Holds the string constants for analytics event names, parameter keys and a few fixed parameter
 * values, as compile-time constants that are inlined at each use.
 */
package com.galbenia.dallalia.core.analytics

/**
 * Event names and parameter keys sent through DallaLiaAnalytics; changing a value changes what
 * is reported, so existing reports keyed on the old string stop matching.
 */
object AnalyticsEvents {
    /**
     * Event names, all lowercase snake_case strings.
     */
    const val CREATE_POST           : String = "create_post"
    const val ENGAGEMENT            : String = "engagement"
    const val FOR_YOU_PAGE_VIEW     : String = "for_you_page_view"
    const val DISCOVER_PAGE_VIEW    : String = "discover_page_view"
    const val EXPLORE_CATEGORY      : String = "explore_category"
    const val LOGIN                 : String = "login"
    const val SIGN_UP               : String = "sign_up"
    const val HOST_CIRCLE           : String = "host_circle"
    const val SHARE_LINK            : String = "share_link"
    const val COMMUNITY             : String = "community"
    const val AUDIO_CIRCLE          : String = "audio_circle"
    const val ACCOUNT_DELETION      : String = "account_deletion"

    /**
     * Parameter keys; a key's string can differ from its constant's name.
     */
    const val PARAM_POST_ID                  : String = "post_id"
    const val PARAM_CIRCLE_ID                : String = "circle_id"
    const val PARAM_CIRCLE_NAME              : String = "circle_name"
    const val PARAM_COMMUNITY_ID             : String = "community_id"
    const val PARAM_COMMUNITY_NAME           : String = "community_name"
    const val PARAM_HAS_MEDIA                : String = "has_media"
    const val PARAM_CONTENT_TYPE             : String = "content_type"
    const val PARAM_ACTION_TYPE              : String = "action_type"
    /**
     * Its value is the same string as the EXPLORE_CATEGORY event name, so one text serves as both
     * an event name and a key.
     */
    const val PARAM_EXPLORE_CATEGORY         : String = "explore_category"
    /**
     * These two values carry a user_ prefix that the constant names leave out, and
     * PARAM_DELETION_REASON's value ends in _selected, so search reports by the value, not the
     * constant name.
     */
    const val PARAM_LOGIN_METHOD             : String = "user_login_method"
    const val PARAM_SIGNUP_METHOD            : String = "user_signup_method"
    const val PARAM_SIGNUP_PLATFORM          : String = "sign_up_platform"
    const val PARAM_SHARE_DESTINATION        : String = "share_destination"
    const val PARAM_JOINED_THROUGH_NEARBY    : String = "joined_through_nearby"
    const val PARAM_REQUEST_ACCEPTED         : String = "request_accepted"
    const val PARAM_POSTED                   : String = "posted"
    const val PARAM_DELETION_REASON          : String = "deletion_reason_selected"

    /**
     * Fixed values rather than keys: a platform string and two sign-in method strings.
     */
    const val PLATFORM_ANDROID         : String = "android"
    const val METHOD_EMAIL             : String = "email"
    const val METHOD_PHONE             : String = "phone"

    /**
     * Action strings, plus the default share destination value.
     */
    const val ACTION_LIKE              : String = "like"
    const val ACTION_COMMENT           : String = "comment"
    const val ACTION_SHARE             : String = "share"
    const val SHARE_DESTINATION_DEFAULT: String = "android_share_sheet"
}
