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

    /** Signs [msisdn] in on the stand-in and stores the user (its entity id as the stand-in's sign-in gives it); returns the issued token. */
    @JvmStatic
    @JvmOverloads
    fun signIn(msisdn: String, type: String = "prepaid", network: String = "", packageInfo: String = "", entityId: String = "E$msisdn"): String {
        val token = SessionEndpoints.issue(StubServer.get(), msisdn)
        val s = ""
        val account = AccountEndpoints.account(StubServer.get(), msisdn)
        val p = account.profile
        val user = UserDataModel(msisdn, p["name"] ?: s, p["cnic"] ?: s, s, type, network, s, p["location"] ?: s, s, p["gender"] ?: s,
            s, packageInfo, s, s, s, s, s, s, s, s, s, s, token, entityId, s)
        // an account with linked numbers: the number itself first (its primary line), then the others
        if (account.linked.isNotEmpty()) {
            user.linkedAccounts = listOf(DataItem(msisdn = msisdn, name = user.name, type = type, network = network, packageInfo = packageInfo, isPrimary = "1")) +
                account.linked.filter { it != msisdn }.map { DataItem(msisdn = it, isPrimary = "0", name = AccountEndpoints.account(StubServer.get(), it).profile["name"]) }
        }
        DataManager.getInstance().distoryUserObject()
        // a fresh start has loaded no dashboard yet: another test's within the last 15 seconds would rule the app's balance check
        app.util.RootValues.getInstance().setTimestamp(0)
        IslamicSettingsStore.saveUserData(ApplicationProvider.getApplicationContext(), user)
        // the app's start hands its client the context (ApplicationClass) and loads the stored session (its splash);
        // a test that starts on a plain Application or past the splash has these done here
        ApiClient.getNewApiClientInstance().start(ApplicationProvider.getApplicationContext())
        DataManager.getInstance().getUserData(ApplicationProvider.getApplicationContext())
        return token
    }

    /**
     * Switches the signed-in user to [msisdn], one of its linked numbers, as the app's switch stores it: the
     * stand-in issues the number's token (its session switched from the account) and the user in use becomes
     * the number, its linked accounts (the primary line) kept. Returns the issued token.
     */
    @JvmStatic
    @JvmOverloads
    fun switchTo(msisdn: String, type: String = "prepaid", network: String = ""): String {
        val user = DataManager.getInstance().getUserData(ApplicationProvider.getApplicationContext())!!
        val token = SessionEndpoints.issue(StubServer.get(), msisdn, user.msisdn)
        val item = user.linkedAccounts!!.first { it.msisdn == msisdn }.copy(token = token, type = type, network = network)
        DataManager.getInstance().updateUserInstance(ApplicationProvider.getApplicationContext(), item)
        return token
    }

    /** Ends the stored session as the app's logout does (the user in memory and in the store). */
    @JvmStatic
    fun signOut() {
        DataManager.getInstance().distoryUserObject()
        IslamicSettingsStore.saveUserData(ApplicationProvider.getApplicationContext(), null)
    }
}
