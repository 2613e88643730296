/*
 * Holds four nullable SIM code strings, each empty by default.
 */
package com.galbenia.jazzworld.data.model.simdetails

data class SimDetailData(
    val pin1 : String? = "",
    val pin2 : String? = "",
    val puk1: String? = "",
    val puk2: String? = ""
)
