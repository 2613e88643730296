/*
 * Wraps an optional list of game carousel entries, defaulting to null.
 */
package com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamecarousal

data class GameCarousalDataList(
        val gameList: List<GameCarousalList>? = null
)
