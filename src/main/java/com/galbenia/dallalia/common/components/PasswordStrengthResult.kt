package com.galbenia.dallalia.common.components

/**
 * Groups a strength level with the message and color shown for it, so all three always change
 * together.
 */
data class PasswordStrengthResult(
    val strength: PasswordStrength,
    val message: String,
    val color: androidx.compose.ui.graphics.Color
)

/** How strong a typed password is. */
enum class PasswordStrength { WEAK, MEDIUM, STRONG }
