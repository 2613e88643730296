/*
 * Checks picked image URIs against two separate rules: the MIME type reported by the content
 * resolver, and the file size read from an opened descriptor. Each rule has a single-URI check and
 * a list filter built on it, and each has a matching user-facing message.
 */
package com.galbenia.dallalia.common.utils

import android.content.Context
import android.net.Uri

object ImageValidationUtil {
    private val ALLOWED_MIME_TYPES = setOf(
        "image/jpeg", "image/jpg", "image/png", "image/webp"
    )
    const val UNSUPPORTED_FORMAT_MESSAGE = "Only JPEG, PNG & WebP images are supported"

    private const val MAX_IMAGE_SIZE_BYTES = 10L * 1024L * 1024L // 10MB
    const val FILE_TOO_LARGE_MESSAGE = "Image must be under 10 MB"

    fun isAllowedImageType(context: Context, uri: Uri): Boolean {
        val mimeType = context.contentResolver.getType(uri)
        // A null type, when the resolver cannot report one, counts as not allowed.
        return mimeType != null && mimeType in ALLOWED_MIME_TYPES
    }

    fun filterAllowedImages(context: Context, uris: List<Uri>): List<Uri> {
        return uris.filter { isAllowedImageType(context, it) }
    }

    fun isWithinSizeLimit(context: Context, uri: Uri): Boolean {
        return try {
            // A null descriptor makes the whole function return false, and the descriptor is
            // closed once statSize is read.
            val fileSize = context.contentResolver.openFileDescriptor(uri, "r")?.use { descriptor ->
                descriptor.statSize
            } ?: return false
            fileSize <= MAX_IMAGE_SIZE_BYTES
        } catch (_: Exception) {
            false
        }
    }

    fun filterWithinSizeLimit(context: Context, uris: List<Uri>): List<Uri> {
        return uris.filter { isWithinSizeLimit(context, it) }
    }
}
