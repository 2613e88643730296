/*
 * Draws a full-width pill-shaped button whose look comes from its enabled state and optional
 * overrides. The outer Box paints the background brush and optional border, and a transparent
 * Material Button fills that Box to handle clicks and disabled state. A centered Row holds a
 * single Text. Precedence for each colour is resolved first, then the layout is built.
 */
package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.core.ui.theme.Color as AppColors
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

@Composable
fun SearchCustomButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    height: Int = 42,
    cornerRadius: Int = 20,
    backgroundColor: Color? = null,
    textStyle: TextStyle? = null,
    textColor: Color? = AppColors.textColor,
    contentPadding: PaddingValues? = null,
    borderColor: Color? = null
) {
    // Pixel sizes come in as plain Ints and are turned into dp here, so the defaults give a
    // 42dp-tall button with 20dp corners; the same shape is reused for background, border and the
    // Button so all three share one outline.
    val shape = RoundedCornerShape(cornerRadius.dp)

    // Background brush logic
    val backgroundBrush = when {
        // Disabled is checked first, so it overrides any backgroundColor the caller passed.
        !enabled -> Brush.linearGradient(
            colors = listOf(AppColors.bgTextField, AppColors.bgTextField)
        )
        // A gradient with two identical stops draws a solid fill while keeping backgroundBrush a
        // single Brush type for every branch.
        backgroundColor != null -> Brush.linearGradient(
            colors = listOf(backgroundColor, backgroundColor)
        )
        else -> Brush.linearGradient(
            colors = listOf(AppColors.buttonGradient1, AppColors.buttonGradient2)
        )
    }

    // Border color logic
    val finalBorderColor = when {
        // A border appears only when the caller supplies borderColor; a disabled button then swaps
        // it for the disabled border colour rather than dropping it.
        borderColor != null -> {
            if (enabled) borderColor else AppColors.buttonDisabledBorder
        }
        else -> null
    }

    // Text color logic
    val finalTextColor = when {
        // textColor defaults to the theme text colour, so the final fallback below is reached only
        // when a caller passes null explicitly.
        !enabled -> AppColors.textDisabled
        textColor != null -> textColor
        else -> AppColors.textColor
    }

    // The Box, not the Button, owns background and border, so they follow the gradient and shape
    // chosen above.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height.dp)
            .background(
                brush = backgroundBrush,
                shape = shape
            )
            .then(
                if (finalBorderColor != null) {
                    // Fixed 1dp width; only the colour varies.
                    Modifier.border(
                        width = 1.dp,
                        color = finalBorderColor,
                        shape = shape
                    )
                } else {
                    Modifier
                }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Both container colours are transparent so the Box's brush shows through in enabled and
        // disabled states.
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxSize(),
            enabled = enabled,
            shape = shape,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent
            ),
            contentPadding = contentPadding ?: PaddingValues(0.dp)
        ) {
            // Filling the Button and centering both ways keeps the label in the middle even with
            // zero content padding.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Without a textStyle, the app typography's displayMedium style is used.
                Text(
                    text = text,
                    color = finalTextColor,
                    style = textStyle ?: dallaLiaTypography.displayMedium,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
