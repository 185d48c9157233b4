/*
 * Shows a LoadingDialog and checks, through Robolectric's record of the latest dialog, three
 * things: it is showing with Loading... in its message view, it cannot be cancelled, and dismiss()
 * closes it.
 */
package com.norrimex.components

import android.app.Activity
import android.widget.TextView
import com.norrimex.gyanodaya.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoadingDialogTest {
    @Test
    fun showsNonCancelableLoadingMessageUntilDismissed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val loading = LoadingDialog(activity)
        loading.show()
        // The latest dialog shown in this test is the one LoadingDialog created.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Loading...", dialog.findViewById<TextView>(R.id.textViewMessage).text.toString())
        assertFalse(shadowOf(dialog).isCancelable)
        loading.dismiss()
        assertFalse(dialog.isShowing)
    }
}
