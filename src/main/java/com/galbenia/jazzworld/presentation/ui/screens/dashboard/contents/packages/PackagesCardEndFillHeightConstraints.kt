package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.packages

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Constraint block that anchors a composable to the top, end and bottom of
 * its parent and lets its height fill the space between the top and bottom
 * anchors.
 */
internal object PackagesCardEndFillHeightConstraints : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            // fillToConstraints only works because both top and bottom are linked; without one of
            // them the height has no span to fill. With no start link, the item hugs the end edge.
            height = Dimension.fillToConstraints
        }
    }
}
