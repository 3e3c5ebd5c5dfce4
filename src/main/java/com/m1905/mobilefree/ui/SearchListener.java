package com.m1905.mobilefree.ui;

/**
 * Told by SearchFilmEditText when its text is cleared, typed into or submitted.
 */
public interface SearchListener {
    void onDataChanged();

    void onSubmit(String query);

    void onInput(String query);
}
