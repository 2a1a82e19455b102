/*
 * Confirmation dialog built by a nested Builder: the texts and listeners for two buttons are
 * collected first, and create then inflates the layout and wires each button.
 */
package com.pelmebex.app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.app.R;

/**
 * 删除确认对话框
 */
public class DelDialogUtil extends Dialog {

	public DelDialogUtil(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public DelDialogUtil create() {
			// The dialog uses the delDialog style and the del_dialog_layout content.
			final DelDialogUtil dialog = new DelDialogUtil(context, R.style.delDialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.del_dialog_layout, null);
			dialog.setContentView(layout);
			setButton(dialog, (TextView) layout.findViewById(R.id.del_dialog_positive), positiveButtonText,
					positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, (TextView) layout.findViewById(R.id.del_dialog_negative), negativeButtonText,
					negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		private void setButton(final DelDialogUtil dialog, TextView button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// A button whose text was never set gets a null text.
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// When a listener is given it receives the dialog and the button constant and
					// must dismiss the dialog itself; without a listener, a tap just dismisses it.
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
