/*
 * Runs the calculator in the landscape configuration and checks the scientific keys, the angle
 * unit toggle and the precision spinner. Each result clears first, so no sum builds on the
 * previous one.
 */
package com.example.dozencalc

import android.os.Looper
import android.widget.Spinner
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "land")
class LandscapeTest {
    private lateinit var calc: MainActivity

    @Before
    fun start() {
        calc = startCalculator()
    }

    /** Clears, presses the keys and =, and returns the answer. */
    private fun result(vararg keys: Int) = calc.press(R.id._clear, *keys, R.id._eq)

    @Test
    fun scientificKeys() {
        assertEquals("2;0000", result(R.id._log, R.id._1, R.id._0, R.id._0))
        // 1/4 is 3/12, so 0;3.
        assertEquals("0;3000", result(R.id._recip, R.id._4))
        assertEquals("3;0000", result(R.id._dlg, R.id._8))
        // In radians, sin 90 ≈ 0.894, whose dozenal digits truncate to X889.
        assertEquals("0;X889", result(R.id._sin, R.id._7, R.id._6))
        // The tiny leftover of sin pi falls below the fourth place.
        assertEquals("0;0000", result(R.id._sin, R.id._pi))
    }

    @Test
    fun angleUnitToggles() {
        val angle = calc.findViewById<TextView>(R.id.anglefield)
        assertEquals("rad", angle.text.toString())
        calc.press(R.id._angleu)
        assertEquals("deg", angle.text.toString())
        assertEquals("1;0000", result(R.id._sin, R.id._7, R.id._6))
        assertEquals("0;0000", result(R.id._cos, R.id._7, R.id._6))
        // atan 1 is 45 degrees, which is 39 in dozenal.
        assertEquals("39;0000", result(R.id._atan, R.id._1))
        calc.press(R.id._angleu)
        assertEquals("rad", angle.text.toString())
    }

    @Test
    fun spinnerSetsThePrecision() {
        assertEquals("0;2497", result(R.id._1, R.id._div, R.id._5))
        calc.findViewById<Spinner>(R.id._prec).setSelection(6)
        // Idling the main looper lets the spinner's selection callback run before the next sum.
        shadowOf(Looper.getMainLooper()).idle()
        // 1/5 repeats 2497 in dozenal, so six places give 249724.
        assertEquals("0;249724", result(R.id._1, R.id._div, R.id._5))
    }
}
