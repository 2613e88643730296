package app.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

// drawWithContent body: strokes the cached path with the brush read
// from the state on each draw; the content itself is not drawn.
internal class PathStrokeDrawer(
    private val path: Path,
    private val width: Float,
    private val brushState: State<BrushSpec>,
) : (ContentDrawScope) -> Unit {
    /**
     * Runs on every draw; the brush is read here so a brush change redraws without rebuilding the
     * cached path.
     */
    override fun invoke(scope: ContentDrawScope) {
        // Only the path is drawn, never drawContent, so the wrapped content stays invisible.
        scope.drawPath(
            path = path,
            brush = AdType.brushOf(brushState),
            style = Stroke(width = width),
        )
    }
}
