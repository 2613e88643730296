package com.galbenia.jazzworld.utils

/** Display forms of account values. */
object DateUtils {
    /** The account type as shown in a header: "prepaid" -> "Prepaid". */
    fun formatAccountType(type: String?): String = type.orEmpty().replaceFirstChar { it.titlecase() }
}
