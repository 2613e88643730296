package com.galbenia.dallalia.common.constants

/** Where an audio circle is in its life. */
enum class AudioCircleStatus {
    SCHEDULED,
    LIVE,
    ENDED,
}
