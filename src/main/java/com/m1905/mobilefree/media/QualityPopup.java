/*
 * Side panel popup with three quality radio buttons. Checking a button saves the matching level
 * (0, 1 or 2) to preferences at once. Pressing confirm reads the saved level back and hands it to
 * the QualityListener. The panel opens with the stored level checked.
 */
package com.m1905.mobilefree.media;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.PrefsUtils;

/**
 * <p/>
 * 画质选项面板
 */
public class QualityPopup extends PopupWindow implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;

    private Context context;

    private QualityListener qualityListener;

    public QualityPopup(Context context) {
        super(context);

        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.include_quality_panel, null);
        radioGroup = (RadioGroup) view.findViewById(R.id.rg);
        radioGroup.setOnCheckedChangeListener(this);

        view.findViewById(R.id.bt_confirm).setOnClickListener(this);

        // The change listener is already set, so this preselection runs onCheckedChanged, which
        // writes the same level back to preferences.
        int quality = PrefsUtils.getPlayQuality(context);
        selectQuality(quality);

        this.setContentView(view);
        // The popup is 230 dp wide and full height, with a transparent background. It is focusable
        // so it takes key input.
        this.setWidth(AppUtils.dip2px(context, 230));
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimationPreview);
    }

    public void selectQuality(int quality) {
        // radio buttons sit at every second child of the group
        int index = 0;
        // For example, quality 1 checks child 2. Unknown levels fall back to child 0.
        switch (quality) {
            case 0:
                index = 0;
                break;
            case 1:
                index = 2;
                break;
            case 2:
                index = 4;
                break;
        }

        View childAt = radioGroup.getChildAt(index);
        // If the child is not a RadioButton, it is skipped and the current check stays unchanged.
        if (childAt instanceof RadioButton) {
            ((RadioButton) childAt).setChecked(true);
        }

    }

    public void setQualityListener(QualityListener listener) {
        this.qualityListener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int quality;

        // Ids not listed here leave preferences untouched.
        switch (checkedId) {
            case R.id.rb_A1:
                quality = 0;
                PrefsUtils.setPlayQuality(context, quality);
                break;
            case R.id.rb_A:
                quality = 1;
                PrefsUtils.setPlayQuality(context, quality);
                break;
            case R.id.rb_B:
                quality = 2;
                PrefsUtils.setPlayQuality(context, quality);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (qualityListener != null) {
            // Reports the stored level, so it reflects the last check, including the initial
            // preselection.
            qualityListener.onQualitySelected(PrefsUtils.getPlayQuality(context));
        }
    }

}
