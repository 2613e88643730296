/*
 * Holds menu data: two AllMenuList fields, a hash string and a raw menu response string, all
 * nullable.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.allmenus

data class AllMenuHashResponse(

	val menuList: AllMenuList? = null,

	val hash: String? = null,

	val menuResponse: String? = null,

	val menuResponseJson: AllMenuList? = null

)
