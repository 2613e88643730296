/*
 * Returns the current user data from the shared DataManager as a zero-argument function; the
 * result may be null.
 */
package com.galbenia.jazzworld.usecase.myprofile

import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserDataModel

internal object UserDataProvider : () -> UserDataModel? {
    override fun invoke(): UserDataModel? {
        return DataManager.getInstance().getUserData()
    }
}
