/*
 * Reverses the ascending order: longest type string first, and items with a null type last.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo

import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel

class VasTypeDescComparator() : Comparator<VasListItemModel> {
    override fun compare(o1: VasListItemModel, o2: VasListItemModel): Int {
        return compareValues(o2.type?.length, o1.type?.length)
    }
}
