package app.pager

/**
 * The Quran content the reader opens, from its route: the address the content is downloaded from,
 * the screen title, and the content version (language) the saved file must carry.
 */
data class QuranRecitation(
    val folderPath: String,
    val title: String,
    val languageCode: String,
)
