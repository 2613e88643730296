/*
 * Lists the two community tabs; ordinal 0 is DISCOVER, 1 YOUR_COMMUNITIES.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui

enum class CommunityTab {
    DISCOVER, YOUR_COMMUNITIES
}
