/*
 * Wraps an optional AppsListItem list; absent means null, not an empty list.
 */
package com.galbenia.jazzworld.usecase.moreServices.fragments.appsFragment.response

data class Data(
    val appsList: List<AppsListItem>? = null
)
