/*
 * Receives the text a user submits from OptionsPopup's input field.
 */
package com.m1905.mobilefree.act;

public interface StringCallback {
	void onInputSubmitted(String content);
}
