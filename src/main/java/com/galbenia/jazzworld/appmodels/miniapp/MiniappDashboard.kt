/*
 * Plain data holder of five nullable strings, each defaulting to null.
 */
package com.galbenia.jazzworld.appmodels.miniapp

data class MiniappDashboard (

    val appIdentifier: String? = null,
    val mainUrl: String? = null,
    val pageTitle: String? = null,
    val params: String? = null,
    val key1: String? = null

)
