package app.dashboard.packagecards

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

/** Links the top edge to a horizontal anchor. */
internal class TopToAnchor(private val anchor: ConstraintLayoutBaseScope.HorizontalAnchor) : (ConstrainScope) -> Unit {
    /**
     * Only the top is linked, so the height follows the content and the item hangs below the
     * anchor.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(anchor)
    }
}
