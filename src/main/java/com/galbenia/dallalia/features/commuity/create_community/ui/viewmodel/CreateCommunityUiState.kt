/*
 * Holds one snapshot of the create-community form: entered text, the chosen categories, the
 * community type, optional images, and loading, error and completion flags. The defaults describe
 * an empty public form that is not yet valid.
 */
package com.galbenia.dallalia.features.commuity.create_community.ui.viewmodel

import android.net.Uri
import com.galbenia.dallalia.entity.Category
import com.galbenia.dallalia.entity.CommunityType

/**
 * Category choices are stored as an Int id set, so selecting the same id twice keeps one entry,
 * and createdCommunityId stays null until some caller supplies it.
 */
data class CreateCommunityUiState(
    val communityName: String = "",
    val description: String = "",
    val availableCategories: List<Category> = emptyList(),
    val selectedCategoryIds: Set<Int> = emptySet(),
    val communityType: CommunityType = CommunityType.PUBLIC,
    val bannerImageUri: Uri? = null,
    val profileImageUri: Uri? = null,
    val isLoading: Boolean = false,
    val isCategoriesLoading: Boolean = false,
    val error: String? = null,
    val isFormValid: Boolean = false,
    val isCreated: Boolean = false,
    val createdCommunityId: Int? = null
)
