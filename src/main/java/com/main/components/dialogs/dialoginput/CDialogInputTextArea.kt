/*
 * Shows a multi-line text area dialog over a base activity, built and shown by its companion in
 * the same way as the single-line dialog. Validation is three-valued: setValid takes a Valid
 * value, and valid reads it back from the text area. The commit button label can be set. The frame
 * follows keyboard insets instead of a fixed margin, and input focus is requested whenever the
 * views are ready. Debounced text edits are exposed through setTextListener, and scrollToBottom
 * moves the scroll view down for long input.
 */
package com.main.components.dialogs.dialoginput

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.main.R
import com.main.components.inputs.enums.CInputThemeColors
import com.main.databinding.ComponentDialogInputTextAreaBinding
import com.main.devutilities.Valid
import com.main.devutilities.extensions.asBaseActivity
import com.main.devutilities.extensions.resToString
import com.main.devutilities.extensions.setTextOrGone
import com.main.extensions.androidx.core.view.applyKeyboardInsets
import com.main.threads.AppIO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class CDialogInputTextArea(context: Context) :
	CDialogInputSuper<ComponentDialogInputTextAreaBinding>(context) {

	companion object {
		/**
		 * Same null return as the single-line dialog when the activity is missing, finishing or
		 * destroyed. commitButtonText defaults to the save action string resolved from the given
		 * context, and whatever value arrives is passed to setTextOrGone for the save button.
		 */
		fun showDialog(
			context: Context?,
			@DrawableRes illustration: Int? = null,
			title: String?,
			initialDescription: String? = null,
			placeholderText: String? = null,
			helperText: String? = null,
			enabled: Boolean = true,
			commitButtonText: String? = R.string.component___options_menu___action__save.resToString(
				context
			),
			cancelAction: ((CDialogInputSuper<*>, Boolean) -> Boolean)? = null,
			resultListener: (CDialogInputTextArea, String?) -> Unit
		): CDialogInputTextArea? {
			val baseActivity = context?.asBaseActivity() ?: return null
			if (baseActivity.isFinishing || baseActivity.isDestroyed) return null
			val dialog = CDialogInputTextArea(context).apply {
				layoutParams = FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT
				)
				setup(
					icon = illustration,
					title = title,
					initialDescription = initialDescription,
					placeholderText = placeholderText,
					helperText = helperText,
					focusInput = enabled,
					commitButtonText = commitButtonText,
					cancelAction = cancelAction,
					resultListener = resultListener
				)
			}
			return show(baseActivity, dialog)
		}
	}

	private var resultListener: ((CDialogInputTextArea, String?) -> Unit)? = null

	var errorMessage: String?
		get() = binding.textAreaView.errorMessage
		set(value) { binding.textAreaView.errorMessage = value }

	/**
	 * Falls back to Valid.UNDEFINED whenever bindingOrNull or its text area is null, so reading it
	 * never touches a missing binding.
	 */
	val valid: Valid
		get() = bindingOrNull?.textAreaView?.getValidObject() ?: Valid.UNDEFINED

	override val backgroundView: View?
		get() = bindingOrNull?.dimBackgroundView

	override val foregroundView: View?
		get() = bindingOrNull?.detailsInputDialogFrame

	/**
	 * True only when the text area's isValid() is exactly true; null and false both mean
	 * unchanged.
	 */
	override fun hasChanged(): Boolean {
		return binding.textAreaView.isValid() == true
	}

	override fun inflate(
		layoutInflater: LayoutInflater,
		parent: ViewGroup,
		attachToParent: Boolean
	): ComponentDialogInputTextAreaBinding {
		return ComponentDialogInputTextAreaBinding.inflate(layoutInflater, parent, attachToParent)
	}

	/**
	 * Focus is requested unconditionally here, so the text area is focused even when showDialog
	 * got enabled = false. The focus request is posted so that it runs after the inset and
	 * animation setup.
	 */
	override fun onAfterViews() {
		binding.detailsInputDialogFrame.apply {
			applyKeyboardInsets()
		}
		animatePage(true)
		binding.textAreaView.post {
			binding.textAreaView.requestInputFocus(true)
		}
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		(context?.asBaseActivity())?.showKeyboard(false, flag = 1)
	}

	/**
	 * Null text skips the listener, matching the save button's handler.
	 */
	override fun requestResult() {
		binding.textAreaView.getText()?.let { str ->
			resultListener?.invoke(this, str)
		}
	}

	/**
	 * Scrolls by the distance to the point (0, 9999). For example, from scrollX 0 and scrollY 300
	 * it scrolls by (0, 9699), and from scrollX 40 it also moves 40 to the left.
	 */
	fun scrollToBottom() {
		val detailsTextAreaScrollView = binding.dialogInputTextAreaScrollView
		detailsTextAreaScrollView.smoothScrollBy(
			0 - detailsTextAreaScrollView.scrollX,
			9999 - detailsTextAreaScrollView.scrollY
		)
	}

	override fun setEnabled(enabled: Boolean) {
		binding.textAreaView.setEnabled(enabled)
	}

	/**
	 * Same stream as the single-line dialog: each call adds a watcher and seeds "". It emits the
	 * latest text after 300 ms of quiet, drops consecutive repeats and delivers on the main
	 * thread.
	 */
	fun setTextListener(): Observable<String> {
		val textWatcher = object : TextWatcher {

			val textChangeSubject = BehaviorSubject.create<String>()

			init {
				textChangeSubject.onNext("")
			}

			override fun afterTextChanged(s: Editable) {
				if (s.isEmpty()) {
					textChangeSubject.onNext("")
				} else {
					textChangeSubject.onNext(s.toString())
				}
			}

			override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
			}

			override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
			}
		}
		binding.textAreaView.addTextChangedListener(textWatcher)
		val subject = textWatcher.textChangeSubject
			.debounce(300L, TimeUnit.MILLISECONDS)
		return subject.distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppIO.scheduler)
	}

	/**
	 * Only Valid.VALID gives full opacity and press feedback. UNDEFINED and every other value dim
	 * the save button to half opacity and turn off its press alpha change, while its click
	 * listener stays set.
	 */
	fun setValid(value: Valid) {
		binding.textAreaView.setValid(value)
		if (value == Valid.VALID) {
			binding.saveButtonView.run {
				changeAlphaOnPressed = true
				alpha = 1f
			}
		} else {
			binding.saveButtonView.run {
				changeAlphaOnPressed = false
				alpha = 0.5f
			}
		}
	}

	private fun setup(
		@DrawableRes icon: Int?,
		title: String?,
		initialDescription: String?,
		placeholderText: String?,
		helperText: String?,
		focusInput: Boolean,
		commitButtonText: String?,
		cancelAction: ((CDialogInputSuper<*>, Boolean) -> Boolean)?,
		resultListener: (CDialogInputTextArea, String?) -> Unit
	) {
		setCancelAction(cancelAction)
		this.resultListener = resultListener
		binding.dialogTitleView.setTextOrGone(title)
		binding.textAreaView.setup(CInputThemeColors.DARK) {
			text = initialDescription
			this.placeholderText = placeholderText
			this.helperMessage = helperText
			linesRange = 7..10000
			isActivated = focusInput
		}
		binding.saveButtonView.setTextOrGone(commitButtonText)
		// The handler uses the captured resultListener argument and skips null text.
		binding.saveButtonView.setOnClickListener {
			binding.textAreaView.getText()?.let { str ->
				resultListener.invoke(this, str)
			}
		}
		// The dismiss button goes through cancel(false), whereas the single-line dialog calls
		// dismiss() directly.
		binding.dismissButton.setOnClickListener {
			cancel(false)
		}
	}

}
