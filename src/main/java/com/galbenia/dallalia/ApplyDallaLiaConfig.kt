/*
 * Copies the given URLs and client id into DallaLiaConfig, ignoring blank inputs so that values
 * already set are kept.
 */
@file:JvmName("DallaLiaConfigKt")

package com.galbenia.dallalia

fun applyDallaLiaConfig(
    baseUrl: String,
    shareUrl: String,
    googleWebClientId: String,
    placeholderBaseUrl: String
) {
    // Trims with an empty character set, so the value is kept as given.
    val trimmedBase = baseUrl.trimEnd(*charArrayOf())
    if (trimmedBase.isNotBlank()) {
        DallaLiaConfig.dallaLiaBaseURL = trimmedBase
    } else if (DallaLiaConfig.dallaLiaBaseURL.isBlank()) {
        DallaLiaConfig.dallaLiaBaseURL = placeholderBaseUrl
    }

    val trimmedShare = shareUrl.trimEnd(*charArrayOf())
    if (trimmedShare.isNotBlank()) {
        DallaLiaConfig.dallaLiaShareURL = trimmedShare
    }

    if (googleWebClientId.isNotBlank()) {
        DallaLiaConfig.googleWebClientId = googleWebClientId
    }
}
