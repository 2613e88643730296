// The code the Kotlin Android Extensions plugin generated for layout in_app_tutorial (kotlinx.android.synthetic).
package kotlinx.android.synthetic.main.in_app_tutorial

import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.galbenia.jazzworld.R

val android.app.Activity.imageWrapper: FrameLayout? get() = findViewById(R.id.imageWrapper)
val android.app.Activity.in_app_tutorial_pager: ViewPager get() = findViewById<ViewPager>(R.id.in_app_tutorial_pager)!!
