package com.galbenia.jazzworld

import android.app.Application
import android.content.ComponentName
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's binding mapper: each layout it lists is bound by the tag on its root, and only by that tag. */
@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {

    private val mapper = DataBinderMapperImpl()

    private fun host(): AppCompatActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, AppCompatActivity::class.java))
        return Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @Test
    fun everyListedLayoutCarriesTheTagItIsBoundBy() {
        val activity = host()
        val parent = FrameLayout(activity)
        val layouts = R.layout::class.java.fields.filter { mapper.getLayoutId("layout/${it.name}_0") == it.getInt(null) }
        assertTrue(layouts.size >= 177)
        val unbound = layouts.filter {
            val root = LayoutInflater.from(activity).inflate(it.getInt(null), parent, false)
            mapper.getDataBinder(null, root, it.getInt(null)) == null
        }
        assertEquals(emptyList<String>(), unbound.map { it.name })
    }

    @Test
    fun aRootTaggedForAnotherLayoutIsRefused() {
        val activity = host()
        val root = LayoutInflater.from(activity).inflate(R.layout.activity_support, FrameLayout(activity), false)
        assertNotNull(DataBindingUtil.bind(root, R.layout.activity_support))
        // the support layout's former tag (another layout's name)
        root.tag = "layout/support_activity_0"
        try {
            mapper.getDataBinder(null, root, R.layout.activity_support)
            fail("a root tagged for another layout was bound")
        } catch (e: IllegalArgumentException) {
            assertTrue(e.message!!.contains("activity_support"))
        }
    }
}
