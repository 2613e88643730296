package com.galbenia.jazzworld.data.appmodels.faq.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One question with its answer, and the button that may lead on (a deep link, a page or an address). */
@Parcelize
data class FaqListItem(
    val question: String? = null,
    val answer: String? = null,
    val button_text: String? = null,
    val deeplink_identifier: String? = null,
    val redirection_type: String? = null,
    val redirection_url: String? = null,
    val web_url: String? = null
) : Parcelable
