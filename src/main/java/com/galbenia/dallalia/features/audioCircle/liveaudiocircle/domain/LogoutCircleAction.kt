/*
 * Closed set of circle-exit choices, so a when over it can be exhaustive; only End carries a room
 * id.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain

sealed interface LogoutCircleAction {
    data object None : LogoutCircleAction
    data object Leave : LogoutCircleAction
    data class End(val roomId: Int) : LogoutCircleAction
}
