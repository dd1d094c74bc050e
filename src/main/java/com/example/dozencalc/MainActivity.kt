/*
 * Runs a dozenal calculator screen: each key press appends a token to the expression string probf
 * and copies it into the answer field. The equals key translates the human-dozenal text (X, E,
 * ';') and the function names into the evaluator's forms, evaluates it, converts the result back
 * to dozenal and shows it. The expression survives rotation through the saved instance state,
 * while the angle unit and precision live in the companion object. Scientific keys and the
 * precision spinner are wired up only in landscape.
 */
package com.example.dozencalc

import android.content.Intent
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener {

    public var probf = "" // text shown in the answer field

    override fun onItemSelected(parent: AdapterView<*>, view: View, pos: Int, id: Long) {
        // An item was selected. You can retrieve the selected item using
        // parent.getItemAtPosition(pos)
        precision = pos
        Toast.makeText(getApplicationContext(), pos, Toast.LENGTH_SHORT).show()
        println("HEY")
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
        // Another interface callback
        precision = 4
    }

    /**
     * Only the expression is saved here; currau and precision are companion fields, so they are
     * not part of the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("probf", probf)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The expression typed before a rotation, which recreates the activity
        probf = savedInstanceState?.getString("probf") ?: ""
        findViewById<TextView>(R.id.answerfield).text = probf

        val helpbutton : TextView = findViewById(R.id.helpfield)

        val helpscr = Intent(this, Helpscreen::class.java)

        helpbutton.setOnClickListener{startActivity(helpscr)}


        // Set up the input
        var _0 : Button = findViewById(R.id._0)
        var _1 : Button = findViewById(R.id._1)
        var _2 : Button = findViewById(R.id._2)
        var _3 : Button = findViewById(R.id._3)
        var _4 : Button = findViewById(R.id._4)
        var _5 : Button = findViewById(R.id._5)
        var _6 : Button = findViewById(R.id._6)
        var _7 : Button = findViewById(R.id._7)
        var _8 : Button = findViewById(R.id._8)
        var _9 : Button = findViewById(R.id._9)
        var _X : Button = findViewById(R.id._X)
        var _E : Button = findViewById(R.id._E)
        var _dit : Button = findViewById(R.id._dit)
        // Digits are appended with no spaces, so consecutive presses build one numeral, such as
        // "1X;6"; ';' is the dozenal point and becomes '.' in docalc.
        _0.setOnClickListener{number("0")}
        _1.setOnClickListener{number("1")}
        _2.setOnClickListener{number("2")}
        _3.setOnClickListener{number("3")}
        _4.setOnClickListener{number("4")}
        _5.setOnClickListener{number("5")}
        _6.setOnClickListener{number("6")}
        _7.setOnClickListener{number("7")}
        _8.setOnClickListener{number("8")}
        _9.setOnClickListener{number("9")}
        _X .setOnClickListener{number("X")}
        _E .setOnClickListener{number("E")}
        _dit .setOnClickListener{number(";")}

        var _div : Button = findViewById(R.id._div)
        var _mult : Button = findViewById(R.id._mult)
        var _subt : Button = findViewById(R.id._subt)
        var _add : Button = findViewById(R.id._add)
        var _exp : Button = findViewById(R.id._exp)
        var _sqroot : Button = findViewById(R.id._sqrt)
        // Operators go through operator(), which pads them with spaces, so "12", "+", "5" builds
        // "12 + 5".
        _div.setOnClickListener{operator("/")}
        _mult.setOnClickListener{operator("*")}
        _subt.setOnClickListener{operator("-")}
        _add.setOnClickListener{operator("+")}
        _exp.setOnClickListener{operator("^")}
        _sqroot.setOnClickListener{operator("√")}

        var _eq : Button = findViewById(R.id._eq)
        var _clear : Button = findViewById(R.id._clear)
        var _opar : Button = findViewById(R.id._opar)
        var _cpar : Button = findViewById(R.id._cpar)
        var _back : Button = findViewById(R.id._back)
        var _nega : Button = findViewById(R.id._nega)

        _eq.setOnClickListener{docalc()}
        _clear.setOnClickListener{clearfield()}
        _opar.setOnClickListener{operator("(")}
        _cpar.setOnClickListener{operator(")")}
        _back.setOnClickListener{backup()}
        // The negative sign gets a leading space but none after it, so it attaches to the digits
        // that follow: "3", "-", negative, "5" gives "3 -  -5".
        _nega.setOnClickListener{number(" -")}

        val configuration = getResources().getConfiguration()

// Checks the orientation of the screen
        if (configuration.orientation == ORIENTATION_LANDSCAPE) {

            var _sine : Button = findViewById(R.id._sin)
            var _cosine : Button = findViewById(R.id._cos)
            var _tangent : Button = findViewById(R.id._tan)
            var _asine : Button = findViewById(R.id._asin)
            var _acosine : Button = findViewById(R.id._acos)
            var _atangent : Button = findViewById(R.id._atan)
            var _recipr : Button = findViewById(R.id._recip)
            var _pi : Button = findViewById(R.id._pi)
            var _eul : Button = findViewById(R.id._eul)
            var _log : Button = findViewById(R.id._log)
            var _logx : Button = findViewById(R.id._logx)
            var _ln : Button = findViewById(R.id._ln)
            var _dlg : Button = findViewById(R.id._dlg)
            var _angleu: Button = findViewById(R.id._angleu)
            // The unit is kept across rotations, so the field shows it rather than the layout's "rad".
            findViewById<TextView>(R.id.anglefield).text = currau

            _sine.setOnClickListener{operator("sin")}
            _cosine.setOnClickListener{operator("cos")}
            _tangent.setOnClickListener{operator("tan")}
            _asine.setOnClickListener{operator("asin")}
            _acosine.setOnClickListener{operator("acos")}
            _atangent.setOnClickListener{operator("atan")}
            _recipr.setOnClickListener{operator("recip")}
            // These constants are inserted as spaced tokens written in dozenal with ';' as the
            // point, so docalc converts them the same way as typed numbers.
            _pi.setOnClickListener{operator("3;18480949")}
            _eul.setOnClickListener{operator("2;87523606")}
            _log.setOnClickListener{operator("log")}
            _logx.setOnClickListener{operator("logx")}
            _ln.setOnClickListener{operator("ln")}
            _dlg.setOnClickListener{operator("dlg")}
            _angleu.setOnClickListener{angleunit()}

            // Spinner precision
            var _prec : Spinner = findViewById(R.id._prec)

            // Application of the Array to the Spinner
            val precind = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "X", "E", "10")
            var spinnerArrayAdapter : ArrayAdapter<String> = ArrayAdapter(
                this, android.R.layout.simple_spinner_dropdown_item, precind
            )
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            _prec.setAdapter(spinnerArrayAdapter)
            // Index 4 matches the default value of precision.
            _prec.setSelection(4)

            _prec.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    // An item was selected. You can retrieve the selected item using
                    // parent.getItemAtPosition(pos)
                    precision = pos
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // Another interface callback
                    precision = 4
                }
            })
        }

    }
    /**
     * Toggles between "rad" and "deg" and updates the label; any other value of currau is left
     * unchanged.
     */
    fun angleunit() {
        if(currau == "rad")
        {
            currau = "deg"
            var anglef : TextView = findViewById(R.id.anglefield)
            anglef.text = "deg"

        }else if(currau == "deg"){
            currau = "rad"
            var anglef : TextView = findViewById(R.id.anglefield)
            anglef.text = "rad"
        }
    }
    fun backup(){
        // A single trailing space is dropped first, then one more character. "12 + " becomes "12
        // +" and then "12 ", so one press removes an operator; "12" becomes "1".
        probf = this.probf.replace(Regex(" $"), "")
        if (probf.length > 0) {
            probf = probf.substring(0, probf.length - 1)
        }
        val aField: TextView = findViewById(R.id.answerfield)
        aField.text = probf
    }
    /**
     * Appends the text as it is, with no spacing, and refreshes the field.
     */
    fun number(a: String) {
        probf += a
        val aField: TextView = findViewById(R.id.answerfield)
        aField.text = probf
    }
    /**
     * Wraps the token in spaces so that it stays separate from the numbers on either side.
     */
    fun operator(a: String) {
        probf += " "
        probf += a
        probf += " "
        val aField: TextView = findViewById(R.id.answerfield)
        aField.text = probf
    }
    /**
     * The result is left in probf, so later key presses continue from it; after an error, probf
     * starts empty.
     */
    fun docalc() {

        //From human-dozenal to regular dozenal
        probf = probf.replace('X', 'a')
        probf = probf.replace('E', 'b')
        probf = probf.replace(';', '.')

        // Rename functions into the forms the evaluator expects
        probf = probf.replace("√", "sqrt")
        // The order matters: "acos", "asin" and "atan" are renamed before "tan", since renaming
        // "tan" first would turn "atan" into "atzn". Afterwards no function name contains the
        // letter 'a', which by now stands for the digit X.
        probf = probf.replace("acos", "zcos")
        probf = probf.replace("asin", "zsin")
        probf = probf.replace("atan", "ztzn")
        probf = probf.replace("tan", "tzn")

        // Any RuntimeException thrown while evaluating becomes NaN, so it ends in the "Error"
        // branch below.
        var inter = try { meval.eval(probf) } catch (e: RuntimeException) { Double.NaN }
        // An expression that can't be read, or a result with no digits (NaN, infinity), shows
        // "Error" and leaves the expression empty.
        if (!inter.isFinite()) { probf = ""; findViewById<TextView>(R.id.answerfield).text = "Error"; return }
        probf = baseconv.dozenalize(inter.toString()) // Now we have regular dozenal

        //Back to human-dozenal
        probf = probf.replace('a', 'X')
        probf = probf.replace('b', 'E')
        probf = probf.replace('.', ';')


        val aField: TextView = findViewById(R.id.answerfield)

        aField.text = probf
    }
    /**
     * Empties both the expression and the displayed text.
     */
    fun clearfield() {
        probf = ""
        val aField: TextView = findViewById(R.id.answerfield)
        aField.text = probf
    }

    companion object {
        @JvmField
        var currau = "rad"
        // ValuePrecision
        @JvmField
        var precision = 4
    }
}
