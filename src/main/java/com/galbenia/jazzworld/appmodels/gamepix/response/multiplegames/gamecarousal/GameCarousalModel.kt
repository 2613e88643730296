/*
 * Holds a result code, message, execution time and the carousel data wrapper, each nullable.
 */
package com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamecarousal

data class GameCarousalModel(
        val resultCode: String? = null,
        val msg: String? = null,
        val execTime: Int? = null,
        val data: GameCarousalDataList? = null
)
