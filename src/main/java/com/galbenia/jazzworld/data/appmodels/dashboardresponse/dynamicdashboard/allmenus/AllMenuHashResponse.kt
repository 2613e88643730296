/*
 * Pairs a menu list with a hash and its raw string form; every field is nullable.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.allmenus

data class AllMenuHashResponse(
    val menuList: AllMenuList? = null,
    val hash: String? = null,
    val menuResponse: String? = null,
    val menuResponseJson: AllMenuList? = null
)
