/*
 * Immutable pair of scale and alpha values, both defaulting to 1f.
 */
package com.galbenia.dallalia.common.components

data class BallState(
    val scale: Float = 1f,
    val alpha: Float = 1f
)
