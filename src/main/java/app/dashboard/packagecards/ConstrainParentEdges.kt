/*
 * Pins a composable's top, start, end and bottom edges to its parent in a reusable
 * ConstraintLayout constraint block.
 */
package app.dashboard.packagecards

import androidx.constraintlayout.compose.ConstrainScope

/** Links all four edges to the parent. */
internal object ConstrainParentEdges : (ConstrainScope) -> Unit {
    /**
     * With both edges of each axis tied to the parent, a smaller element is centred on that axis
     * by ConstraintLayout's default bias.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
