/*
 * Gives the shared DataManager instance each time it is called, as a zero-argument function.
 */
package com.galbenia.jazzworld.usecase.myprofile

import com.galbenia.jazzworld.data.manager.DataManager

internal object DataManagerProvider : () -> DataManager {
    override fun invoke(): DataManager {
        return DataManager.getInstance()
    }
}
