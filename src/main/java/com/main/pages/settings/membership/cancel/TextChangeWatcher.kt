/*
 * Publishes an edit field's text as a stream of strings. The BehaviorSubject starts with an empty
 * string, so a new subscriber gets a value at once, and after each edit it emits the whole current
 * text.
 */
package com.main.pages.settings.membership.cancel

import android.text.Editable
import android.text.TextWatcher
import io.reactivex.rxjava3.subjects.BehaviorSubject

class TextChangeWatcher: TextWatcher {

    val textChangeSubject = BehaviorSubject.create<String>()

    init {
        textChangeSubject.onNext("")
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }

    override fun afterTextChanged(s: Editable) {
        if (s.isEmpty()) {
            textChangeSubject.onNext("")
            return
        }

        textChangeSubject.onNext(s.toString())
    }

}
