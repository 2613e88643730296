package com.galbenia.jazzworld.usecase.islamic.activities

import android.view.View
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.Tools
import contract.ActivityContract
import datetime.DateUtils
import databinding.ActivityIslamicBinding
import bottomgrid.BottomGridCallback
import islamic.IslamicViewModel
import locale.LanguageHelper

class IslamicActivity: BaseActivityBottomGrid<ActivityIslamicBinding>(), ActivityContract,
        BottomGridCallback {
    /** View model object to access */
    private lateinit var islamicViewModel: IslamicViewModel

    companion object{
    }


    /** This function is used to update selected prayer times */
    private fun updatePrayerTimes() {

        try {
            var index = 0;
            // The ?. on islamicViewModel has no effect on a lateinit property; if it was never
            // assigned, reading it throws, and the catch below handles that.
            if (islamicViewModel?.prayerList?.value != null && islamicViewModel.prayerList.value!!.size > 0) {
                // The comparison uses ==, so the string from getTodayDate must match an entry's
                // date field exactly in format.
                val todayDate = DateUtils.getTodayDate()
                for (i in 0 until islamicViewModel.prayerList.value!!.size) {
                    if (islamicViewModel.prayerList.value!!.get(i) != null && islamicViewModel.prayerList.value!!.get(i).date != null && islamicViewModel.prayerList.value!!.get(i).date == todayDate) {
                        index = getCurrentPrayerIndex(islamicViewModel.prayerList.value!!.get(i))
                        // 1..5 select today's fajar..isha; any other value shows tomorrow's fajar
                        when (index) {
                            1 -> {
                                // The !! here throws when fajarTime or its time is null; the catch
                                // at the end swallows the exception, so the fields keep whatever
                                // text they had before.
                                if (Tools.isValidValue(islamicViewModel.prayerList.value!!.get(i).fajarTime?.time!!)) {
                                    mDataBinding?.y?.text = Tools.convertTo12Hour(islamicViewModel.prayerList.value!!.get(i).fajarTime?.time!!)
                                    // This check repeats the one above and is always true at this
                                    // point.
                                    if (Tools.isValidValue(islamicViewModel.prayerList.value!!.get(i).fajarTime?.time!!)) {
                                        if (LanguageHelper.isEnglish(this)) {
                                            if (Tools.isValidValue(islamicViewModel.prayerList.value!!.get(i).fajarTime?.labelEn!!)) {
                                                mDataBinding?.x?.text = islamicViewModel.prayerList.value!!.get(i).fajarTime?.labelEn!!
                                            }
                                        } else if (LanguageHelper.isUrdu(this)) {
                                            if (Tools.isValidValue(islamicViewModel.prayerList.value!!.get(i).fajarTime?.labelUr!!)) {
                                                mDataBinding?.x?.text = islamicViewModel.prayerList.value!!.get(i).fajarTime?.labelUr!!
                                            }

                                        }
                                    }
                                }
                            }
                            2 -> {
                                // Unlike case 1, the label below is set even when the time is not
                                // valid, so the label can change while the time text keeps its old
                                // value.
                                if (Tools.isValidValue(islamicViewModel.prayerList.value!!.get(i).zuharTime?.time!!)) {
                                    mDataBinding?.y?.text = Tools.convertTo12Hour(islamicViewModel.prayerList.value!!.get(i).zuharTime?.time!!)
                                }
                                // When the language is neither English nor Urdu, the label is left
                                // unchanged.
                                if (LanguageHelper.isEnglish(this)) {
                                    if (Tools.isValidValue(islamicViewModel.prayerList.value!!.get(i).zuharTime?.labelEn!!)) {
                                        mDataBinding?.x?.text = islamicViewModel.prayerList.value!!.get(i).zuharTime?.labelEn!!
                                    }
                                } else if (LanguageHelper.isUrdu(this)) {
                                    if (Tools.isValidValue(islamicViewModel.prayerList.value!!.get(i).zuharTime?.labelUr!!)) {
                                        mDataBinding?.x?.text = islamicViewModel.prayerList.value!!.get(i).zuharTime?.labelUr!!
                                    }
                                }
                            }
                            3 -> {
                                if (Tools.isValidValue(islamicViewModel.prayerList.value!!.get(i).asarTime?.time!!)) {
                                    mDataBinding?.y?.text = Tools.convertTo12Hour(islamicViewModel.prayerList.value!!.get(i).asarTime?.time!!)
                                }
                                if (LanguageHelper.isEnglish(this)) {
                                    if (Tools.isValidValue(islamicViewModel.prayerList.value!!.get(i).asarTime?.labelEn!!)) {
                                        mDataBinding?.x?.text = islamicViewModel.prayerList.value!!.get(i).asarTime?.labelEn!!
                                    }
                                } else if (LanguageHelper.isUrdu(this)) {
                                    if (Tools.isValidValue(islamicViewModel.prayerList.value!!.get(i).asarTime?.labelUr!!)) {
                                        mDataBinding?.x?.text = islamicViewModel.prayerList.value!!.get(i).asarTime?.labelUr!!
                                    }
                                }
                            }
                            4 -> {
                                if (Tools.isValidValue(islamicViewModel.prayerList.value!!.get(i).mughribTime?.time!!)) {
                                    mDataBinding?.y?.text = Tools.convertTo12Hour(islamicViewModel.prayerList.value!!.get(i).mughribTime?.time!!)
                                }
                                if (LanguageHelper.isEnglish(this)) {
                                    if (Tools.isValidValue(islamicViewModel.prayerList.value!!.get(i).mughribTime?.labelEn!!)) {
                                        mDataBinding?.x?.text = islamicViewModel.prayerList.value!!.get(i).mughribTime?.labelEn!!
                                    }
                                } else if (LanguageHelper.isUrdu(this)) {
                                    if (Tools.isValidValue(islamicViewModel.prayerList.value!!.get(i).mughribTime?.labelUr!!)) {
                                        mDataBinding?.x?.text = islamicViewModel.prayerList.value!!.get(i).mughribTime?.labelUr!!
                                    }
                                }
                            }
                            5 -> {
                                if (Tools.isValidValue(islamicViewModel.prayerList.value!!.get(i).ishaTime?.time!!)) {
                                    mDataBinding?.y?.text = Tools.convertTo12Hour(islamicViewModel.prayerList.value!!.get(i).ishaTime?.time!!)
                                }
                                if (LanguageHelper.isEnglish(this)) {
                                    if (Tools.isValidValue(islamicViewModel.prayerList.value!!.get(i).ishaTime?.labelEn!!)) {
                                        mDataBinding?.x?.text = islamicViewModel.prayerList.value!!.get(i).ishaTime?.labelEn!!
                                    }
                                } else if (LanguageHelper.isUrdu(this)) {
                                    if (Tools.isValidValue(islamicViewModel.prayerList.value!!.get(i).ishaTime?.labelUr!!)) {
                                        mDataBinding?.x?.text = islamicViewModel.prayerList.value!!.get(i).ishaTime?.labelUr!!
                                    }
                                }

                            }

                            else -> {
                                val tomorrowsDate = DateUtils.getNextDate()
                                for (j in 0 until islamicViewModel.prayerList.value!!.size) {
                                    // Only the first entry dated tomorrow is used, because of the
                                    // break below; if none matches, nothing is shown and index
                                    // keeps the value getCurrentPrayerIndex returned.
                                    if (islamicViewModel.prayerList.value != null && islamicViewModel.prayerList.value!!.get(j) != null && islamicViewModel.prayerList.value!!.get(j).date != null && islamicViewModel.prayerList.value!!.get(j).date == tomorrowsDate) {

                                        // Unlike the other branches, this check uses no !! on the
                                        // time, so a missing fajar time on tomorrow's entry skips
                                        // the update instead of throwing.
                                        if (islamicViewModel.prayerList.value!!.get(j) != null && Tools.isValidValue(islamicViewModel.prayerList.value!!.get(j).fajarTime?.time)) {
                                            mDataBinding?.y?.text = Tools.convertTo12Hour(islamicViewModel.prayerList.value!!.get(j).fajarTime?.time!!)
                                            if (LanguageHelper.isEnglish(this)) {
                                                // The label is read from today's entry (index i),
                                                // not tomorrow's (index j); only the time comes from
                                                // tomorrow's entry, so the label shown is today's
                                                // fajar label.
                                                if (Tools.isValidValue(islamicViewModel.prayerList.value!!.get(i).fajarTime?.labelEn!!)) {
                                                    mDataBinding?.x?.text = islamicViewModel.prayerList.value!!.get(i).fajarTime?.labelEn!!
                                                }
                                            } else if (LanguageHelper.isUrdu(this)) {
                                                if (Tools.isValidValue(islamicViewModel.prayerList.value!!.get(i).fajarTime?.labelUr!!)) {
                                                    mDataBinding?.x?.text = islamicViewModel.prayerList.value!!.get(i).fajarTime?.labelUr!!
                                                }

                                            }
                                            // Setting 6 marks that tomorrow's fajar was shown, so
                                            // the check after the loop makes the views visible
                                            // even though the returned index was outside 1..5.
                                            index = 6
                                        }
                                        break
                                    }
                                }
                            }
                        }
                        // Only the first entry whose date equals today is processed; later entries
                        // with the same date are ignored.
                        break
                    }
                }
                // Visibility turns on only when index is 1..5, or 6 after tomorrow's fajar time
                // was shown; it stays 0 when the list is empty or no entry matches today, and a
                // value of 0 or below from getCurrentPrayerIndex that finds no usable tomorrow
                // entry leaves the fields hidden as well.
                if (index >= 1) {
                    mDataBinding?.y?.visibility = View.VISIBLE
                    mDataBinding?.z?.visibility = View.VISIBLE
                    mDataBinding?.x?.visibility = View.VISIBLE
                }
            }
        }catch (ex:Exception){
        }
    }
}
