package com.galbenia.dallalia.core.ads

/** SDK-shipped ad pacing rules. */
object AdsConfig {

    /** Switch for the whole ads feature. */
    const val ADS_FEATURE_ENABLED = false

    const val AD_FEED_INTERVAL = 7

    const val FIRST_FEED_AD_POSITION = 7

    const val LEAD_IN_AD_SLOT_INDEX = 0

    private val AD_SLOT_PATTERN: List<AdSlotType> = listOf(
        AdSlotType.NATIVE_VIDEO,
        AdSlotType.BANNER,
        AdSlotType.BANNER,
        AdSlotType.NATIVE_STATIC
    )

    /** Ad slot index for a feed position, or null when no ad goes at that position. */
    fun feedAdSlotIndex(
        position: Int,
        firstSlotIndex: Int = 1,
        firstAdPosition: Int = FIRST_FEED_AD_POSITION
    ): Int? {
        if (position < firstAdPosition) return null
        val offset = position - firstAdPosition
        // With the defaults, positions 7, 14 and 21 map to slots 1, 2 and 3; position 10 gets
        // null.
        return if (offset % AD_FEED_INTERVAL == 0) offset / AD_FEED_INTERVAL + firstSlotIndex else null
    }

    fun slotTypeFor(slotIndex: Int): AdSlotType {
        // Indexes wrap every four, so slot 5 is BANNER; a negative index would throw.
        return AD_SLOT_PATTERN[slotIndex % AD_SLOT_PATTERN.size]
    }
}
