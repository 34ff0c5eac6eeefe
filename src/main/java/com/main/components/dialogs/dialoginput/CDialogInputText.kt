/*
 * Shows a single-line text input dialog over a base activity. The companion builds a full-screen
 * instance, configures it through setup and hands it to the inherited show. The entered text
 * reaches the result listener in two ways: from the save button, or through the requestResult
 * override. Both paths skip the listener when the field text is null. Callers drive validation
 * feedback through errorMessage and setInputValid, and can observe debounced edits with
 * setTextListener.
 */
package com.main.components.dialogs.dialoginput

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.main.components.inputs.enums.CInputThemeColors
import com.main.databinding.ComponentDialogInputTextBinding
import com.main.devutilities.extensions.asBaseActivity
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.devutilities.extensions.setTextOrGone
import com.main.threads.AppIO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class CDialogInputText(context: Context) : CDialogInputSuper<ComponentDialogInputTextBinding>(context) {

	companion object {
		/**
		 * Returns null without building anything when the context does not resolve to a base
		 * activity, or when that activity is finishing or destroyed. The enabled argument is
		 * passed on as focusInput, so it decides whether the field is activated and focused; it
		 * does not call setEnabled.
		 */
		fun showDialog(
			context: Context?,
			@DrawableRes illustration: Int? = null,
			title: String?,
			initialText: String?,
			placeholderText: String? = null,
			helperText: String? = null,
			enabled: Boolean = true,
			cancelAction: ((CDialogInputSuper<*>, Boolean) -> Boolean)? = null,
			resultListener: (CDialogInputText, String?) -> Unit
		): CDialogInputText? {
			val baseActivity = context?.asBaseActivity() ?: return null
			if (baseActivity.isFinishing || baseActivity.isDestroyed) return null
			val dialog = CDialogInputText(context).apply {
				layoutParams = FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT
				)
				setup(
					illustration = illustration,
					title = title,
					initialText = initialText,
					placeholderText = placeholderText,
					helperText = helperText,
					focusInput = enabled,
					cancelAction = cancelAction,
					resultListener = resultListener
				)
			}
			return show(baseActivity, dialog)
		}
	}

	private var resultListener: ((CDialogInputText, String?) -> Unit)? = null

	var errorMessage: String?
		get() = binding.inputFieldView.errorMessage
		set(value) { binding.inputFieldView.errorMessage = value }

	val inputValue: String?
		get() = binding.inputFieldView.text

	override val backgroundView: View?
		get() = bindingOrNull?.dimBackgroundView

	override val foregroundView: View?
		get() = bindingOrNull?.detailsInputDialogFrame

	/**
	 * True only when the field's isValid() returns exactly true; a null or false result both count
	 * as unchanged.
	 */
	override fun hasChanged(): Boolean {
		return binding.inputFieldView.isValid() == true
	}

	override fun inflate(
		layoutInflater: LayoutInflater,
		parent: ViewGroup,
		attachToParent: Boolean
	): ComponentDialogInputTextBinding {
		return ComponentDialogInputTextBinding.inflate(layoutInflater, parent, attachToParent)
	}

	override fun onAfterViews() {
		val detailsInputDialogFrame = binding.detailsInputDialogFrame
		val params = detailsInputDialogFrame.layoutParams as ViewGroup.MarginLayoutParams
		// margin top
		context?.asBaseFragmentActivity()?.let { activity ->
			params.topMargin = 10f.dpToPxOrZero(activity) + (activity.getSystemToolbarHeight() ?: 0)
		}
		// Reassigning layoutParams is what applies the edited top margin. For example, if the 10dp
		// conversion yields 20 and the toolbar height is null, the margin becomes 20. Without a
		// fragment activity the margin keeps its inflated value.
		detailsInputDialogFrame.layoutParams = params
		animatePage(true)

	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		(context?.asBaseActivity())?.showKeyboard(false)
	}

	/**
	 * The listener is skipped when the field text is null, so this path never passes null despite
	 * the nullable parameter type.
	 */
	override fun requestResult() {
		binding.inputFieldView.text?.let { str ->
			resultListener?.invoke(this, str)
		}
	}

	override fun setEnabled(enabled: Boolean) {
		binding.inputFieldView.setEnabled(enabled)
	}

	fun setHelperText(value: String?) {
		binding.dialogHelperTextView.text = value
	}

	/**
	 * Null and false are treated alike: the save button drops to half opacity, while its click
	 * listener stays set.
	 */
	fun setInputValid(value: Boolean?) {
		binding.inputFieldView.setValid(value)
		binding.saveButtonView.alpha = if (value == true) 1f else 0.5f
	}

	/**
	 * Each call adds another watcher to the field and returns a new stream. The subject is seeded
	 * with "", so a subscriber gets "" after 300 ms even if nothing is typed. Debounce then emits
	 * only the latest text after a 300 ms pause, and distinctUntilChanged drops repeats. For
	 * example, typing "ab", deleting to "a" and retyping "b" emits "ab" only once. Values are
	 * delivered on the Android main thread.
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
		binding.inputFieldView.addTextChangedListener(textWatcher)
		val subject = textWatcher.textChangeSubject
			.debounce(300L, TimeUnit.MILLISECONDS)
		return subject.distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribeOn(AppIO.scheduler)
	}

	/**
	 * The save button's click handler calls the resultListener argument captured here rather than
	 * the field. Like requestResult, it skips null text.
	 */
	private fun setup(
		@DrawableRes illustration: Int?,
		title: String?,
		initialText: String?,
		placeholderText: String?,
		helperText: String?,
		focusInput: Boolean,
		cancelAction: ((CDialogInputSuper<*>, Boolean) -> Boolean)?,
		resultListener: (CDialogInputText, String?) -> Unit
	) {
		setCancelAction(cancelAction)
		this.resultListener = resultListener
		setToolbarIcon(illustration, binding.illustrationView)
		binding.dialogTitleView.setTextOrGone(title)
		binding.inputFieldView.setup(CInputThemeColors.DARK) {
			text = initialText
			this.placeholderText = placeholderText
			this.helperMessage = helperText
			isActivated = focusInput
			inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
		}
		binding.saveButtonView.setOnClickListener {
			binding.inputFieldView.text?.let {
				resultListener.invoke(this, it)
			}
		}
		binding.dismissButton.setOnClickListener {
			dismiss()
		}
		// Posting defers the focus request until after the current pass on the UI thread, once the
		// field set up above is in place.
		if (focusInput) {
			binding.inputFieldView.post {
				binding.inputFieldView.requestInputFocus(true)
			}
		}
	}

}
