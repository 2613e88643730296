/*
 * Two internal constants that distinguish a banner image from a profile image.
 */
package com.galbenia.dallalia.features.commuity.create_community.ui

internal enum class ImagePickerTarget {
    BANNER,
    PROFILE
}
