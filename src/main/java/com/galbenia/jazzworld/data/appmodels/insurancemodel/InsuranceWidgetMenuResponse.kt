package com.galbenia.jazzworld.data.appmodels.insurancemodel

import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.allmenus.AllMenuList

/** The insurance companies' menu: its tiles stand in menuResponseJson.menuList. */
data class InsuranceWidgetMenuResponse(
    val menuResponseJson: AllMenuList? = null
)
