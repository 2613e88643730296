package com.galbenia.jazzworld.data.appmodels.insurancemodel

import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.allmenus.AllMenuList

/**
 * The widget menu's answer: its tiles under menuResponseJson.menuList (null when the key is missing).
 */
data class InsuranceWidgetMenuResponse(
    val menuResponseJson: AllMenuList? = null
)
