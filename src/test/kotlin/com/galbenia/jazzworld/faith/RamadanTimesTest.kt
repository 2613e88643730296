package com.galbenia.jazzworld.faith

import app.ramadan.formatAftar
import app.ramadan.formatDate
import app.ramadan.formatSehr
import com.galbenia.jazzworld.appmodels.islamic.SehrAftarModel
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

/** Sehr/iftar rows of the Ramadan timetable as the screens show them. */
class RamadanTimesTest {

    @Test
    fun sehrIftarRowIsShownIn12HourTimeAndShortDate() {
        val row = SehrAftarModel(date = "2026-02-20", sehr = "05:12:00", aftar = "18:04:00")
        assertEquals("5:12 AM", formatSehr(row))
        assertEquals("6:04 PM", formatAftar(row))
        assertEquals("", formatSehr(SehrAftarModel(sehr = "")))
        val saved = Locale.getDefault()
        Locale.setDefault(Locale.ENGLISH)
        try {
            assertEquals("Fri 20 Feb", formatDate(row.date!!))
        } finally {
            Locale.setDefault(saved)
        }
    }
}
