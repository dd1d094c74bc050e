/*
 * Drives MainActivity by clicking keys under Robolectric and checks the answer field's text. Each
 * test starts from startCalculator, and press clicks views by id in order and then reads the
 * field. Keys build one expression until _clear, so tests that reuse calc clear before a new sum.
 */
package com.example.dozencalc

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Starts MainActivity from the launcher intent, as the manifest makes the phone do, in rad and precision 4. */
fun startCalculator(): MainActivity {
    // These are shared companion values, so resetting them before launch keeps an earlier test's
    // angle unit or precision from leaking in.
    MainActivity.currau = "rad"
    MainActivity.precision = 4
    val app = RuntimeEnvironment.getApplication()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    // Fails if the launcher intent resolves to any other activity.
    assertEquals(MainActivity::class.java.name, launch.component!!.className)
    return Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
}

/** Presses the keys, then returns the answer field. */
fun MainActivity.press(vararg keys: Int): String {
    keys.forEach { findViewById<TextView>(it).performClick() }
    return findViewById<TextView>(R.id.answerfield).text.toString()
}

@RunWith(RobolectricTestRunner::class)
class CalculatorTest {
    private lateinit var calc: MainActivity

    @Before
    fun start() {
        calc = startCalculator()
    }

    @Test
    fun keysEnterTheExpression() {
        // Operators are echoed with spaces around them, and the point key shows as a semicolon.
        assertEquals("1X + E;6", calc.press(R.id._1, R.id._X, R.id._add, R.id._E, R.id._dit, R.id._6))
        assertEquals(" -5", calc.press(R.id._clear, R.id._nega, R.id._5))
    }

    @Test
    fun equalsShowsTheDozenalResult() {
        // 1X + E;6 is 22 + 11.5 = 33.5, which is 2·12 + 9 and a half, so 29;6 padded to four
        // places.
        assertEquals("29;6000", calc.press(R.id._1, R.id._X, R.id._add, R.id._E, R.id._dit, R.id._6, R.id._eq))
        // 2 ^ 3 ^ 2 is 2^9 = 512 = 3·144 + 6·12 + 8, hence 368.
        assertEquals("368;0000", calc.press(R.id._clear, R.id._2, R.id._exp, R.id._3, R.id._exp, R.id._2, R.id._eq))
        assertEquals("-3;0000", calc.press(R.id._clear, R.id._nega, R.id._5, R.id._add, R.id._2, R.id._eq))
    }

    @Test
    fun resultsBeyondENotationStayPlain() {
        // 0;01 times 0;1 is 1/1728, which lands in the third dozenal place.
        assertEquals("0;0010", calc.press(R.id._0, R.id._dit, R.id._0, R.id._1, R.id._mult, R.id._0, R.id._dit, R.id._1, R.id._eq))
        val thousand = intArrayOf(R.id._1, R.id._0, R.id._0, R.id._0)
        calc.press(R.id._clear, *thousand, R.id._mult, *thousand, R.id._mult, R.id._X)
        // 1728 · 1728 · 10 prints as X and six zeros, with no fraction or exponent.
        assertEquals("X000000", calc.press(R.id._eq))
        assertEquals("1000000000", calc.press(R.id._clear, *thousand, R.id._mult, *thousand, R.id._mult, *thousand, R.id._eq))
    }

    @Test
    fun unreadableOrNonFiniteShowsError() {
        assertEquals("Error", calc.press(R.id._1, R.id._add, R.id._eq))
        assertEquals("Error", calc.press(R.id._sqrt, R.id._nega, R.id._4, R.id._eq))
        // After an Error, the next digit replaces the field instead of being appended to it.
        assertEquals("5", calc.press(R.id._5))
    }

    @Test
    fun rotationKeepsTheExpressionAndAngleUnit() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().press(R.id._1, R.id._add, R.id._2)
        // The angle key is pressed after switching to landscape, and each recreate must keep both
        // the typed 1 + 2 and the toggled unit.
        RuntimeEnvironment.setQualifiers("+land")
        controller.recreate().get().press(R.id._angleu)
        val turned = controller.recreate().get()
        assertEquals("deg", turned.findViewById<TextView>(R.id.anglefield).text.toString())
        assertEquals("3;0000", turned.press(R.id._eq))
    }

    @Test
    fun clearEmptiesTheField() {
        assertEquals("", calc.press(R.id._1, R.id._add, R.id._clear))
    }

    @Test
    fun backspaceTakesBackOneSymbol() {
        assertEquals("12 ", calc.press(R.id._1, R.id._2, R.id._add, R.id._back))
        // Backspace on an empty field leaves it empty.
        assertEquals("", calc.press(R.id._clear, R.id._back))
    }
}
