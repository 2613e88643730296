package com.galbenia.jazzworld.presentation.utils

/**
 * Told by validateAndCompileComplaint when a complaint form field fails its check; the message says
 * what is wrong, and the remaining fields are then skipped.
 */
interface AppOpenKeys {
    fun onLoadUIDisplayFailure(message: String)
}
