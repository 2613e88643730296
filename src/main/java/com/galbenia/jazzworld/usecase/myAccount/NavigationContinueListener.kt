/*
 * Handles a dialog's continue click on the account activity: after MyAccountActivity.a and C(),
 * either j_2 check passing leads to a further j_2 when Tools.H0 allows, otherwise the activity
 * finishes unless Y0() is true.
 */
package com.galbenia.jazzworld.usecase.myAccount

import a6.l1_2
import com.galbenia.jazzworld.usecase.j_2
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.k_2
import l1.b_2

class NavigationContinueListener(private val activity: MyAccountActivity?) : l1_2.j_2 {

    override fun ContinueButtonClick() {
        try {
            MyAccountActivity.a("finish")
            activity!!.C()

            // The second j_2 is built only when b(...) returns false, because || short-circuits.
            if (j_2(activity, b_2.a_2.e(), false).b(b_2.a_2.e()) || j_2(activity, b_2.a_2.e(), false).c(
                    b_2.a_2.e()
                )){
                // When H0 is false, nothing more happens and the activity stays open.
                if (Tools.H0(activity)){
                    // created for its side effects
                    j_2(activity, b_2.a_2.e())
                }
            } else {
                // A null Y0() counts as false, so the activity finishes.
                if (k_2.i1.a().Y0() != null && k_2.i1.a().Y0()!!) {
                    return
                }
                activity.finish()
            }
        } catch (e: Exception) {
        }
    }

    override fun CancelButtonClick() {
    }
}
