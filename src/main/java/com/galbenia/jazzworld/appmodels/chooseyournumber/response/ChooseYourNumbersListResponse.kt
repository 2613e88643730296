package com.galbenia.jazzworld.appmodels.chooseyournumber.response

/** The answer of the choose-your-number search: resultCode "00" with the numbers free (data.msisdnlist), else msg. */
data class ChooseYourNumbersListResponse(
    var resultCode: String? = null,
    var msg: String? = null,
    var data: ChooseYourNumbersListData? = null
)

/** The numbers a search found. */
data class ChooseYourNumbersListData(
    var msisdnlist: List<ChooseNumberListData>? = null
)
