package resources

/** Accessibility tags of the add-number cell on the manage-numbers screen (the switch-number sheet uses its own). */
object UiStrings {
    fun addNumberCellTag(): String = "managenumbertextaddnumbercell"
    fun addNumberTextTag(): String = "managenumbertextaddnumber"
    fun addNumberIconTag(): String = "managenumbericonplus"
}
