/*
 * Fetches the top-level categories by delegating to HomeRepository.getCategories and returns its
 * ApiResult as is.
 */
package com.galbenia.dallalia.features.home.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Category
import com.galbenia.dallalia.features.home.data.HomeRepository
import javax.inject.Inject

class CategoryUseCase @Inject constructor(
    private val repository: HomeRepository
) {
    suspend operator fun invoke(): ApiResult<List<Category>> {
        return repository.getCategories()
    }
}
