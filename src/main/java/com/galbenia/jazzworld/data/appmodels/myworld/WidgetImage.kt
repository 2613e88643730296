package com.galbenia.jazzworld.data.appmodels.myworld

import kotlinx.serialization.Serializable

/**
 * One image of a My World widget (a horoscope widget's sign pictures); a widget without images
 * leaves its imageList null.
 */
@Serializable
data class WidgetImage(
    val url: String? = null
)
