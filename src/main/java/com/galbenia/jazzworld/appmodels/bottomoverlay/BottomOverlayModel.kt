/*
 * Holds seven optional string settings, each null by default, so a no-argument instance leaves
 * every field unset.
 */
package com.galbenia.jazzworld.appmodels.bottomoverlay

data class BottomOverlayModel(
    val descriptionText: String? = null,
    val descriptionBackgroudColor: String? = null,
    val descriptionTextColor: String? = null,
    val conditions: String? = null,
    val sortOrder: String? = null,
    val deepLink: String? = null,
    val timeForConfig: String? = null
)
