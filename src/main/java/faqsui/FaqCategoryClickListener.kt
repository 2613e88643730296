package faqsui

import com.galbenia.jazzworld.data.appmodels.faq.response.DataItem

/** A tap on a FAQ category of the FAQ screen's list. */
interface FaqCategoryClickListener {
    fun onFaqCategoryClick(faqList: DataItem?)
}
