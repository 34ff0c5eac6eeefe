/*
 * Checks ActivityModalBinding: inflate builds the modal layout with its views in place, and bind
 * on a bare view that lacks them returns null rather than a binding.
 */
package com.main.databinding

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ViewBindingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun inflateBindsTheLayoutsViews() {
        val binding = ActivityModalBinding.inflate(LayoutInflater.from(context))
        assertNotNull(binding)
        // The clipping view must be the direct parent of the fragment placeholder, so the
        // binding's fields come from one inflated tree.
        assertSame(binding.clippingView, binding.fragmentPlaceholder.parent)
    }

    @Test
    fun bindGivesNullWhenAViewIsMissing() {
        assertNull(ActivityModalBinding.bind(FrameLayout(context)))
    }
}
