package resources

/** Accessibility tags of the manage-numbers screen: its bar, number rows and add-number cell (the switch-number sheet uses its own). */
object UiStrings {
    fun addNumberCellTag(): String = "managenumbertextaddnumbercell"
    fun addNumberTextTag(): String = "managenumbertextaddnumber"
    fun addNumberIconTag(): String = "managenumbericonplus"
    fun closeContentDescription(): String = "managenumbericonclose"
    fun backContentDescription(): String = "managenumbericonback"
    fun numberTypeLabel(): String = "managenumbertextname"
    fun numberSubtitle(): String = "managenumbertextnumber"
    fun primaryNumberDescription(): String = "managenumbericonprimary"
    fun deleteNumberDescription(): String = "managenumbericondelete"
}
