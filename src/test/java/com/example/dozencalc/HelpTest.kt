/*
 * Opens the help screen from the calculator, checks that its text is rendered and scrollable, and
 * checks that close goes back. Robolectric records started activities instead of running them, so
 * each one is read from the shadow and built by hand from that intent.
 */
package com.example.dozencalc

import android.text.method.ScrollingMovementMethod
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpTest {
    @Test
    fun helpOpensRenderedTextAndCloseReturns() {
        val calc = startCalculator()
        calc.press(R.id.helpfield)
        val opened = shadowOf(calc).nextStartedActivity
        assertEquals(Helpscreen::class.java.name, opened.component!!.className)

        val help = Robolectric.buildActivity(Helpscreen::class.java, opened).setup().get()
        val field = help.findViewById<TextView>(R.id.dozencalc_help)
        assertTrue(field.movementMethod is ScrollingMovementMethod)
        val text = field.text.toString()
        // No angle bracket means the markup became styled text rather than being shown raw.
        assertFalse(text.contains("<"))
        assertTrue(text.trim().lines().size > 1)

        help.findViewById<TextView>(R.id.close).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(help).nextStartedActivity.component!!.className)
    }
}
