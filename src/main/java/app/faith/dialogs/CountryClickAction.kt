/*
 * Wraps a click callback with one country and passes that country when invoked.
 */
package app.faith.dialogs

import com.galbenia.jazzworld.data.appmodels.islamic.response.Country

internal class CountryClickAction(
    private val onClick: (Country?) -> Unit,
    private val country: Country?,
) : () -> Unit {
    override fun invoke() {
        onClick(country)
    }
}
