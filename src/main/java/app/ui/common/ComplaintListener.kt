package app.ui.common

/**
 * Told how a complaint form's fields checked out while they are compiled: "failed" when a mandatory
 * field is left empty, "invalid_input" when a value is not valid (a number, say).
 */
interface ComplaintListener {
    fun onStatusChanged(status: String)
}
