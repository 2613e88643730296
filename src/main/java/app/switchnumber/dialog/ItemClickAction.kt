/*
 * Captures one DataItem with its click handler so the pair can be passed around as a no-argument
 * callback.
 */
package app.switchnumber.dialog

import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem

internal class ItemClickAction(
    private val onClick: (DataItem) -> Unit,
    private val item: DataItem
) : Function0<Unit> {
    override fun invoke() {
        onClick(item)
    }
}
