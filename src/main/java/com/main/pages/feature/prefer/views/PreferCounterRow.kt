/*
 * Draws a counter row that puts how many optional fields are filled next to how many there are in
 * total. The Builder carries both counts. onBindView formats each number, wraps it with
 * isolateAuto and fills the template, which is also passed through isolateAuto.
 */
package com.main.pages.feature.prefer.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.main.R
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.PreferCounterRowBinding
import com.main.devutilities.extensions.formatNumber
import com.main.devutilities.extensions.isolateAuto
import com.main.devutilities.extensions.resToStringNN
import java.io.Serializable

class PreferCounterRow(context: Context) :
    GroupieItem<PreferCounterRowBinding>(context) {
    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): PreferCounterRowBinding {
        return PreferCounterRowBinding.inflate(layoutInflater, parent, attachToParent)!!
    }

    override fun onBindView(item: GroupieItemBuilder, position: Int) {
        val item = item as Builder


        // The template is isolated before formatting, and each number is isolated separately, so
        // each piece goes in already wrapped.
        val template = R.string.feature___prefer___optional__fields__selected.resToStringNN(context).isolateAuto()

        val countFilled = item.countFilled.formatNumber().isolateAuto()
        val countTotal = item.countTotal.formatNumber().isolateAuto()

        // Arguments fill the template in order, countFilled first and countTotal second. For
        // example, 3 and 10 fill the first and second slots.
        binding.counterTextView.text = String.format(template, countFilled, countTotal)
    }

    class Builder(
        var countFilled: Int, var countTotal: Int
    ) :
        GroupieItemBuilder(), Serializable {
        @LayoutRes
        override val layoutRes: Int = R.layout.prefer_counter_row
        override fun createView(context: Context): GroupieItem<*> = PreferCounterRow(context)

        companion object {
            // A fixed serialVersionUID lets stored instances of this Builder deserialize across
            // builds as long as its fields stay compatible.
            private const val serialVersionUID = 6126845889481354806L
        }
    }
}
