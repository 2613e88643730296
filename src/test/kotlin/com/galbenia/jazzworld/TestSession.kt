package com.galbenia.jazzworld

import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import stubserver.SessionEndpoints
import stubserver.StubServer

/**
 * A stored session, made the way the app's sign-in stores one: the stand-in issues the number's token
 * and the user is saved in the app's user store. The app itself loads it and sends its headers.
 */
object TestSession {

    /** Signs [msisdn] in on the stand-in and stores the user; returns the issued token. */
    @JvmStatic
    @JvmOverloads
    fun signIn(msisdn: String, type: String = "prepaid", network: String = "", packageInfo: String = "", entityId: String = ""): String {
        val token = SessionEndpoints.issue(StubServer.get(), msisdn)
        val s = ""
        DataManager.getInstance().distoryUserObject()
        IslamicSettingsStore.saveUserData(
            ApplicationProvider.getApplicationContext(),
            UserDataModel(msisdn, s, s, s, type, network, s, s, s, s, s, packageInfo, s, s, s, s, s, s, s, s, s, s, token, entityId, s)
        )
        return token
    }

    /** Ends the stored session as the app's logout does (the user in memory and in the store). */
    @JvmStatic
    fun signOut() {
        DataManager.getInstance().distoryUserObject()
        IslamicSettingsStore.saveUserData(ApplicationProvider.getApplicationContext(), null)
    }
}
