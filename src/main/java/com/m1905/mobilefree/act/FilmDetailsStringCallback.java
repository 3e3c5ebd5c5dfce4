/*
 * Input callback that hands submitted text to the film details activity's comment submission.
 */
package com.m1905.mobilefree.act;

class FilmDetailsStringCallback implements StringCallback {
	final FilmDetailsAct activity;

	FilmDetailsStringCallback(FilmDetailsAct act) {
		activity = act;
	}

	@Override
	public void onInputSubmitted(String s) {
        activity.submitCommentIfNotEmpty(s);
	}
}
