package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetadspace

/** The dashboard ad-space item; one class under both model packages. */
typealias AdSpaceModel = com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
