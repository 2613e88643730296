package listener

/** Told which recent number the user picked from the favourites strip. */
interface FavouriteNumberListener {
    fun balanceNumberSelected(value: String)
}
