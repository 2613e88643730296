// The code the Kotlin Android Extensions plugin generated for layout dashboard_activity (its ids as views).
package kotlinx.android.synthetic.main.dashboard_activity

import androidx.fragment.app.Fragment
import com.galbenia.jazzworld.R
import com.google.android.material.navigation.NavigationView

val Fragment.nav_view: NavigationView? get() = view?.findViewById<NavigationView>(R.id.nav_view)
