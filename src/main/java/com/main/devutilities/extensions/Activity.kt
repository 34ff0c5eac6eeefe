/*
 * Safe casts: the context's activity, or the fragment itself, is cast to the app's base types,
 * giving null for any other type.
 */
package com.main.devutilities.extensions

import android.content.Context
import androidx.fragment.app.Fragment
import com.main.activities.BaseActivity
import com.main.activities.BaseFragmentActivity
import com.main.pages.BaseFragment

fun Context.asBaseActivity(): BaseActivity<*>? = asActivity() as? BaseActivity<*>

fun Context.asBaseFragmentActivity(): BaseFragmentActivity<*>? = asActivity() as? BaseFragmentActivity<*>

fun Fragment.asBaseFragment(): BaseFragment<*>? = this as? BaseFragment<*>
