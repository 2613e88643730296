/*
 * Turns a per-city transform into an index function by applying it to cities[index].
 */
package app.faith.dialogs

import com.galbenia.jazzworld.data.appmodels.islamic.response.City

class IndexedCityMapper(
    private val transform: (City?) -> Any?,
    private val cities: List<City>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return transform(cities[index])
    }
}
