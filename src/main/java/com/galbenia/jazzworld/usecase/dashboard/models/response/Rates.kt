package com.galbenia.jazzworld.usecase.dashboard.models.response

/** The tariff rates part of the dashboard's complete usage. */
data class Rates(
    val ecareName: String? = null
)
