// The code the Kotlin Android Extensions plugin generated for layout activity_bundle_calculator (kotlinx.android.synthetic).
package kotlinx.android.synthetic.main.activity_bundle_calculator

import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.bundlecalculator.ViewPagerNoSwipe
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.google.android.material.tabs.TabLayout

val android.app.Activity.toolbar_title: JazzBoldTextView? get() = findViewById(R.id.toolbar_title)
val android.app.Activity.btn_next: Button? get() = findViewById(R.id.btn_next)
val android.app.Activity.viewpager_bundle_calculator: ViewPagerNoSwipe get() = findViewById<ViewPagerNoSwipe>(R.id.viewpager_bundle_calculator)!!
val android.app.Activity.rv_bundle_tabs: RecyclerView? get() = findViewById(R.id.rv_bundle_tabs)
val android.app.Activity.tablayout: TabLayout get() = findViewById<TabLayout>(R.id.tablayout)!!
