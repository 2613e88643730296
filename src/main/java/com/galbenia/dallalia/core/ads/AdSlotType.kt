package com.galbenia.dallalia.core.ads

/**
 * Slot type in the recurring feed ad layout. The pattern cycles every four ad slots
 * (see [AdsConfig.slotTypeFor]):
 *
 *   0 NATIVE_VIDEO
 *   1 BANNER
 *   2 BANNER
 *   3 NATIVE_STATIC
 */
enum class AdSlotType { NATIVE_VIDEO, BANNER, NATIVE_STATIC }
