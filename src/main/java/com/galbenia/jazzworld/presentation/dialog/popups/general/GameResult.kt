package com.galbenia.jazzworld.presentation.dialog.popups.general

import com.galbenia.jazzworld.R

/**
 * What the general bottom popup shows (a game's result, the rate-us prompt): its header image with
 * size and vertical offset, the texts and the two button labels. isVisible false shows nothing.
 */
data class GameResult(
    val isVisible: Boolean = false,
    val image: Int = R.drawable.ic_hot,
    val imageSize: Int = 130,
    val imageOffsetY: Int = -90,
    val title: String = "",
    val description: String = "",
    val confirmButtonText: String = "",
    val cancelButtonText: String = ""
)
