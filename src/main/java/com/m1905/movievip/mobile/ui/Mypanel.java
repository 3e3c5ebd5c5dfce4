/*
 * Vertical LinearLayout used as a sliding panel. It starts with a negative top margin equal to its
 * own height and holds a hidden handle button plus an inner container that fillPanelContainer
 * fills. setOpen records the open state and, unless luck is set, starts a PanelSlideTask with a
 * step of MOVE_WIDTH in one direction or the other; isopen reports the recorded state. The open
 * and close listeners are only stored here.
 */
package com.m1905.movievip.mobile.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 自带收缩按钮的容器控件
 */
public class Mypanel extends LinearLayout {
	
    private Button btnHandle;
    
    private static final int HANDLE_WIDTH = 30;
    private static final int MOVE_WIDTH = 20;
    
    private Context mContext;
    /**
     * Positive panel height, taken from the negative top margin set in the constructor.
     */
    int mTopMargin = 0;
    PanelClosedListener panelClosedEvent = null;
    PanelOpenedListener panelOpenedEvent = null;
    boolean open = false;
    /**
     * When true, setOpen still updates open but starts no slide task.
     */
    boolean luck = false;

    private LinearLayout panelContainer;

	public Mypanel(Context ctx, View button, int w, int h) {
		super(ctx);
        mContext = ctx;
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, 
                LinearLayout.LayoutParams.FILL_PARENT
        );
        params.weight=1;
        // The given view only receives fill-parent, weight-1 layout params here; it is not added
        // to this panel.
        button.setLayoutParams(params);
        
        params = new LinearLayout.LayoutParams(w, h);
        // The margin is the negative of the full height: for h = 300 the margin is -300 and
        // mTopMargin becomes 300.
        params.topMargin = -params.height;   
        mTopMargin = Math.abs(params.topMargin);
        this.setLayoutParams(params);
        this.setOrientation(LinearLayout.VERTICAL);

        btnHandle = new Button(ctx);
        // The handle is HANDLE_WIDTH pixels wide and as tall as the panel, and it starts GONE.
        params = new LinearLayout.LayoutParams(HANDLE_WIDTH, h);
        btnHandle.setLayoutParams(params);
        btnHandle.setOnClickListener(new HandleClickListener(this));
        btnHandle.setVisibility(View.GONE);
        this.addView(btnHandle);
        
        panelContainer = new LinearLayout(ctx);
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT
        );
        panelContainer.setLayoutParams(params);
        this.addView(panelContainer);
	}
	
	public void fillPanelContainer(View view) {
		panelContainer.addView(view);
	}
	
	public boolean isopen(){
		return open;
	}
	
	public void setOpen(boolean open){
		this.open=open;
		if(!luck){
		   if (open) {
		       // Opening passes +MOVE_WIDTH (20) to the task and closing passes -MOVE_WIDTH. A
		       // task starts even if the state did not change.
		       new PanelSlideTask(this).execute(MOVE_WIDTH);
		   } else {
		       new PanelSlideTask(this).execute(-MOVE_WIDTH);
		   }		
		}
	}

	public void setPanelClosedEvent(PanelClosedListener panelClosedEvent) {
		this.panelClosedEvent = panelClosedEvent;
	}

	public void setPanelOpenedEvent(PanelOpenedListener panelOpenedEvent) {
		this.panelOpenedEvent = panelOpenedEvent;
	}
}
