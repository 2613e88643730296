/*
 * Reports idle, true, only when all three loading flags are false; any single true flag gives
 * false.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

internal suspend fun refreshYourCirclesIdle(
        isLoadingYourCircles: Boolean,
        isLoadingPastCircles: Boolean,
        isLoadingMoreYourCircles: Boolean,
    ): Boolean = !isLoadingYourCircles && !isLoadingPastCircles && !isLoadingMoreYourCircles
