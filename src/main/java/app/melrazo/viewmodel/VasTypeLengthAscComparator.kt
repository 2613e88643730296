package app.melrazo.viewmodel

import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel

/**
 * Sorts VAS items by type length, shortest first; compareValues puts null types before any length.
 */
class VasTypeLengthAscComparator : Comparator<VasListItemModel> {
    override fun compare(o1: VasListItemModel, o2: VasListItemModel) =
        compareValues(o1.type?.length, o2.type?.length)

}
