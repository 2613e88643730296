/*
 * Sorts City entries ascending by sortOrder, and a null or non-numeric value counts as 0.
 */
package faith

import com.galbenia.jazzworld.data.appmodels.islamic.response.City

class CitySortComparator : Comparator<City> {
    override fun compare(o1: City?, o2: City?): Int {
        return (o1?.sortOrder?.toString()?.toIntOrNull() ?: 0).compareTo(o2?.sortOrder?.toString()?.toIntOrNull() ?: 0)
    }
}
