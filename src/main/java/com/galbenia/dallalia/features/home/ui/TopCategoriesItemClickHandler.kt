package com.galbenia.dallalia.features.home.ui

import com.galbenia.dallalia.entity.Category

/**
 * Click handler for a category grid item; reports the bound category's id and name.
 */
internal class TopCategoriesItemClickHandler(
    private val onCategoryClick: (Int, String) -> Unit,
    private val category: Category
) : (Category) -> Unit {
    /**
     * The argument is ignored; the id and name always come from the category bound when the
     * handler was built.
     */
    override fun invoke(p1: Category) {
        onCategoryClick(category.id, category.name)
    }
}
