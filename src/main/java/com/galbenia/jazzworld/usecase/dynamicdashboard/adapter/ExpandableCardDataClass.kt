package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

/**
 * The titles of the dashboard's banner and package pagers that were last scrolled to the front
 * (the first page's title and the current one), read when the scroll is reported.
 */
object ExpandableCardDataClass {
    var bannerScrollTitle: String? = null
    var bannerScrollTitle1: String? = null
    var packageScrollTitle1: String? = null
    var packageScrollTitle2: String? = null
    var packageScrollTitle3: String? = null
}
