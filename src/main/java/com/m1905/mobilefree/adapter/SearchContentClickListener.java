/*
 * Opens FilmDetailsAct for one search result when its row button is tapped, using the result
 * captured at bind time rather than the view tag.
 */
package com.m1905.mobilefree.adapter;

import android.content.Intent;
import android.view.View;

import com.m1905.mobilefree.act.FilmDetailsAct;
import com.m1905.mobilefree.dao.SearchContent;

/**
 * onClick
 */
class SearchContentClickListener implements View.OnClickListener {
    final SearchContentAdapter adapter;
    private final SearchContent content;

    SearchContentClickListener(SearchContentAdapter adapter, SearchContent content) {
        this.adapter = adapter;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, FilmDetailsAct.class);
        // id and mdbid are sent as strings via String.valueOf while type keeps its own type, so
        // the receiving screen has to read each with the matching getter.
        intent.putExtra("id", String.valueOf(content.getId()));
        intent.putExtra("type", content.getType());
        intent.putExtra("mdbid", String.valueOf(content.getMdbid()));
        intent.putExtra("title", content.getTitle());
        adapter.context.startActivity(intent);
    }
}
