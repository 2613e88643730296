package com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel

/** The saved payment card; one class under both model packages. */
typealias TokenizedCardItem = com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
