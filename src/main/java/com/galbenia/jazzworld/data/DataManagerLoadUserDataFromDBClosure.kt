/*
 * Writes the current DataManager user's profile into analytics user properties through
 * TecAnalytics.setUserProperty when run as a function of an AnkoAsyncContext, whose argument is
 * never read. Each branch re-reads DataManager.getInstance().userData. Most properties fall back
 * to "-" when a field is invalid.
 */
package com.galbenia.jazzworld.data

import android.content.Context
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.utils.Tools
import locale.LanguageHelper
import org.jetbrains.anko.AnkoAsyncContext

internal class DataManagerLoadUserDataFromDBClosure(val context: Context) : (AnkoAsyncContext<DataManager>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<DataManager>) {
        // CustomerID has no "-" fallback: if entityId fails Tools.isValidValue, no CustomerID
        // property is written at all.
        if (Tools.isValidValue(DataManager.getInstance().userData?.entityId))
            TecAnalytics.setUserProperty(
                context,
                "CustomerID",
                DataManager.getInstance().userData?.entityId!!
            )
        // A non-Jazz login reports "Non Jazz" whatever network userData holds.
        if (DataManager.getInstance().isNonJazzLogin())
            TecAnalytics.setUserProperty(
                context,
                "Network",
                "Non Jazz"
            )
        else {
            // The network value is sent lowercased; an invalid one is reported as "-".
            if (Tools.isValidValue(DataManager.getInstance().userData?.network))
                TecAnalytics.setUserProperty(
                    context,
                    "Network",
                    DataManager.getInstance().userData?.network?.lowercase()!!
                )
            else
                TecAnalytics.setUserProperty(context, "Network", "-")
        }
        // UserType follows the same pattern: lowercased type, or "-" when invalid.
        if (Tools.isValidValue(DataManager.getInstance().userData?.type))
            TecAnalytics.setUserProperty(
                context,
                "UserType",
                DataManager.getInstance().userData?.type?.lowercase()!!
            )
        else
            TecAnalytics.setUserProperty(context, "UserType", "-")

        // Unlike network and type, packageInfo is sent without lowercasing.
        if (Tools.isValidValue(DataManager.getInstance().userData?.packageInfo))
            TecAnalytics.setUserProperty(
                context,
                TecAnalytics.planTypeKey,
                DataManager.getInstance().userData?.packageInfo!!
            )
        else
            TecAnalytics.setUserProperty(
                context,
                TecAnalytics.planTypeKey,
                "-"
            )

        // Any locale that LanguageHelper does not report as Urdu is recorded as "English".
        if (LanguageHelper.isUrdu(context))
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


        // The parent flag is sent as the strings "True" or "False", not as a boolean.
        if (DataManager.getInstance().isCurrentUserParrent())
            TecAnalytics.setUserProperty(context, "Is_Parent_Selected", "True")
        else
            TecAnalytics.setUserProperty(context, "Is_Parent_Selected", "False")
    }
}
