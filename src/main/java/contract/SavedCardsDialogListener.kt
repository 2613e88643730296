package contract

/** Told when a saved card was deleted from a card dialog, so the screen reloads its saved cards. */
interface SavedCardsDialogListener {
    fun onDeleteItemClick(isDeleteFromSavedCards: Boolean)
}
