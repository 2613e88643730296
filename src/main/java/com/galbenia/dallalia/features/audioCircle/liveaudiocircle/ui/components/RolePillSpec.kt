/*
 * Fixed set of role badges, each pairing an optional text label with a drawable and a
 * horizontal-flip flag. A null label marks a badge that shows only its icon.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import com.galbenia.dallalia.AppResources

/**
 * Sealed class representing different role pill configurations.
 */
internal sealed class RolePillSpec(
    val label: String?,
    val iconRes: Int,
    val flipIconHorizontally: Boolean = false
) {
    object CoHost : RolePillSpec(
        label = "Co-host",
        iconRes = AppResources.drawable.ic_cohost_user ,
        flipIconHorizontally = false
    )

    object Moderator : RolePillSpec(
        label = "Moderator",
        iconRes = AppResources.drawable.ic_moderator_user,
        flipIconHorizontally = false
    )

    /**
     * RaisedHand and RaisedHandIconOnly carry identical values, so they differ only in which
     * object a caller picks.
     */
    object RaisedHand : RolePillSpec(
        label = null, // Icon-only
        iconRes = AppResources.drawable.ic_hand_raise_pill,
        flipIconHorizontally = false
    )

    object RaisedHandIconOnly : RolePillSpec(
        label = null,
        iconRes = AppResources.drawable.ic_hand_raise_pill,
        flipIconHorizontally = false
    )
}
