package com.galbenia.jazzworld.usecase.moreServices.fragments.appsFragment.response

/**
 * All fields default to null, so callers must handle an item lacking a name, link or icon.
 */
data class AppsListItem(
    val name: String? = null,
    val link: String? = null,
    val icon: String? = null,
    val description: String? = null,
    /** "1" for an app shown in the banner pager, "0" for one in the list. */
    val isBanner: String? = null,
    /** The banner image url of a banner app. */
    val banner: String? = null
)
