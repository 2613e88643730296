/*
 * Read-only complaint category with a heading, back-end and front-end names, a sort order and a
 * nullable list of subcategory entries.
 */
package com.galbenia.jazzworld.appmodels.submitcomplaint.response

data class ComplaintItem(
    val categoryHeading: String? = null,
    val backendName: String? = null,
    val frontendName: String? = null,
    val complainCatList: List<ComplainCatListItem?>? = null,
    val sortOrder: String? = null
)
