package com.galbenia.jazzworld.data.appmodels.omno.response.omnolist

import androidx.compose.ui.graphics.Color

/** One operator tab: its title, the icons for the selected and unselected states, and its tag. */
data class OmnoTabList(
    val title: String? = null,
    val activeIcon: Int = -1,
    val inActiveIcon: Int = -1,
    val semanticTag: Color? = null
)
