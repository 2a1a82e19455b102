/*
 * Manages an Activity's window title: the constructor requests either no title or a custom title
 * bar, setUp installs the custom layout and looks up its views, and the other methods fill or wire
 * those views. The constructor must run before the activity adds content, since Android rejects
 * window feature requests after that. setUp must run before the other methods, which otherwise
 * find null views.
 */
package com.pelmebex.app.framework.widget;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;

public class NewCustomTitleManager  {
    private Activity mActivity;
    private Boolean mNoTitle;

    private TextView customTitleTv;
    private LinearLayout customBackLayout;
    private TextView customRightTv;
    
    private FrameLayout customRightLayout;
    private ImageView cutomLeftImg;
    private ImageView cutomRightImg;
    private TextView customLeftTv;
    private TextView customRightNum;


    /**
     * noTitle picks the feature requested here and also whether setUp builds anything, so all view
     * fields stay null when it is true.
     */
    public NewCustomTitleManager(Activity activity, Boolean noTitle) {
        mActivity = activity;
        mNoTitle = noTitle;
        if (noTitle) {
            mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
        	mActivity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        }
    }

    public void setUp() {
        if (!mNoTitle) {
            mActivity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.new_custom_title_layout);
            customTitleTv = (TextView) mActivity.findViewById(R.id.new_custom_title);
            customBackLayout = (LinearLayout) mActivity.findViewById(R.id.new_custom_left_control);
            customRightTv = (TextView) mActivity.findViewById(R.id.new_custom_right_tv);
        }
    }
    
    public void setTitle(String title) {
        // The null check makes this a no-op in no-title mode or before setUp.
        if (customTitleTv != null)
            customTitleTv.setText(title);
    }

    public void setTitle(int title) {
        if (customTitleTv != null)
            customTitleTv.setText(title);
    }

    public void showBackButton(Boolean showBack) {
        showBackButton(showBack, null);
    }

    /**
     * Hiding only sets GONE and keeps any earlier listener. Showing with a null listener installs
     * one that finishes the activity.
     */
    public void showBackButton(Boolean showBack, final View.OnClickListener onBackClick) {
        if (customBackLayout != null) {
            customBackLayout.setVisibility(showBack ? View.VISIBLE : View.GONE);

            if (showBack) {
                if (onBackClick != null) {
                    customBackLayout.setOnClickListener(onBackClick);
                } else {
                    customBackLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.finish();
                        }
                    });
                }
            }
        }
    }


    /**
     * Unlike the other methods, this has no null check, so setUp must already have run in
     * custom-title mode.
     */
    public void showRightTv(String text, final View.OnClickListener onRightClick) {
        customRightTv.setVisibility(View.VISIBLE);
        customRightTv.setText(text);
        customRightTv.setOnClickListener(onRightClick);
    }


}
