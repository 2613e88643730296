// The code the Kotlin Android Extensions plugin generated for layout fragment_dashboard (its ids as views).
package kotlinx.android.synthetic.main.fragment_dashboard

import androidx.fragment.app.Fragment
import com.galbenia.jazzworld.R

val Fragment.usage_remaining_inner: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.usage_remaining_inner)!!
val Fragment.usage_section_title: com.galbenia.jazzworld.widgets.JazzBoldTextView get() = requireView().findViewById<com.galbenia.jazzworld.widgets.JazzBoldTextView>(R.id.usage_section_title)!!
val Fragment.scrollable_banner_viewPager: com.duolingo.open.rtlviewpager.RtlViewPager? get() = view?.findViewById<com.duolingo.open.rtlviewpager.RtlViewPager>(R.id.scrollable_banner_viewPager)
val Fragment.include_jazz_advance: android.widget.FrameLayout? get() = view?.findViewById<android.widget.FrameLayout>(R.id.include_jazz_advance)
val Fragment.firstUsageMainView: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.firstUsageMainView)!!
val Fragment.usage_first_section_title: com.galbenia.jazzworld.widgets.JazzBoldTextView get() = requireView().findViewById<com.galbenia.jazzworld.widgets.JazzBoldTextView>(R.id.usage_first_section_title)!!
val Fragment.dynamicArcView1: com.hookedonplay.decoviewlib.DecoView get() = requireView().findViewById<com.hookedonplay.decoviewlib.DecoView>(R.id.dynamicArcView1)!!
val Fragment.usage_first_section_payg: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.usage_first_section_payg)!!
val Fragment.usage_first_section_remaining_payg: com.galbenia.jazzworld.widgets.JazzBoldTextView get() = requireView().findViewById<com.galbenia.jazzworld.widgets.JazzBoldTextView>(R.id.usage_first_section_remaining_payg)!!
val Fragment.usage_first_section_unit_payg: com.galbenia.jazzworld.widgets.JazzRegularTextView get() = requireView().findViewById<com.galbenia.jazzworld.widgets.JazzRegularTextView>(R.id.usage_first_section_unit_payg)!!
val Fragment.usage_first_section_nonpayg: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.usage_first_section_nonpayg)!!
val Fragment.usage_first_section_remaining_nonpayg: com.galbenia.jazzworld.widgets.JazzBoldTextView get() = requireView().findViewById<com.galbenia.jazzworld.widgets.JazzBoldTextView>(R.id.usage_first_section_remaining_nonpayg)!!
val Fragment.usage_first_section_unit_nonpayg: com.galbenia.jazzworld.widgets.JazzRegularTextView get() = requireView().findViewById<com.galbenia.jazzworld.widgets.JazzRegularTextView>(R.id.usage_first_section_unit_nonpayg)!!
val Fragment.usage_first_section_unlimited: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.usage_first_section_unlimited)!!
val Fragment.usage_first_section_total: com.galbenia.jazzworld.widgets.JazzRegularTextView get() = requireView().findViewById<com.galbenia.jazzworld.widgets.JazzRegularTextView>(R.id.usage_first_section_total)!!
val Fragment.secondUsageMainView: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.secondUsageMainView)!!
val Fragment.usage_second_section_title: com.galbenia.jazzworld.widgets.JazzBoldTextView get() = requireView().findViewById<com.galbenia.jazzworld.widgets.JazzBoldTextView>(R.id.usage_second_section_title)!!
val Fragment.dynamicArcView2: com.hookedonplay.decoviewlib.DecoView get() = requireView().findViewById<com.hookedonplay.decoviewlib.DecoView>(R.id.dynamicArcView2)!!
val Fragment.usage_second_section_payg: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.usage_second_section_payg)!!
val Fragment.usage_second_section_remaining_payg: com.galbenia.jazzworld.widgets.JazzBoldTextView get() = requireView().findViewById<com.galbenia.jazzworld.widgets.JazzBoldTextView>(R.id.usage_second_section_remaining_payg)!!
val Fragment.usage_second_section_unit_payg: com.galbenia.jazzworld.widgets.JazzRegularTextView get() = requireView().findViewById<com.galbenia.jazzworld.widgets.JazzRegularTextView>(R.id.usage_second_section_unit_payg)!!
val Fragment.usage_second_section_nonpayg: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.usage_second_section_nonpayg)!!
val Fragment.usage_second_section_remaining_nonpayg: com.galbenia.jazzworld.widgets.JazzBoldTextView get() = requireView().findViewById<com.galbenia.jazzworld.widgets.JazzBoldTextView>(R.id.usage_second_section_remaining_nonpayg)!!
val Fragment.usage_second_section_unit_nonpayg: com.galbenia.jazzworld.widgets.JazzRegularTextView get() = requireView().findViewById<com.galbenia.jazzworld.widgets.JazzRegularTextView>(R.id.usage_second_section_unit_nonpayg)!!
val Fragment.usage_second_section_unlimited: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.usage_second_section_unlimited)!!
val Fragment.usage_second_section_total: com.galbenia.jazzworld.widgets.JazzRegularTextView get() = requireView().findViewById<com.galbenia.jazzworld.widgets.JazzRegularTextView>(R.id.usage_second_section_total)!!
val Fragment.thirdUsageMainView: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.thirdUsageMainView)!!
val Fragment.usage_third_section_title: com.galbenia.jazzworld.widgets.JazzBoldTextView get() = requireView().findViewById<com.galbenia.jazzworld.widgets.JazzBoldTextView>(R.id.usage_third_section_title)!!
val Fragment.dynamicArcView3: com.hookedonplay.decoviewlib.DecoView get() = requireView().findViewById<com.hookedonplay.decoviewlib.DecoView>(R.id.dynamicArcView3)!!
val Fragment.usage_third_section_payg: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.usage_third_section_payg)!!
val Fragment.usage_third_section_remaining_payg: com.galbenia.jazzworld.widgets.JazzBoldTextView get() = requireView().findViewById<com.galbenia.jazzworld.widgets.JazzBoldTextView>(R.id.usage_third_section_remaining_payg)!!
val Fragment.usage_third_section_unit_payg: com.galbenia.jazzworld.widgets.JazzRegularTextView get() = requireView().findViewById<com.galbenia.jazzworld.widgets.JazzRegularTextView>(R.id.usage_third_section_unit_payg)!!
val Fragment.usage_third_section_nonpayg: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.usage_third_section_nonpayg)!!
val Fragment.usage_third_section_remaining_nonpayg: com.galbenia.jazzworld.widgets.JazzBoldTextView get() = requireView().findViewById<com.galbenia.jazzworld.widgets.JazzBoldTextView>(R.id.usage_third_section_remaining_nonpayg)!!
val Fragment.usage_third_section_unit_nonpayg: com.galbenia.jazzworld.widgets.JazzRegularTextView get() = requireView().findViewById<com.galbenia.jazzworld.widgets.JazzRegularTextView>(R.id.usage_third_section_unit_nonpayg)!!
val Fragment.usage_third_section_unlimited: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.usage_third_section_unlimited)!!
val Fragment.usage_third_section_total: com.galbenia.jazzworld.widgets.JazzRegularTextView get() = requireView().findViewById<com.galbenia.jazzworld.widgets.JazzRegularTextView>(R.id.usage_third_section_total)!!
