// The code that the Kotlin Android Extensions plugin generated for layout item_my_world_horoscope_inner (View receivers).
package kotlinx.android.synthetic.main.item_my_world_horoscope_inner.view

import android.view.View
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import de.hdodenhof.circleimageview.CircleImageView

val View.iv_horoscope_item: CircleImageView get() = findViewById(R.id.iv_horoscope_item)!!
val View.tv_horoscope_item_title: JazzBoldTextView? get() = findViewById(R.id.tv_horoscope_item_title)
val View.tv_horoscope_item_date: JazzRegularTextView? get() = findViewById(R.id.tv_horoscope_item_date)
