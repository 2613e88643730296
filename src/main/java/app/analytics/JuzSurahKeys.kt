package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under JuzSurahKeys.
 */
object JuzSurahKeys {
    const val juz: String = "Juz"
    const val surah: String = "Surah"
}
