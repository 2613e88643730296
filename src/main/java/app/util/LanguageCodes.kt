package app.util

/**
 * The Quran reader's translation choices that show the Arabic text alone: the Urdu-language title
 * and the English-language title of that choice. A verse's English or Urdu translation is shown
 * only for the "English" or "اردو" choice.
 */
object LanguageCodes {

    fun regionalLanguage(): String = "صرف عربی"

    fun otherLanguage(): String = "Arabic Only"
}
