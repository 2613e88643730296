package com.galbenia.jazzworld.data.appmodels.islamic.allnames

/** One of the ninety-nine names: the name and its translations. */
data class Name(
    val name: String? = null,
    val translation: String? = null,
    val englishTranslation: String? = null,
    val urTranslation: String? = null,
)
