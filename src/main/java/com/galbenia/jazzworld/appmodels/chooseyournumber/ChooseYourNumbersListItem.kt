package com.galbenia.jazzworld.appmodels.chooseyournumber

/**
 * A number type of the choose-your-number search: its name, the level id the search asks for
 * (searchCriteria) and the example shown under the picker (displayValue).
 */
data class ChooseYourNumbersListItem(
    var name: String? = null,
    var levelid: String? = null,
    var displayValue: String? = null
)
