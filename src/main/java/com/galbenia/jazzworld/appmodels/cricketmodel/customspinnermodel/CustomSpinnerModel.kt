/*
 * Holds four mutable, nullable team strings, each null unless passed to the constructor.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.customspinnermodel

class CustomSpinnerModel(
    var teamName: String? = null,
    var teamID: String? = null,
    var teamInningsId: String? = null,
    var nickName: String? = null
)
