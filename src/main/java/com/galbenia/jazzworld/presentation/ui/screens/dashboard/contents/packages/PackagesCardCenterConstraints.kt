package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.packages

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraint block that anchors a composable to all four edges of its
 * parent layout (top, start, end and bottom).
 */
internal object PackagesCardCenterConstraints : (ConstrainScope) -> Unit {

    /**
     * Linking both opposite pairs of edges centers the composable in the parent on each axis while
     * it keeps its own measured size.
     */
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
    }
}
