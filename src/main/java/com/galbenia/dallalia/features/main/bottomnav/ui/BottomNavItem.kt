package com.galbenia.dallalia.features.main.bottomnav.ui

import androidx.compose.ui.graphics.painter.Painter

/** One tab of the main screen's bottom bar: its icon, label and graph route; the profile tab may show the user's picture. */
data class BottomNavItem(
    val icon: Painter,
    val label: String,
    val route: Any,
    val profilePic: String? = null,
)
