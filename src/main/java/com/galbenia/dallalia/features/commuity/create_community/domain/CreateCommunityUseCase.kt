/*
 * Forms the domain step for creating a community. invoke forwards its arguments unchanged to
 * CreateCommunityRepository.createCommunity and returns that ApiResult as is. All field values
 * arrive already encoded as strings. The images are passed along as Uris, not as upload parts.
 */
package com.galbenia.dallalia.features.commuity.create_community.domain

import android.net.Uri
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.commuity.create_community.data.CreateCommunityRepository
import com.galbenia.dallalia.features.commuity.create_community.data.model.CreateCommunityResponse
import com.galbenia.dallalia.features.commuity.create_community.ui.viewmodel.GroupKind
import javax.inject.Inject

class CreateCommunityUseCase @Inject constructor(
    private val repository: CreateCommunityRepository
) {
    /**
     * Defaulted parameters come before required ones such as accessLevel and coordinates. A caller
     * that skips the defaults must therefore name the later arguments. guidelinePolicy falls back
     * to "none", and groupKind falls back to GroupKind.COMMUNITY.value.
     */
    suspend operator fun invoke(
        name: String,
        categories: String,
        guidelinePolicy: String = "none",
        groupKind: String = GroupKind.COMMUNITY.value,
        accessLevel: String,
        coordinates: String,
        description: String? = null,
        guidelineSource: String? = null,
        profilePicUri: Uri? = null,
        coverPhotoUri: Uri? = null
    ): ApiResult<CreateCommunityResponse> {
        // Named arguments keep each value tied to its matching repository parameter, even where
        // neighbouring parameters share the String type.
        return repository.createCommunity(
            name = name,
            categories = categories,
            guidelinePolicy = guidelinePolicy,
            groupKind = groupKind,
            accessLevel = accessLevel,
            coordinates = coordinates,
            description = description,
            guidelineSource = guidelineSource,
            profilePicUri = profilePicUri,
            coverPhotoUri = coverPhotoUri
        )
    }
}
