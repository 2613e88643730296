/*
 * Two-value enum naming the BANNER and PROFILE picker targets.
 */
package com.galbenia.dallalia.features.profile.ui.components.editprofile

enum class ImagePickerTarget {
    BANNER,
    PROFILE
}
