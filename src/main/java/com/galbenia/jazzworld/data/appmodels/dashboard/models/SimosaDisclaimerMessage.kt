package com.galbenia.jazzworld.data.appmodels.dashboard.models

/** The remotely configured disclaimer: shown only when isEnable is true. */
data class SimosaDisclaimerMessage(
    val isEnable: Boolean? = null,
    val message: String? = null
)
