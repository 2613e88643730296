/*
 * Orders widgets without a tabType (null or empty) before those with one, since false compares
 * below true. Widgets within the same group tie.
 */
package app.dashboard

import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import kotlin.comparisons.compareValues

class TabTypeComparator : Comparator<WidgetMainResponseList> {
    override fun compare(a: WidgetMainResponseList, b: WidgetMainResponseList): Int {
        val tabTypeA = !a.tabType.isNullOrEmpty()
        val tabTypeB = !b.tabType.isNullOrEmpty()
        return compareValues(tabTypeA, tabTypeB)
    }
}
