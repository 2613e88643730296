package app.support.complaint

import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem

@androidx.compose.runtime.Composable
private fun redrawFormItem(item: FormDetailsItem, function: () -> Unit) {
    // Every item passed here is drawn as a date picker field.
    showDatePickerField(item, function)
}

private fun readBoolState(state: MutableState<Boolean>): Boolean = state.value

private fun readStringState2(state: MutableState<String?>): String? = state.value

private fun writeBoolState(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun writeStringState(state: MutableState<String?>, s: String?) {
    state.value = s
}

// Shows the drop-down only when the item has options to pick from.
@androidx.compose.runtime.Composable
private fun DropDownSpinner(item: FormDetailsItem, function: () -> Unit) {
    if (!item.options.isNullOrEmpty()) {
        DropdownMenuBox(item, function)
    }
}

@androidx.compose.runtime.Composable
private fun redrawDropDownSpinner(item: FormDetailsItem, function: () -> Unit) {
    DropDownSpinner(item, function)
}

private fun invokeCallback(function: () -> Unit) {
    function()
}

// Reports the selected VAS option's label and value, or false with nulls when nothing applies.
private fun invokeSelectedVasOption(
    z: kotlin.Boolean,
    item: FormDetailsItem,
    function: (Boolean, String?, String?) -> Unit,
    state: MutableState<String?>
) {
    val vasOptions = item.vasOptions
    if (!z || vasOptions == null || vasOptions.isEmpty()) {
        function(false, null, null)
        return
    }
    // Options are matched by label, not value, and the first match wins when labels repeat.
    val selectedOption = vasOptions.firstOrNull { it.label == readStringState2(state) }
    // An unmatched or null selection still reports true, with the label as "" when null and the
    // value as "" when no option matches.
    function(true, readStringState2(state) ?: "", selectedOption?.value ?: "")
}

private fun SemanticsPropertyReceiver.applySemanticsLabel() {
    // Every node using this gets the same fixed description, so it cannot tell items apart.
    contentDescription = "semanticsTagLabel"
}
