/*
 * Composite search box that inflates a layout holding an EditText, a progress bar, an image and
 * two RelativeLayouts, and exposes them through getters. Helpers forward the hint, input type and
 * key listener to the EditText. setStatusChangeListener attaches one StatusWatcher as both text
 * watcher and editor-action listener: edits become onDataChanged or onInput, and a search action
 * or Enter becomes onSubmit with getContent(). Every constructor runs initView, so the helpers can
 * rely on the edt field being set.
 */
package com.m1905.mobilefree.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.mobilefree.R;

/**
 * 搜索影片的输入框
 * */
public class SearchFilmEditText extends LinearLayout
{

	/**
	 * Every forwarding helper uses this field, and setEdt can replace it.
	 */
	private EditText edt;
	private  ImageView img;
	private  ProgressBar pb;
	private  RelativeLayout rtw_uname, rtw_bg;

	public EditText getEdt()
	{
		return edt;
	}

	public ImageView getImg()
	{
		return img;
	}

	public ProgressBar getPb()
	{
		return pb;
	}

	public RelativeLayout getRtw_bg()
	{
		return rtw_bg;
	}

	public RelativeLayout getTvwUname()
	{
		return rtw_uname;
	}

	public SearchFilmEditText(Context context)
	{
		super(context);
		initView(context);
	}

	public SearchFilmEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public SearchFilmEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context)
	{
		// Inflated without a parent and then added as the only child, so the layout's root sits
		// inside this LinearLayout.
		View v = View.inflate(context, R.layout.search_edittext_layout, null);
		edt = (EditText) v.findViewById(R.id.login_password);
		// 16 sp is set in code, so it overrides any text size from the layout.
		edt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		pb = (ProgressBar) v.findViewById(R.id.login_progress_bar);
		img = (ImageView) v.findViewById(R.id.imgv_ok_login);
		rtw_uname = (RelativeLayout) v.findViewById(R.id.login_input_password_rltw);
		rtw_bg = (RelativeLayout) v.findViewById(R.id.rltw_login_input_username);
		// The image starts invisible but still keeps its space in the layout.
		img.setVisibility(INVISIBLE);
		addView(v);
	}

	/**
	 * 获得输入框内的内容
	 * @return
	 */
	public String getContent()
	{
		return edt.getText().toString();
	}

	/**
	 * 设置EditText里面的提示性语句
	 * */
	public void setEditTextHint(String hint)
	{
		edt.setHint(hint);
	}

	/**
	 * 设置输入类型
	 * */
	public void setInputType(int InputType)
	{
		edt.setInputType(InputType);
	}

	/**
	 * 设置EditText的监听器
	 * */
	public void setKeyListener(KeyListener keyListener)
	{
		edt.setKeyListener(keyListener);
	}

	/**
	 * 输入变化时通知listener：清空时onDataChanged，有内容时onInput，按搜索键时onSubmit
	 * */
	public void setStatusChangeListener(SearchListener listener)
	{
		// Each call adds another TextWatcher, because addTextChangedListener accumulates, while
		// the editor-action listener is replaced. Calling this twice makes both listeners receive
		// text changes.
		StatusWatcher watcher = new StatusWatcher(listener);
		edt.addTextChangedListener(watcher);
		edt.setOnEditorActionListener(watcher);
	}

	private class StatusWatcher implements TextWatcher, TextView.OnEditorActionListener
	{
		private final SearchListener listener;

		StatusWatcher(SearchListener listener)
		{
			this.listener = listener;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// Clearing the box reports onDataChanged with no text. Any other edit reports the full
			// current text: typing "ab" one letter at a time gives onInput("a") and then
			// onInput("ab").
			if (s.length() == 0)
			{
				listener.onDataChanged();
			}
			else
			{
				listener.onInput(s.toString());
			}
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
		{
			// && binds tighter than ||, so the test is the search action, or else a non-null Enter
			// key-down. An Enter key-up returns false.
			if (actionId == EditorInfo.IME_ACTION_SEARCH
					|| event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN)
			{
				// Submits the whole current text through getContent, which may be empty.
				listener.onSubmit(getContent());
				return true;
			}
			return false;
		}
	}

	public void setEdt(EditText edt)
	{
		// Only the field changes. Later calls act on the given EditText, while the inflated one
		// stays in the layout along with any watchers already attached to it.
		this.edt = edt;
	}

}
