/*
 * Plain holder whose defaults are an API-call flag of true and an expired-widget list of "All".
 */
package com.galbenia.jazzworld.appmodels.myworld.response

data class CacheMyWorldItem(
    var isNeedToCallApi:Boolean = true,
    var listOfExpiredWidgets:String = "All",
    var itemToAddedInListForNextCall:String = "",
    var itemToRemoveInList:String = ""
)
