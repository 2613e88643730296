package com.galbenia.jazzworld

import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import stubserver.AccountEndpoints
import stubserver.SessionEndpoints
import stubserver.StubServer

/**
 * A stored session, made the way the app's sign-in stores one: the stand-in issues the number's token
 * and the user is saved in the app's user store with the profile and linked numbers the stand-in keeps
 * for the number (as its sign-in answer carries them). The app itself loads it and sends its headers.
 */
object TestSession {

    /** Signs [msisdn] in on the stand-in and stores the user; returns the issued token. */
    @JvmStatic
    @JvmOverloads
    fun signIn(msisdn: String, type: String = "prepaid", network: String = "", packageInfo: String = "", entityId: String = ""): String {
        val token = SessionEndpoints.issue(StubServer.get(), msisdn)
        val s = ""
        val account = AccountEndpoints.account(StubServer.get(), msisdn)
        val p = account.profile
        val user = UserDataModel(msisdn, p["name"] ?: s, p["cnic"] ?: s, s, type, network, s, p["location"] ?: s, s, p["gender"] ?: s,
            s, packageInfo, s, s, s, s, s, s, s, s, s, s, token, entityId, s)
        if (account.linked.isNotEmpty()) {
            user.linkedAccounts = (listOf(msisdn) + account.linked.filter { it != msisdn })
                .map { DataItem(msisdn = it, isPrimary = if (it == msisdn) "1" else "0", name = AccountEndpoints.account(StubServer.get(), it).profile["name"]) }
        }
        DataManager.getInstance().distoryUserObject()
        IslamicSettingsStore.saveUserData(ApplicationProvider.getApplicationContext(), user)
        // the app's start hands its client the context (ApplicationClass); a test on a plain Application does it here
        ApiClient.getNewApiClientInstance().start(ApplicationProvider.getApplicationContext())
        return token
    }

    /** Ends the stored session as the app's logout does (the user in memory and in the store). */
    @JvmStatic
    fun signOut() {
        DataManager.getInstance().distoryUserObject()
        IslamicSettingsStore.saveUserData(ApplicationProvider.getApplicationContext(), null)
    }
}
