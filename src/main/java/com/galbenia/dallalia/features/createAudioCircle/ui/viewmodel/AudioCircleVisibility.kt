/*
 * Lists the two visibility settings for an audio circle, each with a fixed label and a description
 * string resource.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel

import androidx.annotation.StringRes
import com.galbenia.dallalia.AppResources

enum class AudioCircleVisibility(
    val label: String,
    @StringRes val descriptionResId: Int,
) {
    PRIVATE(
        label = "Private Circle",
        descriptionResId = AppResources.string.private_circle_desc,
    ),
    PUBLIC(
        label = "Public Circle",
        descriptionResId = AppResources.string.public_circle_desc,
    ),
}
