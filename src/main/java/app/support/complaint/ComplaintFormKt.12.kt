package app.support.complaint

import androidx.compose.runtime.MutableState

/**
 * Returns the form to idle: loading off and complaint id cleared.
 */
private fun resetFields(
    loadingState: MutableState<Boolean>,
    complaintIdState: MutableState<String>
) {
    setLoadingState(loadingState, false)
    setTextState(complaintIdState, "")
}

private fun toggleFlag(state: MutableState<Boolean>) {
    val current = readBoolState(state)
    writeBoolState(state, !current)
}
