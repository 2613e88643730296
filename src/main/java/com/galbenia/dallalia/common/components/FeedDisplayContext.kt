package com.galbenia.dallalia.common.components

/** Where a feed card is shown; it decides, among others, whether a repost label appears. */
enum class FeedDisplayContext {
    DEFAULT,
    FOR_YOU_FEED,
    PROFILE_WALL,
    COMMUNITY_FEED,
    DISCOVER_FEED,
    TOP_POSTS,
    SEARCH,
    POST_DETAIL,
}
