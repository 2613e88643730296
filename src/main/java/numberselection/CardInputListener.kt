package numberselection

/** Told which quick amount the user picked. */
interface CardInputListener {
    fun valueSelected(value: String)
}
