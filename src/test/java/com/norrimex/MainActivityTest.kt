/*
 * Checks that a freshly set-up MainActivity shows homeFragment as its nav host's current
 * destination and declares AppTheme as its theme.
 */
package com.norrimex

import androidx.navigation.fragment.NavHostFragment
import com.norrimex.gyanodaya.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsWithThemeAndGraph() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.homeFragment, host.navController.currentDestination!!.id)
        // themeResource comes from the activity's package info, so it reflects the declared theme,
        // not one set at runtime.
        assertEquals(R.style.AppTheme, activity.packageManager.getActivityInfo(activity.componentName, 0).themeResource)
    }
}
