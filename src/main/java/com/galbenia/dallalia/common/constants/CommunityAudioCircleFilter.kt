package com.galbenia.dallalia.common.constants

/**
 * The filter values a community's audio-circle list is asked for with (sent as the "filter"
 * query).
 */
object CommunityAudioCircleFilter {
    const val ALL = "all"
    const val HAPPENING_NOW = "happeningNow"
    const val SCHEDULED = "scheduled"
    const val PAST = "past"
}
