package com.main.activities;

/**
 * An input's suggestion adapter that tells how many suggestions its last filtering found.
 */
public interface IAutoCompleteAdapter {
    int getSuggestionsCount();
}
