/*
 * Row click handler for the play-history list. In edit mode it toggles the movie's selection and
 * its check mark; otherwise it opens film details when the id, title and type are all present.
 */
package com.m1905.mobilefree.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.m1905.mobilefree.act.FilmDetailsAct;
import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.util.AppUtils;

class PlayHistoryItemClickListener implements AdapterView.OnItemClickListener {
  final PlayHistoryFragment owner;
  
  PlayHistoryItemClickListener(PlayHistoryFragment playHistoryFragment) {
    this.owner = playHistoryFragment;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Uses the row id, not the position, so the adapter must report each row's index in movies as
    // its id.
    BaseMovie baseMovie = this.owner.movies.get((int)id);
    if (this.owner.adapter.isEditMode()) {
      if (this.owner.adapter.isSelected(baseMovie)) {
        this.owner.adapter.removeMovie(baseMovie);
      } else {
        this.owner.adapter.addSelected(baseMovie);
      } 
      // Updates only the clicked row's check mark instead of redrawing the whole list.
      ImageView imageView = (ImageView)view.findViewById(2131296670);
      if (imageView != null)
        imageView.setSelected(this.owner.adapter.isSelected(baseMovie)); 
    } else if (AppUtils.isEmpty(String.valueOf(baseMovie.getFilmid())) || AppUtils.isEmpty(baseMovie.getTitle()) || AppUtils.isEmpty(String.valueOf(baseMovie.getType()))) {
      AppUtils.showToast(this.owner.getActivity(), "影片信息不完整");
    } else {
      // The film id, type, movie id and title travel to the details screen as extras under the
      // keys id, type, mdbid and title.
      Intent intent = new Intent(this.owner.getActivity(), FilmDetailsAct.class);
      intent.putExtra("id", baseMovie.getFilmid());
      intent.putExtra("type", baseMovie.getType());
      intent.putExtra("mdbid", baseMovie.getMovieid());
      intent.putExtra("title", baseMovie.getTitle());
      this.owner.startActivity(intent);
    } 
  }
}
