package com.norrimex.components

import android.app.Activity
import android.app.AlertDialog
import android.widget.TextView
import com.norrimex.gyanodaya.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoadingDialogTest {
    @Test
    fun buildsNonCancelableDialogShowingLoadingMessage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The class keeps its dialog private and offers no show(): read it the only way there is.
        val dialog = LoadingDialog::class.java.getDeclaredField("dialog").apply { isAccessible = true }.get(LoadingDialog(activity)) as AlertDialog
        dialog.show()
        assertEquals("Loading...", dialog.findViewById<TextView>(R.id.textViewMessage).text.toString())
        assertFalse(shadowOf(dialog).isCancelable)
    }
}
