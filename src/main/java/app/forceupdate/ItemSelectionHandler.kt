/*
 * Stores a tapped country code in shared selection state and then reports it through a callback;
 * as a one-argument function it can serve directly as a click lambda.
 */
package app.forceupdate

import androidx.compose.runtime.MutableState
import app.model.CountryPhoneCode

internal class ItemSelectionHandler(
    private val onSelect: (CountryPhoneCode) -> Unit,
    private val selected: MutableState<CountryPhoneCode?>
) : Function1<CountryPhoneCode, Unit> {
    fun selectItem(item: CountryPhoneCode) {
        setSelectedCountry(selected, item)
        // Reads the selection only after the write above, so onSelect receives the updated state.
        onSelect(getSelectedCountry(selected))
    }

    override fun invoke(p1: CountryPhoneCode) = selectItem(p1)
}
