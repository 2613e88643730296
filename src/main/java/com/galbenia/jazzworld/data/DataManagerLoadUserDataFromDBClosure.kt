package com.galbenia.jazzworld.data

import android.content.Context
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.utils.Tools
import locale.LanguageHelper
import org.jetbrains.anko.AnkoAsyncContext

/**
 * Runs on an Anko background context and ignores that context, reading every value from
 * DataManager.instance at call time.
 */
internal class DataManagerLoadUserDataFromDBClosure(val context: Context) : (AnkoAsyncContext<DataManager>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<DataManager>) {
        // The !! below relies on isValidValue rejecting null; if it ever accepts null this throws.
        if (Tools.isValidValue(DataManager.instance.userData?.entityId))
            TecAnalytics.setUserProperty(
                context,
                "CustomerID",
                DataManager.instance.userData?.entityId!!
            )
        // A non-Jazz login always reports "Non Jazz" and never reads userData.network.
        if (DataManager.instance.isNonJazzLogin)
            TecAnalytics.setUserProperty(
                context,
                "Network",
                "Non Jazz"
            )
        else {
            // Network and user type are lowercased before sending; a missing value is reported as
            // "-" so the property is always overwritten.
            if (Tools.isValidValue(DataManager.instance.userData?.network))
                TecAnalytics.setUserProperty(
                    context,
                    "Network",
                    DataManager.instance.userData?.network?.toLowerCase()!!
                )
            else
                TecAnalytics.setUserProperty(context, "Network", "-")
        }
        if (Tools.isValidValue(DataManager.instance.userData?.type))
            TecAnalytics.setUserProperty(
                context,
                "UserType",
                DataManager.instance.userData?.type?.toLowerCase()!!
            )
        else
            TecAnalytics.setUserProperty(context, "UserType", "-")

        // packageInfo is sent as stored, without lowercasing, unlike network and type.
        if (Tools.isValidValue(DataManager.instance.userData?.packageInfo))
            TecAnalytics.setUserProperty(
                context,
                TecAnalytics.planTypeKey,
                DataManager.instance.userData?.packageInfo!!
            )
        else
            TecAnalytics.setUserProperty(
                context,
                TecAnalytics.planTypeKey,
                "-"
            )

        // Any language other than Urdu is reported as "English".
        if (LanguageHelper.isUrduSelected(context))
            TecAnalytics.setUserProperty(
                context,
                TecAnalytics.selectedLanguageKey,
                "Urdu"
            )
        else
            TecAnalytics.setUserProperty(
                context,
                TecAnalytics.selectedLanguageKey,
                "English"
            )


        // Sends the strings "True"/"False", not a boolean.
        if (DataManager.instance.isCurrentUserParrent)
            TecAnalytics.setUserProperty(context, "Is_Parent_Selected", "True")
        else
            TecAnalytics.setUserProperty(context, "Is_Parent_Selected", "False")
    }
}
