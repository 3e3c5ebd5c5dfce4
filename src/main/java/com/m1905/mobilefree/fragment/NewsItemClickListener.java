/*
 * Opens the news detail screen for a tapped row of a NewsListFragment list, passing the item's id
 * and type plus a fixed cid of 3.
 */
package com.m1905.mobilefree.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.mobilefree.dao.News;

class NewsItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        final NewsListFragment fragment;

        NewsItemClickListener(NewsListFragment fragment) {
            super();
            this.fragment = fragment;
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows with id -1 are ignored; any other id is used directly as an index into the
            // fragment's newsList, so the adapter's item ids must be positions in that list; for
            // example, id 4 opens newsList.get(4).
            if(id != -1L) {
                News news = fragment.newsList.get((int)id);
                Intent intent = new Intent(fragment.getActivity(), com.m1905.mobilefree.act.NewsDetailAct.class);
                intent.putExtra("id", news.getId());
                intent.putExtra("type", news.getType());
                intent.putExtra("cid", 3);
                fragment.getActivity().startActivity(intent);
            }
        }
    }
