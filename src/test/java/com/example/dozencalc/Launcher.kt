package com.example.dozencalc

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as a phone's launcher does, with Robolectric standing in for the phone, presses the
 * keys named by their labels in -Dkeys (space-separated), follows each screen that a press opens,
 * and prints the text fields of the last screen. -Dqualifiers=land gives the landscape screen.
 * Not a test: run it with `mvn -q test -Dtest=Launcher -Dkeys="1 + 2 ="`.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun start() {
        System.getProperty("qualifiers")?.let { RuntimeEnvironment.setQualifiers(it) }
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        var activity = open(app.packageManager.resolveActivity(launch, 0)!!.activityInfo.name, launch)
        for (key in System.getProperty("keys", "").split(" ").filter { it.isNotEmpty() }) {
            views(activity).first { it is TextView && it.text.toString() == key }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { activity = open(it.component!!.className, it) }
        }
        for (field in views(activity).filter { it is TextView && it !is Button && it.id != View.NO_ID }) {
            println(activity.resources.getResourceEntryName(field.id) + ": " + (field as TextView).text)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(name: String, intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()

    private fun views(activity: Activity): List<View> = tree(activity.findViewById(android.R.id.content))

    private fun tree(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { tree(view.getChildAt(it)) } else emptyList()
}
