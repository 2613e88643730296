/*
 * Corner radii for Material's small, medium and large shapes; DallaLiaTheme passes them to
 * MaterialTheme, and other sizes keep defaults.
 */
package com.galbenia.dallalia.core.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

val DallaLiaShapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(8.dp),
    large = RoundedCornerShape(16.dp)
)
