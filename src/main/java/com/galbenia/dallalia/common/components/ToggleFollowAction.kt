/*
 * Holds a view model and a user so that calling it runs toggleFollow on that view model for that
 * user.
 */
package com.galbenia.dallalia.common.components

import com.galbenia.dallalia.entity.User
import com.galbenia.dallalia.features.reposters.ui.viewmodel.RepostersViewModel

internal class ToggleFollowAction(
    private val viewModel: RepostersViewModel,
    private val user: User,
) : () -> Unit {
    override fun invoke() = viewModel.toggleFollow(user)
}
