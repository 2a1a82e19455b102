/*
 * Builds and shows a fixed-layout promotional dialog in four variants selected by an int. The
 * nested Builder gathers click listeners, then create inflates the layout, binds its views into
 * static fields with initView and fills them for the chosen variant with select. Button handlers
 * are then wired, and the window is sized and pinned near the top of the screen. Dismissal is
 * gated by a static flag that only the click handlers set, so dismiss calls made before any button
 * is tapped do nothing.
 */
package com.pelmebex.app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.doubleeleven.CheckInSevenDaysActivity;

 public class ChristmasDialogUtil extends Dialog {
	 private CheckInSevenDaysActivity  diaStatus;
	 /**
	  * Static, so it is shared by every dialog instance; it stays true after a button sets it,
	  * until the image button handler assigns isPrections().
	  */
	 private static boolean bool=false;

	 /**
	  * While bool is false, every dismiss call is ignored, including the ones the dialog makes
	  * itself when it is cancelled.
	  */
	 @Override	
	 public void dismiss() {
		 if (bool) {
			 super.dismiss();
		 }
	 }

	 public ChristmasDialogUtil(Context context, int theme) {
	  super(context, theme);
	 }

	 public ChristmasDialogUtil(Context context) {
	  super(context);
	 }

	 /**
	  * Helper class for creating a custom dialog
	  */
	 public static class Builder {

		 private Context context;
		 private String positiveButtonText;
		 private String negativeButtonText;
		 private String imageButtonText;
		 private View contentView;

		 private DialogInterface.OnClickListener positiveButtonClickListener;
		 private DialogInterface.OnClickListener negativeButtonClickListener;
		 private DialogInterface.OnClickListener ImageButtonClickListener;

		 /**
		  * Copied into bool when the image button is tapped; the default false keeps the dialog
		  * open after that tap.
		  */
		 private boolean prections=false;

		 public boolean isPrections() {
			 return prections;
		 }

		 public void setPrections(boolean prections) {
			 this.prections = prections;
		 }

		 public Builder(Context context) {
			 this.context = context;
		 }

		 public Builder setContentView(View v) {
			 this.contentView = v;
			 return this;
		 }
		 /**
		  * The resource must resolve to plain text, because the CharSequence returned by getText
		  * is cast to String.
		  */
		 public Builder setImageButton(int imageButtonText,
		   DialogInterface.OnClickListener listener) {
			 this.imageButtonText = (String) context.getText(imageButtonText);
			 this.ImageButtonClickListener = listener;
			 return this;
		 }
		 public Builder setImageButton(String imageButtonText,
		   DialogInterface.OnClickListener listener) {
			 this.imageButtonText = imageButtonText;
			 this.ImageButtonClickListener = listener;
			 return this;
		 }
		 public Builder setPositiveButton(int positiveButtonText,
		   DialogInterface.OnClickListener listener) {
			 this.positiveButtonText = (String) context
			   .getText(positiveButtonText);
			 this.positiveButtonClickListener = listener;
			 return this;
		 }

		 public Builder setPositiveButton(String positiveButtonText,
		   DialogInterface.OnClickListener listener) {
			 this.positiveButtonText = positiveButtonText;
			 this.positiveButtonClickListener = listener;
			 return this;
		 }

		 /**
		  * Set the negative button resource and its listener
		  */
		 public Builder setNegativeButton(int negativeButtonText,
		   DialogInterface.OnClickListener listener) {
			 this.negativeButtonText = (String) context
			   .getText(negativeButtonText);
			 this.negativeButtonClickListener = listener;
			 return this;
		 }

		 public Builder setNegativeButton(String negativeButtonText,
		   DialogInterface.OnClickListener listener) {
			 this.negativeButtonText = negativeButtonText;
			 this.negativeButtonClickListener = listener;
			 return this;
		 }

		 /**
		  * These static fields are shared by every Builder; initView overwrites them on each
		  * create, and select reads them right after, so select must run after initView.
		  */
		 private static LinearLayout lin_control_one,lin_control_two;
		 private static TextView priceTxt,nameTxt,weights,weightOne;
		 private static ImageView doubleHome;

		 /**
		  * pre picks the variant (1 to 4), price is inserted into a red-coloured line for variants
		  * 2 to 4, and path is the image loaded in variant 1.
		  */
		 public ChristmasDialogUtil create(int pre,String price,String path) {
			 LayoutInflater inflater = (LayoutInflater) context
					 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 ChristmasDialogUtil dialog = new ChristmasDialogUtil(context, R.style.delDialog);
			 View layout = inflater.inflate(R.layout.christmas_dialog_layout, null);
			 initView(layout);
			 select(pre,price,path);
			 dialog.addContentView(layout, new ViewGroup.LayoutParams(
					 ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			 // set the confirm button
			 if (positiveButtonClickListener != null) {
				 ((TextView)layout.findViewById(R.id.double_btn_one))
						 .setOnClickListener(new View.OnClickListener() {
							 // The listener runs before bool is set, so it sees the dialog still
							 // showing; dismiss then goes through because bool is now true.
							 public void onClick(View v) {
								 positiveButtonClickListener.onClick(dialog,
										 DialogInterface.BUTTON_POSITIVE);
								 bool=true;
								 dialog.dismiss();
							 }
						 });
			 }
			 // set the cancel button
			 if (negativeButtonClickListener != null) {
				 ((ImageView)layout.findViewById(R.id.del_dialog_cancel))
						 .setOnClickListener(new View.OnClickListener() {
							 public void onClick(View v) {
								 negativeButtonClickListener.onClick(dialog,
										 DialogInterface.BUTTON_NEGATIVE);
								 bool=true;
								 dialog.dismiss();
							 }
						 });
			 }
			 // Tapping the image does not dismiss; it only sets bool from isPrections(), which
			 // decides whether a later dismiss call takes effect.
			 if (ImageButtonClickListener != null) {
				 ((ImageView)layout.findViewById(R.id.double_home))
						 .setOnClickListener(new View.OnClickListener() {
							 public void onClick(View v) {
								 ImageButtonClickListener.onClick(dialog,
										 DialogInterface.BUTTON_NEGATIVE);
								 bool = isPrections();

							 }
						 });
			 }

			 dialog.setContentView(layout);
			 // Variant 1 gets a taller window than the others (345 by 420 dp against 345 by 385
			 // dp), with both sizes converted to pixels by dip2px.
			 if (pre==1) {
				 dialog.getWindow()
						 .setLayout(
								 UnitConverter.dip2px(context, 345),
								 UnitConverter.dip2px(context, 420));
			 }else{
				 dialog.getWindow()
						 .setLayout(
								 UnitConverter.dip2px(context, 345),
								 UnitConverter.dip2px(context, 385));
			 }
			 Window dialogWindow=dialog.getWindow();
			 WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			 // With TOP gravity, lp.y offsets the window 170 pixels down from the top edge.
			 dialogWindow.setGravity(Gravity.TOP);
			 lp.y =170;
			 dialog.getWindow().setAttributes(lp);
			 return dialog;
		 }

		 private static void initView(View layout) {
			 lin_control_one= (LinearLayout) layout.findViewById(R.id.lin_control_one);
			 lin_control_two= (LinearLayout) layout.findViewById(R.id.lin_control_two);
			 priceTxt= (TextView) layout.findViewById(R.id.double_content);
			 nameTxt= (TextView) layout.findViewById(R.id.double_btn_one);
			 weights= (TextView) layout.findViewById(R.id.price_text);
			 weightOne= (TextView) layout.findViewById(R.id.double_content_one);
			 doubleHome= (ImageView) layout.findViewById(R.id.double_home);
		 }
		 /**
		  * Variant 1 shows lin_control_one and the image; variants 2 to 4 show lin_control_two
		  * with the same lead-in text, and any other value leaves the layout as inflated.
		  */
		 private static void select(int pre,String price,String path){
			 switch (pre){
				 case 1:
					 lin_control_one.setVisibility(View.VISIBLE);
					 ImageLoaderUtil.displayImage(path, doubleHome, 0);
					 // nameTxt is bound to double_btn_one, the positive button, so each case here
					 // sets the positive button's label.
					 nameTxt.setText("立即注册");
					 break;
				 case 2:
					 lin_control_two.setVisibility(View.VISIBLE);
					 weightOne.setText("下单后居然又抽中了");
					 // Variants 2 and 3 add a fixed suffix to price, so a price of "5" shows as
					 // "5元红包" in #EF2B30; variant 4 shows price with no suffix.
					 weights.setText(Html.fromHtml("<font color=#EF2B30>"+price+"元红包</font>"));
					 nameTxt.setText("查收红包");
					 break;
				 case 3:
					 lin_control_two.setVisibility(View.VISIBLE);
					 weightOne.setText("下单后居然又抽中了");
					 weights.setText(Html.fromHtml("<font color=#EF2B30>" + price + "元红包</font>"));
					 nameTxt.setText("分享好友领取");
					 break;
				 case 4:
					 lin_control_two.setVisibility(View.VISIBLE);
					 weightOne.setText("下单后居然又抽中了");
					 weights.setText(Html.fromHtml("<font color=#EF2B30>"+price+"</font>"));
					 nameTxt.setText("分享好友领取");
					 break;
				 default:
					 break;
			 }
		 }
	 }
}
