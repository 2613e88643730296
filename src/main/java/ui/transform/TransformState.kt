package ui.transform

import androidx.compose.animation.core.animate
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Matrix
import kotlin.math.min

internal class TransformState : TransformStateApi {
    /**
     * Every assignment notifies readers, even when the new matrix equals the old one.
     */
    private val matrixState = mutableStateOf(Matrix(), neverEqualPolicy())
    override val scale
        get() = scaleState.value
    /**
     * Element 0 of the matrix is the horizontal scale factor.
     */
    private val scaleState = derivedStateOf { currentMatrix.values[0] }
    private val inverseState = derivedStateOf { Matrix().also { it.setFrom(currentMatrix) }.also { it.invert() } }

    private var lastPosition = Offset.Zero

    /**
     * Sets the last pivot position, from which [zoom] measures the pivot's movement
     * @param pivot     The new pivot position
     */
    override fun setPivot(pivot: Offset) {
        lastPosition = pivot
    }
    
    /**
     * Pans by the pivot's movement since the last call, then zooms around [pivot]
     * @param pivot     The point to zoom around
     * @param factor    The amount to zoom
     */
    override fun zoom(pivot: Offset, factor: Float) {
        // Panning by the pivot's movement lets one gesture drag and pinch at the same time.
        val transform = Matrix()
        // Translate by movement of the pivot
        transform.translate(pivot.x - lastPosition.x, pivot.y - lastPosition.y)
        // Scale around pivot
        transform.translate(pivot.x, pivot.y)
        transform.scale(factor, factor)
        transform.translate(-pivot.x, -pivot.y)
        
        // A copy is changed and then assigned, because changing the held matrix in place would not
        // notify readers.
        val newMatrix = MatrixUtils.copy(currentMatrix)
        newMatrix.timesAssign(transform)
        currentMatrix = newMatrix
        
        // The next call then pans only by movement made after this call.
        lastPosition = pivot
    }
    
    /**
     * @return A homogeneous 4*4 transform matrix.
     */
    override fun getMatrix(): Matrix = currentMatrix
    
    /**
     * Adjusts the state to fit a [inner] rect within a [outer] rect
     */
    override fun fitInside(inner: Rect, outer: Rect) {
        // When no fit rect can be placed, the matrix is left unchanged.
        val roi = computeFitRect(inner, outer) ?: return
        val transform = MatrixUtils.copy(currentMatrix)
        val m = Matrix()
        MatrixUtils.setRectToRect(m, inner, roi)
        transform.timesAssign(m)
        currentMatrix = transform
    }

    private fun computeFitRect(inner: Rect, outer: Rect): Rect? {
        // The smaller ratio makes inner fit on both axes and keeps its aspect ratio, e.g. 200x100
        // in 100x100 gives 0.5 and 100x50.
        val scale = min(outer.width / inner.width, outer.height / inner.height)
        val ri = Rect(offset = Offset.Zero, size = inner.size * scale)
        val ro = RectUtils.placeWithin(ri, outer) ?: return null
        return ro
    }
    
    override fun getInverseMatrix(): Matrix = inverseState.value

    /**
     * Animates the state to fit a [inner] rect within a [outer] rect, suspending until the animation is finished
     * @param inner     The rectangle to be contained inside [outer]
     * @param outer     The rectangle to contain [inner]
     */
    override suspend fun animateFit(inner: Rect, outer: Rect) {
        val rf = computeFitRect(inner, outer) ?: return
        val m = Matrix()
        // This snapshot of the starting matrix is what each frame builds on, so the steps do not
        // compound.
        val ms = MatrixUtils.copy(currentMatrix)
        // The value runs from 0 to 1, moving inner partway toward the fit rect on each frame.
        animate(0f, 1f) { it, _ ->
            val newMat = MatrixUtils.copy(currentMatrix)
            newMat.setFrom(ms)
            MatrixUtils.setRectToRect(m, inner, RectUtils.interpolate(inner, rf, it))
            newMat.timesAssign(m)
            currentMatrix = newMat
        }
    }

    var currentMatrix: Matrix
        get() = matrixState.value
        set(value) {
            matrixState.value = value
        }
}
