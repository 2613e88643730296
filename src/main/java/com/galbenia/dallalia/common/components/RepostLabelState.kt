/*
 * Bundles a repost label's visibility, optional text and tap-enabled flag.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.runtime.Immutable

@Immutable
data class RepostLabelState(
    val visible: Boolean,
    val text: String?,
    val clickable: Boolean
)
