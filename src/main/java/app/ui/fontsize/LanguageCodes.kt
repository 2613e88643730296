package app.ui.fontsize

/**
 * The Quran reader's stored settings: the translation choices (titled in the app's language; a
 * verse's translation shows for the "English" and "اردو" choices, the first choice shows the Arabic
 * alone), the font sizes of the Arabic text, and the two lists the reader's menu switches between.
 */
object LanguageCodes {

    /** One font size choice: the Arabic text size, the size its menu label is drawn in, and its labels. */
    data class FontSizeOption(val value: Int, val textSize: Int, val titleEn: String, val titleUr: String)

    fun regionalLanguage(): String = "صرف عربی"

    fun otherLanguage(): String = "Arabic Only"

    fun titleEn(): String = "English"

    fun titleUr(): String = "اردو"

    fun englishTitles(): List<String> = listOf(otherLanguage(), titleEn(), titleUr())

    fun urduTitles(): List<String> = listOf(regionalLanguage(), titleEn(), titleUr())

    fun defaultFontSize(): Int = 24

    fun largeFontSize(): Int = 28

    fun extraLargeFontSize(): Int = 32

    fun fontSizes(): List<FontSizeOption> = listOf(
        FontSizeOption(defaultFontSize(), 11, "Default", "عام"),
        FontSizeOption(largeFontSize(), 13, "Large", "بڑا"),
        FontSizeOption(extraLargeFontSize(), 15, "Extra Large", "بہت بڑا"),
    )

    fun translationMode(): String = "translation"

    fun fontSizeMode(): String = "fontSize"
}
