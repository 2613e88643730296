/*
 * Defines the two kinds of audio circle. Each kind pairs a fixed display label with a description
 * string resource and separate icons for the enabled and disabled look.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.galbenia.dallalia.AppResources

/**
 * The label is a plain string literal. The other three fields are Android resource IDs, which the
 * StringRes and DrawableRes annotations let lint check.
 */
enum class AudioCircleType(
    val label: String,
    @StringRes val descriptionResId: Int,
    @DrawableRes val iconResId: Int,
    @DrawableRes val disabledIconResId: Int,
) {
    OPEN(
        label = "Open Audio Circle",
        descriptionResId = AppResources.string.open_audio_circle_desc,
        iconResId = AppResources.drawable.ic_open_circle,
        disabledIconResId = AppResources.drawable.ic_open_circle_disable,
    ),
    COMMUNITY(
        label = "Community Circle",
        descriptionResId = AppResources.string.community_circle_desc,
        iconResId = AppResources.drawable.ic_community_circle,
        disabledIconResId = AppResources.drawable.ic_disable_community_circle,
    ),
}
