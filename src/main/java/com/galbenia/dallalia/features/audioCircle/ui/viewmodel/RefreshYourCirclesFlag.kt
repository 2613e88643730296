/*
 * Returns its past-circles loading argument unchanged, and the suspend modifier adds no suspension
 * point.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

internal suspend fun refreshYourCirclesFlag(isLoadingPastCircles: Boolean): Boolean = isLoadingPastCircles
