/*
 * Turns a per-country transform into an index function by applying it to countries[index], which
 * throws out of range.
 */
package app.faith.dialogs

import com.galbenia.jazzworld.data.appmodels.islamic.response.Country

class IndexedCountryMapper(
    private val transform: (Country?) -> Any?,
    private val countries: List<Country>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return transform(countries[index])
    }
}
