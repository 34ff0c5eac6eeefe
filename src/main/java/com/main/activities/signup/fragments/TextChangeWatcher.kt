/*
 * Supplies SignUpInputEmail's debounced text stream: afterTextChanged pushes each edit's full text
 * to textChangeSubject, and beforeTextChanged records the prior text for the length comparison.
 */
package com.main.activities.signup.fragments

import android.text.Editable
import android.text.TextWatcher
import io.reactivex.rxjava3.subjects.PublishSubject

// Publishes the input's text changes and keeps the text from before the last change
class TextChangeWatcher : TextWatcher {

    private var input = ""
    val inputText: String
        get() = input

    val textChangeSubject: PublishSubject<String> = PublishSubject.create()

    init {
        textChangeSubject.onNext("")
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Runs before each edit, so once afterTextChanged has fired, inputText still holds the
        // previous text.
        input = s.toString()
    }

    override fun afterTextChanged(s: Editable) {
        when {
            s.isEmpty() -> textChangeSubject.onNext("")
            else -> textChangeSubject.onNext(s.toString())
        }
    }
}
