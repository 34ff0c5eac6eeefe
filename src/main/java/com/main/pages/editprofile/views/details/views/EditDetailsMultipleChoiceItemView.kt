/*
 * Shows one profile detail row whose value is a set of chosen options, and lets the user change
 * that set in a dialog. onBindView stores the builder and calls init, which draws the title, icon,
 * lock state and summary text. Tapping the row opens a grid dialog for interest categories and a
 * list dialog otherwise, both seeded with the positions of the current selection in options. The
 * dialog reports back through onResult, which turns positions into option pairs, stores them on
 * the builder, posts the option keys when they differ from the initial selection, and redraws the
 * summary.
 */
package com.main.pages.editprofile.views.details.views

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.components.dialogs.MultipleListDialogResult
import com.main.components.dialogs.dialoginput.CDialogInputChoiceMultipleGrid
import com.main.components.dialogs.dialoginput.CDialogInputChoiceMultipleList
import com.main.components.dialogs.dialoginput.CDialogInputSuper
import com.main.components.dialogs.dialoginput.views.DialogInputActionGridItem
import com.main.components.dialogs.dialoginput.views.DialogInputActionItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.EditDetailsMultipleChoiceViewBinding
import com.main.devutilities.MapEntry
import com.main.devutilities.extensions.joinToCommaSeparatedStringWithAmpersand
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.setImageDrawable
import com.main.models.meta.profilemeta.ProfileMeta

class EditDetailsMultipleChoiceItemView(context: Context) : EditDetailsItemSuper<EditDetailsMultipleChoiceViewBinding>(context),
  MultipleListDialogResult {
  /**
   * Builder bound last; it also carries the live currentSelection, so onResult writes the user's
   * edits onto the builder itself.
   */
  private var data: EditDetailsMultipleChoiceBuilder? = null

  private fun cellStateChanged() {
    setSelection()
  }

  private fun onItemClick() {
    // Locked rows open no dialog.
    if (data?.deactivated == true) { return }

    if (ProfileMeta.isInterestCategory(data?.key)) {
      // Each selected pair is passed as its position in options, e.g. options [a, b, c] with
      // selection [c] gives [2].
      CDialogInputChoiceMultipleGrid.showDialog(
        context,
        ProfileMeta.getIconForCategory(data?.key),
        data?.label,
        data?.maxLimit,
        data?.options?.mapTo(ArrayList<DialogInputActionItem.Builder>()) { DialogInputActionGridItem.Builder(it.second, ProfileMeta.getIconForOption(data?.key, it.first)) } ?: arrayListOf(),
        data?.currentSelection?.mapTo(ArrayList<Int>()) { data?.options?.indexOf(it) ?: 0 },
        // Asks for confirmation before closing when the selection was changed
        { dialog: CDialogInputSuper<*>, closing: Boolean ->
          if (closing && dialog.hasChanged()) {
            dialog.showConfirmDialog(true)
            // Returning false keeps the dialog open while the confirmation is shown; true lets it
            // close.
            false
          } else {
            true
          }
        },
        this,
      )
    } else {
      CDialogInputChoiceMultipleList.showDialog(
        context,
        ProfileMeta.getIconForCategory(data?.key),
        data?.label,
        data?.maxLimit,
        data?.options?.mapTo(ArrayList<String>()) { it.second } ?: arrayListOf(),
        data?.currentSelection?.mapTo(ArrayList<Int>()) { data?.options?.indexOf(it) ?: 0 },
        // Asks for confirmation before closing when the selection was changed
        { dialog: CDialogInputSuper<*>, closing: Boolean ->
          if (closing && dialog.hasChanged()) {
            dialog.showConfirmDialog(true)
            // Same rule as the grid dialog: an unconfirmed change blocks closing.
            false
          } else {
            true
          }
        },
        this,
      )
    }
  }

  /**
   * A locked row shows a lock instead of the chevron and stops taking clicks or focus.
   */
  private fun setDisabledState(isDisabled: Boolean) {
    val iconRes: Int
    val enabled: Boolean

    if (isDisabled) {
      iconRes = R.drawable.ic_library_lock
      enabled = false
    } else {
      iconRes = R.drawable.ic_library_chevron_right
      enabled = true
    }

    binding.chevronIconView.setImageDrawable(iconRes)
    binding.editDetailsFrame.isClickable = enabled
    binding.editDetailsFrame.isFocusable = enabled
  }

  /**
   * Redraws the summary text and its styling from currentSelection, whose pairs hold a key in
   * first and a label in second.
   */
  private fun setSelection() {
    val selection = data?.currentSelection?.map {
      MapEntry(it.first, it.second)
    }?.toCollection(ArrayList())

    // Null or empty selections get the bold, toggled style and a gradient chevron to mark the row
    // as unfilled.
    if (selection.isNullOrEmpty()) {
      binding.detailsSelectionView.isToggled = true
      binding.detailsSelectionView.typeface = Typeface.DEFAULT_BOLD
      binding.chevronIconView.setGradient(R.color.theme_gradient_theme_start, R.color.theme_gradient_theme_end)
    } else {
      binding.detailsSelectionView.isToggled = false
      binding.detailsSelectionView.typeface = Typeface.DEFAULT
      binding.chevronIconView.setColor(R.color.cc_icon_light)
    }

    // Labels are joined in selection order, for example ["Cats", "Dogs", "Fish"] becomes one comma
    // and ampersand list.
    val nameSelection = selection?.map { it.value as String }?.joinToCommaSeparatedStringWithAmpersand(context)

    // The incomplete text with the lowercased label appears only when currentSelection is null; an
    // empty list still goes through the join.
    binding.detailsSelectionView.text = nameSelection ?: R.string.edit___details___incomplete.resToStringNN(context).format(data?.label?.lowerCase())
  }

  override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): EditDetailsMultipleChoiceViewBinding {
    return EditDetailsMultipleChoiceViewBinding.inflate(layoutInflater, parent, attachToParent)
  }

  fun init(data: EditDetailsMultipleChoiceBuilder) {
    // A selection already on the builder wins over initialSelection, so rebinding keeps earlier
    // edits.
    this.data?.currentSelection = data.currentSelection ?: data.initialSelection

    setDisabledState(data.deactivated)

    binding.detailsTitleView.text = data.label
    binding.detailsIconView.setImageDrawable(ProfileMeta.getIconForCategory(this@EditDetailsMultipleChoiceItemView.data?.key))

    setSelection()
  }

  override fun onAfterViews() {
    binding.detailsSelectionView.setHasTransparentTextColor(
      true,
      R.color.cc_text_light.resToColorNN(context)
    )

    binding.chevronIconView.setImageDrawable(R.drawable.ic_library_chevron_right)

    binding.editDetailsFrame.setOnClickListener { onItemClick() }
  }

  override fun onBindView(builder: GroupieItemBuilder, position: Int) {
    builder as EditDetailsMultipleChoiceBuilder
    // Binding an equal builder again skips init, so the row is not redrawn on repeated binds.
    if (data != builder) {
      data = builder
      init(builder)
    }
  }

  override fun onResult(result: ArrayList<Int>?) {
    val selected = result?.let {
      // Positions become pairs in options order, e.g. result [2, 0] with options [a, b, c] gives
      // [a, c].
      data?.options?.filterIndexedTo(ArrayList()) { idx, _ -> it.contains(idx) }
    }

    // An unchanged selection needs no post or redraw.
    data?.currentSelection?.let { if (it == selected) { return } }
    data?.currentSelection = selected

    // With no initialSelection the change always counts as new and is posted.
    val isInitial = data?.initialSelection?.let { it == data?.currentSelection } ?: false
    if (!isInitial) {
      data?.key?.let {
        val optionKeys = data?.currentSelection?.map { option -> option.first }
        // Only the option keys, not their labels, are sent.
        postDetail(it, optionKeys)
      }
    }

    cellStateChanged()
  }
}
