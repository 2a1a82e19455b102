/*
 * Shows a fixed screen whose one link opens MyAccountActivity, and reports the screen view to the
 * Piwik tracker once the link is wired.
 */
package com.pelmebex.app.activity.myaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.util.IntentUtil;

import org.piwik.sdk.extra.TrackHelper;

public class LeaveMsgSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set here before findViewById below, because the link is looked up in
        // this content view.
        putContentView(R.layout.leave_msg_success_layout, "留言反馈");
        
        TextView gotoMyaccountTv = (TextView)findViewById(R.id.leave_msg_goto_myaccount);
        gotoMyaccountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.redirectToNextNewActivity(LeaveMsgSuccessActivity.this, MyAccountActivity.class);
            }
        });
        // The tracked screen path matches the layout name, and the title matches the one passed to
        // putContentView.
        TrackHelper.track().screen("/leave_msg_success_layout").title("留言反馈").with(getTracker());

    }
}
