package com.main.pages.account.manage

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import com.main.R
import com.main.activities.main.MainActivity
import com.main.pages.mainpager.MainPagerFragment
import com.main.testing.RunningApp
import com.main.testing.allViews
import com.main.testing.finger
import com.main.testing.tap
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** A logged-in start with the menu tab picked; taps go to the texts a member reads on the page in front. */
class MenuTab(val run: RunningApp, name: String = "amira") {
    val main: MainActivity = run.startLoggedIn(name).also {
        run.tap(it.requireViewById(R.id.menu))
    }

    /** The page in front: the pager's page, or the page pushed over the pager. */
    val page: Fragment? get() = main.currentFragment.let { (it as? MainPagerFragment)?.current ?: it }

    /** The view on the page in front that shows the text of [res], once drawn. */
    fun textView(res: Int): TextView {
        val text = main.getString(res)
        val shows = { v: View -> v is TextView && v.isShown && v.text.toString() == text }
        var found: View? = null
        var step = 1
        try {
            run.waitUntil(10_000) {
                // the looper's clock moves on, so that frames lay out the lists
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                // a dialog shows over the page, in the window's own views
                found = find(page!!.requireView(), shows) ?: find(main.window.decorView, shows)
                // else the member scrolls the lists on, one item at a time
                if (found == null) scroll(page!!.requireView(), step++)
                found != null
            }
        } catch (e: IllegalStateException) {
            error("no \"$text\" on $page\n" + dump(main.window.decorView, ""))
        }
        return found as TextView
    }

    /** Taps the nearest clickable view around the text of [res] by finger, found after the half second the app keeps between taps. */
    fun tap(res: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        var view: View = textView(res)
        while (!view.hasOnClickListeners()) view = view.parent as View
        run.finger(view)
    }

    /** Taps the texts of [rows] one after another and waits until a [T] is in front. */
    inline fun <reified T : Fragment> open(vararg rows: Int): T {
        rows.forEach { tap(it) }
        run.waitUntil { page is T }
        return page as T
    }

    private fun scroll(view: View, step: Int) {
        find(view) {
            when (it) {
                is RecyclerView -> (it.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(step % maxOf(1, it.adapter?.itemCount ?: 1), 0)
                is ListView -> it.setSelection(step % maxOf(1, it.count))
            }
            false
        }
    }

    companion object {
        fun dump(v: View, indent: String): String = indent + v.javaClass.simpleName + " " + v.visibility + " " + v.width + "x" + v.height + " att=" + v.isAttachedToWindow + " " + ((v as? TextView)?.text ?: "") + "\n" +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString("") { dump(g.getChildAt(it), "$indent  ") } } ?: "") + ((v as? RecyclerView)?.let { "${indent}adapter=${it.adapter?.itemCount} lm=${it.layoutManager}\n" } ?: "")

        fun find(view: View, match: (View) -> Boolean): View? = view.allViews().firstOrNull(match)
    }
}
