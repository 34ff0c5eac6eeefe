package com.main.pages.mainpager

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

private const val PAGER_POSITION = "mainPagerAdapterPosition"

/** A page of the main pager. */
interface IMainPagerFragment {
    /** The page's position in the pager, or null when it is not a pager page. */
    val mainPagerAdapterPosition: Int?

    /** Called when the pager selects this page. */
    fun onPageVisible()
}

/** Keeps the pager position in the arguments, so it survives recreation of the fragment. */
fun Fragment.applyPagerPosition(position: Int?) {
    if (position != null) arguments = (arguments ?: bundleOf()).apply { putInt(PAGER_POSITION, position) }
}

fun Fragment.pagerPositionFromArguments(): Int? =
    arguments?.takeIf { it.containsKey(PAGER_POSITION) }?.getInt(PAGER_POSITION)
