/*
 * Sorts Country entries ascending by numeric sortOrder, and a null or unparsable value counts as
 * 0.
 */
package faith

import com.galbenia.jazzworld.data.appmodels.islamic.response.Country

class CountrySortComparator : Comparator<Country> {
    override fun compare(o1: Country?, o2: Country?): Int {
        return (o1?.sortOrder?.toIntOrNull() ?: 0).compareTo(o2?.sortOrder?.toIntOrNull() ?: 0)
    }
}
