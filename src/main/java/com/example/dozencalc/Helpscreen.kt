/*
 * Shows the calculator's help screen, rendering the HTML help string into a scrolling TextView,
 * with a Close button that returns to the MainActivity already on the stack.
 */
package com.example.dozencalc

import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat

class Helpscreen : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.content_helpscreen)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val helpfield : TextView = findViewById(R.id.dozencalc_help)
        // The movement method lets the TextView scroll its own text when the help is longer than
        // the view.
        helpfield.setMovementMethod(ScrollingMovementMethod())

        // The help string resource holds HTML markup, which is parsed into styled text before
        // display.
        helpfield.text = HtmlCompat.fromHtml(getString(R.string.dozencalc_help), HtmlCompat.FROM_HTML_MODE_LEGACY)

        val closebutton : Button = findViewById(R.id.close)
        // Close brings back the MainActivity below, with its expression, rather than stacking a new one.
        val mainscr = Intent(this, MainActivity::class.java)
        mainscr.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        closebutton.setOnClickListener{startActivity(mainscr)}
    }

}
