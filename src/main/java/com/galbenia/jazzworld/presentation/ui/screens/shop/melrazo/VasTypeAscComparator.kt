/*
 * Orders VAS items by the length of their type string, shortest first; an item with a null type
 * sorts before any length.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo

import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel

class VasTypeAscComparator() : Comparator<VasListItemModel> {
    override fun compare(o1: VasListItemModel, o2: VasListItemModel): Int {
        return compareValues(o1.type?.length, o2.type?.length)
    }
}
