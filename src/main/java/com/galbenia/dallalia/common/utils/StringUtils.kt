/*
 * Blank input comes back untouched; otherwise it is trimmed and its first character uppercased.
 */
package com.galbenia.dallalia.common.utils

object StringUtils {
    fun capitalizeFirst(text: String): String {
        if (text.isBlank()) return text
        val trimmed = text.trim()
        return trimmed.replaceFirstChar { it.uppercase() }
    }
}
