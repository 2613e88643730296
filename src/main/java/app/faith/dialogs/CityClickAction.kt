/*
 * Wraps a click callback with one city and passes that city when invoked.
 */
package app.faith.dialogs

import com.galbenia.jazzworld.data.appmodels.islamic.response.City

internal class CityClickAction(
    private val onClick: (City?) -> Unit,
    private val city: City?,
) : () -> Unit {
    override fun invoke() {
        onClick(city)
    }
}
