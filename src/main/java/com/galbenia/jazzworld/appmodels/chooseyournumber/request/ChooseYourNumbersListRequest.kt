package com.galbenia.jazzworld.appmodels.chooseyournumber.request

/**
 * Body of the choose-your-number search: the number type's level id (searchCriteria, also param3),
 * the prefix the numbers start with (param2, "030") and the digits pattern ("*" any).
 */
data class ChooseYourNumbersListRequest(
    var searchCriteria: String? = null,
    var pattern: String? = null,
    var param2: String? = null,
    var param3: String? = null
)
