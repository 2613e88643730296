package com.galbenia.jazzworld.data.appmodels.faq.response

/** The FAQ categories, each with its questions. */
data class FaqDataResponse(
    val faqList: List<DataItem>? = null
)
