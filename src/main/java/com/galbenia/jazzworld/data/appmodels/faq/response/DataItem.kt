package com.galbenia.jazzworld.data.appmodels.faq.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One FAQ category: its name, id, type (which picks its icon) and questions. */
@Parcelize
data class DataItem(
    val category_name: String? = null,
    val category_identifier: String? = null,
    val category_type: String? = null,
    val faq_list: List<FaqListItem>? = null
) : Parcelable
