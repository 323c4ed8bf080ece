package tech.lorveria.weg

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tech.lorveria.weg.api.WegApiClient
import tech.lorveria.weg.ui.MainActivity

/**
 * Starts Weg under Robolectric, its host here: WegApplication and MainActivity from the manifest,
 * with WegApiClient pointed at -Dweg.url, then prints what the first screen shows. The README's
 * "Start" runs it; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun start() {
        WegApiClient.baseUrl = System.getProperty("weg.url", WegApiClient.baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println(shown(activity.window.decorView).joinToString("\n", "── Weg shows ──\n"))
    }

    private fun shown(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.ifEmpty { view.hint ?: "" }.toString()).filter { it.isNotBlank() }
        else -> emptyList()
    }
}
