/*
 * Shows a titleless dialog after a scanned promotion product is added to the cart. It fills a
 * count line and a banner image from the result, and wires two buttons: one runs an optional goto
 * callback and the other dismisses the dialog. The callback may be set after construction, because
 * the click handler reads mGotoAction only at tap time.
 */
package com.pelmebex.app.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.cart.PromotionAddProductCartResult;
import com.pelmebex.app.util.ImageLoaderUtil;

/**
 * 扫码活动商品加入购物车后的提示框
 */
public class AddCartDialog extends Dialog {

	private GotoAction mGotoAction;

	public interface GotoAction {
		public void onGotoClick();
	}

	public AddCartDialog(Context context, PromotionAddProductCartResult result) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_cart_dialog_layout);
		// A null result leaves the layout's default text and image in place.
		if (result != null) {
			((TextView) findViewById(R.id.add_cart_dialog_num_textview)).setText("已成功加入" + result.getNum() + "件商品");
			ImageLoaderUtil.displayImage(result.getBannerResourceUrl(),
					(ImageView) findViewById(R.id.add_cart_dialog_banner_imageview), R.drawable.loadingimg_s);
		}
		findViewById(R.id.add_cart_dialog_goto_textview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mGotoAction != null) {
					mGotoAction.onGotoClick();
				}
			}
		});
		findViewById(R.id.add_cart_dialog_close_textview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setGotoActionOnclickListener(GotoAction gotoAction) {
		this.mGotoAction = gotoAction;
	}
}
