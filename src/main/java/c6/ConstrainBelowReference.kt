/*
 * Constraint lambda that places a composable under a reference and centers it horizontally in the
 * parent.
 */
package c6

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainBelowReference(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(reference.bottom)
            // Linking both start and end to the parent centers it horizontally.
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
