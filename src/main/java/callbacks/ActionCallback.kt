package callbacks

/** The two buttons of a confirmation dialog. */
interface ActionCallback {
    fun onConfirm()
    fun onCancel()
}
