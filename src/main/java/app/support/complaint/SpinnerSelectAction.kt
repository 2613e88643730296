package app.support.complaint

import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem

/**
 * Click handler for a spinner option: stores the selection on the item,
 * notifies the caller, closes the dropdown and clears the search text.
 */
internal class SpinnerSelectAction(
    private val value: String?,
    private val item: FormDetailsItem,
    private val options: ArrayList<String>,
    private val onValueChanged: () -> Unit,
    private val rememberedSelected: MutableState<String?>,
    private val rememberedExpanded: MutableState<Boolean>,
    private val rememberedSearchText: MutableState<String>
) : (() -> Unit) {

    override fun invoke() {
        rememberedSelected.value = value
        item.currentValueSpinnerValue = value
        // A value not in options, including null, gives -1, which is clamped to the first index 0.
        item.currentValueSpinnerInt = options.indexOf(value).coerceAtLeast(0)
        // The item is updated before the caller is notified, so the callback sees the new
        // selection.
        onValueChanged()
        rememberedExpanded.value = false
        // Clearing the search text restores the full option list for the next time the dropdown
        // opens.
        rememberedSearchText.value = ""
    }
}
