package com.galbenia.jazzworld.data.appmodels.omno.response.omnolist

/** The texts and action of the popup that subscribes to an Omno bundle. */
data class GenericPopupScreenProperties(
    val title: String? = null,
    val shortDescription: String? = null,
    val description: String? = null,
    val buttonText: String? = null,
    val buttonActionCode: String? = null,
    val targetUrl: String? = null
)
