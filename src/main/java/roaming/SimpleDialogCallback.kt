package roaming

/** A roaming question whose only reported answer is its confirming button. */
interface SimpleDialogCallback {
    fun onConfirm()
}
