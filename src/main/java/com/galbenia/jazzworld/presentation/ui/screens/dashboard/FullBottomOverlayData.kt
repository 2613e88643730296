package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.appmodels.overlay.BottomOverlayListItem
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayItem
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayListItem

/** The home screen's overlays: the full-screen overlay (its item and matching config) and the bottom snackbar overlay. */
data class FullBottomOverlayData(
    val showFullOverlay: Boolean = false,
    val fullOverlayItems: FullOverlayListItem? = null,
    val fullOverlayConfig: FullOverlayItem? = null,
    val showBottomOverlay: Boolean = false,
    val bottomOverlayItem: BottomOverlayListItem? = null
)
