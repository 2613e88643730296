// The code the Kotlin Android Extensions plugin generated for layout activity_buy_sim (kotlinx.android.synthetic).
package kotlinx.android.synthetic.main.activity_buy_sim

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import com.google.android.material.textfield.TextInputEditText

val android.app.Activity.imageWrapper: FrameLayout? get() = findViewById(R.id.imageWrapper)
val android.app.Activity.toolbar_title: JazzBoldTextView? get() = findViewById(R.id.toolbar_title)
val android.app.Activity.scrollView: ScrollView get() = findViewById<ScrollView>(R.id.scrollView)!!
val android.app.Activity.postpaid_imageView: ImageView get() = findViewById<ImageView>(R.id.postpaid_imageView)!!
val android.app.Activity.prepaid_imageView: ImageView get() = findViewById<ImageView>(R.id.prepaid_imageView)!!
val android.app.Activity.data_imageView: ImageView get() = findViewById<ImageView>(R.id.data_imageView)!!
val android.app.Activity.postpaid_textView: JazzRegularTextView get() = findViewById<JazzRegularTextView>(R.id.postpaid_textView)!!
val android.app.Activity.prepaid_textView: JazzRegularTextView get() = findViewById<JazzRegularTextView>(R.id.prepaid_textView)!!
val android.app.Activity.data_textView: JazzRegularTextView get() = findViewById<JazzRegularTextView>(R.id.data_textView)!!
val android.app.Activity.amount: JazzRegularTextView get() = findViewById<JazzRegularTextView>(R.id.amount)!!
val android.app.Activity.full_name: TextInputEditText get() = findViewById<TextInputEditText>(R.id.full_name)!!
val android.app.Activity.cnic_num_label: JazzRegularTextView? get() = findViewById(R.id.cnic_num_label)
val android.app.Activity.cnic: TextInputEditText get() = findViewById<TextInputEditText>(R.id.cnic)!!
val android.app.Activity.cnic_disc: JazzRegularTextView? get() = findViewById(R.id.cnic_disc)
val android.app.Activity.mobile_number_et: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.mobile_number_et)!!
val android.app.Activity.phoneNumber_line: View get() = findViewById<View>(R.id.phoneNumber_line)!!
val android.app.Activity.address: TextInputEditText get() = findViewById<TextInputEditText>(R.id.address)!!
val android.app.Activity.city_spinner: AppCompatSpinner get() = findViewById<AppCompatSpinner>(R.id.city_spinner)!!
val android.app.Activity.hr_spinner: AppCompatSpinner get() = findViewById<AppCompatSpinner>(R.id.hr_spinner)!!
val android.app.Activity.minute_spinner: AppCompatSpinner get() = findViewById<AppCompatSpinner>(R.id.minute_spinner)!!
val android.app.Activity.period_spinner: AppCompatSpinner? get() = findViewById(R.id.period_spinner)
val android.app.Activity.checkBox: CheckBox get() = findViewById<CheckBox>(R.id.checkBox)!!
val android.app.Activity.buy_sim_terms_text: JazzRegularTextView? get() = findViewById(R.id.buy_sim_terms_text)
