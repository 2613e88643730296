/*
 * Describes one account list row. viewType picks its view holder and stays null until set, while
 * the var fields let subtitle, toggle, loader and labels change in place.
 */
package com.galbenia.jazzworld.data.appmodels.myaccount.myaccount

import com.galbenia.jazzworld.appmodels.myaccount.model.myaccount.MyAccountListItemType

data class VasListItemModel(
    val productCode: String? = "",
    var subTitle: String? = "",
    val title: String? = "",
    var toogle: String? = "",
    val type: String? = "",
    var viewType: MyAccountListItemType? = null,
    var actionType: String? = null,
    var showItemLoader:Boolean = false,
    var semanticsLabelTag: String? = null,
    var semanticsToggleTag: String? = null
)
