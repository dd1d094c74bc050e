/*
 * Calls meval.eval and baseconv directly, without an activity. Both read MainActivity's shared
 * angle unit and precision, so reset restores rad and 4 before every test.
 */
package com.example.dozencalc

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test

class EvaluatorTest {
    @Before
    fun reset() {
        MainActivity.currau = "rad"
        MainActivity.precision = 4
    }

    private fun eval(expression: String) = meval.eval(expression)

    @Test
    fun operatorsBindAsStated() {
        assertEquals(7.0, eval("1 + 2 * 3"), 0.0)
        assertEquals(1.0, eval("8 / 4 - 1"), 0.0)
        // Powers group right to left: 2^(3^2) = 512, not 64.
        assertEquals(512.0, eval("2 ^ 3 ^ 2"), 0.0)
        // Unary minus applies after the power, giving -(2^2).
        assertEquals(-4.0, eval("-2^2"), 0.0)
        assertEquals(9.0, eval("(1 + 2) * 3"), 0.0)
    }

    @Test
    fun literalsAreDozenal() {
        // ab is 10·12 + 11 = 131.
        assertEquals(131.0, eval("ab"), 0.0)
        assertEquals(1.5, eval("1.6"), 0.0)
    }

    @Test
    fun functionsTakeOneFactor() {
        // sqrt takes only the 4, so the result is 2 + 5.
        assertEquals(7.0, eval("sqrt 4+5"), 0.0)
        // Dozenal 100 is 144, so log is base twelve here, while logx on 84 (= 100) gives 2.
        assertEquals(2.0, eval("log 100"), 1e-12)
        assertEquals(2.0, eval("logx 84"), 1e-12)
        assertEquals(3.0, eval("dlg 8"), 1e-12)
    }

    @Test
    fun degreesApplyToTrigInputAndInverseOutput() {
        MainActivity.currau = "deg"
        // 76 is 90 and 39 is 45, both taken as degrees.
        assertEquals(1.0, eval("sin 76"), 1e-12)
        assertEquals(1.0, eval("tzn 39"), 1e-12)
        assertEquals(60.0, eval("zcos 0.6"), 1e-9)
        assertEquals(90.0, eval("zsin 1"), 1e-9)
        MainActivity.currau = "rad"
        assertEquals(Math.PI / 2, eval("zsin 1"), 1e-12)
    }

    @Test
    fun badInputThrows() {
        assertThrows(RuntimeException::class.java) { eval("foo 1") }
        assertThrows(RuntimeException::class.java) { eval("1 2") }
    }

    @Test
    fun decimalizeReadsSignAndFraction() {
        assertEquals(-1.5, baseconv.decimalize("-1.6"), 0.0)
        // 0;16 is 1/12 + 6/144 = 0.125.
        assertEquals(0.125, baseconv.decimalize("0.16"), 0.0)
    }

    @Test
    fun dozenalizeKeepsSignAndTruncatesToPrecision() {
        assertEquals("-0;6000", baseconv.dozenalize("-0.5"))
        MainActivity.precision = 2
        // 10.99 becomes a;b and then a in the next place, cut off rather than rounded.
        assertEquals("a;ba", baseconv.dozenalize("10.99"))
    }
}
