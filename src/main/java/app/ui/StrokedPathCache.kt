package app.ui

import androidx.compose.runtime.State
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.unit.dp

// drawWithCache body: build the shape's outline once per size
// change; per-frame cost is just the final draw.
internal class StrokedPathCache(
    private val shapeState: State<ShapeSpec>,
    private val brushState: State<BrushSpec>,
) : (CacheDrawScope) -> DrawResult {
    override fun invoke(scope: CacheDrawScope): DrawResult {
        // Outline spans the full draw size; rebuilt only when the cache is invalidated, e.g. by a
        // size or shape change.
        val path = PathShapeProvider.shapeOf(shapeState).pathFor(scope.size.toRect())
        // Converted with the scope's density, so 2dp gives 6px at density 3.
        val stroke = scope.run { 2.dp.toPx() }
        return scope.onDrawWithContent(PathStrokeDrawer(path, stroke, brushState))
    }
}
