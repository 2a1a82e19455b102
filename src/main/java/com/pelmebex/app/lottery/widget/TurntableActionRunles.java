/*
 * Shows the rules text in the rules popup layout it is given and wires its two back buttons. The
 * text view gets the rules rendered from HTML, and either button closes the popup through the
 * owning TurntableView.
 */
package com.pelmebex.app.lottery.widget;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.app.R;

/**
 * 转盘中规则说明PopupWindow
 * 
 * @type TurntableActionRunles
 */
public class TurntableActionRunles {

	private Context context;
	private TextView oneTextView;
	private TextView twoTextView;
	/**
	 * 活动规则
	 * */
	private String rules;
	private Button oneBtn;
	private Button twoBtn;
	private View view;

	public TurntableActionRunles(Context context, final TurntableView turntableView, String rules, View view) {
		this.context = context;
		this.view = view;
		// Kept as plain text with the markup stripped, separate from the styled copy set on the
		// text view below.
		this.rules = Html.fromHtml(rules).toString();
		oneTextView = (TextView) view.findViewById(R.id.turntable_rules_one_tv);
		twoTextView = (TextView) view.findViewById(R.id.turntable_rules_two_tv);
		oneBtn = (Button) view.findViewById(R.id.turntable_rules_back_onebtn);
		twoBtn = (Button) view.findViewById(R.id.turntable_rules_back_twobtn);
		// The raw string is parsed again so the text view receives styled HTML rather than the
		// plain copy.
		oneTextView.setText(Html.fromHtml(rules));
		// Both buttons call close(), which dismisses whichever popup the activity last created,
		// here the rules window.
		oneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				turntableView.close();
			}
		});
		twoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				turntableView.close();
			}
		});

	}

}
