package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

// Consumes the leftover vertical scroll and fling so they do not drag the enclosing sheet.
class BlockSheetDragNestedScrollConnection internal constructor() :
    NestedScrollConnection {
    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ) = Offset(0f, available.y)

    override suspend fun onPostFling(
        consumed: Velocity,
        available: Velocity
    ) = Velocity(0f, available.y)
}
