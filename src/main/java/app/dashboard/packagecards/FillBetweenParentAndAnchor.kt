package app.dashboard.packagecards

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Stretch height from parent top down to a horizontal anchor ([ConstraintLayoutBaseScope.HorizontalAnchor]),
 * with the end linked to the parent's end.
 */
internal class FillBetweenParentAndAnchor(
    private val anchor: ConstraintLayoutBaseScope.HorizontalAnchor,
) : (ConstrainScope) -> Unit {
    /**
     * Only the vertical extent is bounded here; the start stays unlinked, so the end edge alone
     * places the item horizontally.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(anchor)
        // fillToConstraints makes the height span from the parent top to the anchor; without it,
        // the height wraps the content and the item is centred between the two.
        scope.height = Dimension.fillToConstraints
    }
}
