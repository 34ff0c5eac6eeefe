package com.main.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel<S, E>(
    initialState: S
) : ViewModel() {

    // ── State ─────────────────────────────────────────────────────────────────

    private val _state = MutableStateFlow(initialState)
    val state: StateFlow<S> = _state.asStateFlow()

    // ── Events ────────────────────────────────────────────────────────────────

    // One-shot events: no replay, no extra buffer
    private val _events = MutableSharedFlow<E>()
    val events: SharedFlow<E> = _events.asSharedFlow()

    // ── Internal helpers ──────────────────────────────────────────────────────

    /**
     * Applies [reducer] to the current state.
     * Skips the assignment when the result equals the current state.
     */
    fun update(reducer: (S) -> S) {
        val next = reducer(_state.value)
        // StateFlow already ignores equal values; this check only skips a redundant write.
        if (next != _state.value) _state.value = next
    }

    /**
     * Fire a one-shot event from the ViewModel.
     * Emits to [events] only; never touches [_state].
     */
    fun emit(event: E) {
        // With no replay or buffer, an event emitted while nothing collects is dropped. The launch
        // keeps the caller from suspending until subscribers take it.
        viewModelScope.launch { _events.emit(event) }
    }

    /**
     * Collects [flow] in viewModelScope and folds each value into state with [reducer].
     */
    fun <R> bind(
        flow: Flow<R>,
        reducer: S.(R) -> S
    ): Job = viewModelScope.launch {
        // Runs until the returned Job is cancelled or viewModelScope is cleared.
        flow.collect { value ->
            update { it.reducer(value) }
        }
    }
}
