package com.galbenia.jazzworld.data.appmodels.faq.response

/** One FAQ category: its name, id, type (which picks its icon) and questions. */
data class DataItem(
    val category_name: String? = null,
    val category_identifier: String? = null,
    val category_type: String? = null,
    val faq_list: List<FaqListItem>? = null
)
