package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under FiqhEventKeys.
 */
object FiqhEventKeys {
    fun changedFromKey(): String = "Changed_From"
    fun selectedFiqhKey(): String = "Selected_Fiqh"
    fun jafriValue(): String = "Jafri Value"
    fun otherFiqhValue(): String = "Other Fiqh Value"
}
