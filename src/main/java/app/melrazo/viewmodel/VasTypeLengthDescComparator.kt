package app.melrazo.viewmodel

import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel

/**
 * Swapped arguments sort by type length, longest first, with null types after every non-null one.
 */
class VasTypeLengthDescComparator : Comparator<VasListItemModel> {
    override fun compare(o1: VasListItemModel, o2: VasListItemModel) =
        compareValues(o2.type?.length, o1.type?.length)

}
