/*
 * Keeps image tasks in a map by id and sends the full task list to subscribers after every change.
 * New subscribers get the latest list at once, which starts out empty.
 */
package com.main.media

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

// This store is a singleton not attached to the application lifecycle.
// Use with caution

class ImageTaskStore {
    private val _tasks = mutableMapOf<String, ImageTask>()

    private val notifier = BehaviorSubject.createDefault<List<ImageTask>>(emptyList())

    val stream: Observable<List<ImageTask>> = notifier.hide()

    val tasks get() = _tasks.values.toList()

    private fun broadcastTasks() = notifier.onNext(tasks)

    fun update(task: ImageTask) {
        // A task with an existing id replaces the old entry, so status updates overwrite it.
        _tasks[task.id] = task
        broadcastTasks()
    }

    fun remove(tasks: List<ImageTask>) {
        tasks.forEach { _tasks.remove(it.id) }
        broadcastTasks()
    }

    fun remove(task: ImageTask) {
        _tasks.remove(task.id)
        broadcastTasks()
    }

    companion object {
        val instance = ImageTaskStore()
    }
}
