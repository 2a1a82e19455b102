/*
 * Lets the user either send a feedback message or review a purchased product, depending on a
 * boolean intent extra, and attach up to three images. Each image comes from the camera or the
 * gallery. It then goes through the system crop screen, is saved as a JPEG in external storage and
 * is uploaded at once. The returned URL is recorded both per slot and in the list for the current
 * mode. The shared fields clickSrc, uploadSlot and the ImageView tags carry the choice of slot
 * from the click, through the dialog and the activity results, to the upload callback. Submit
 * validates the fields and sends one request through an async task.
 */
package com.pelmebex.app.activity.myaccount;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.leavemsg.LeaveMsgRequest;
import com.pelmebex.app.entity.myaccount.nocomment.NoCommentItemInfo;
import com.pelmebex.app.entity.myaccount.nocomment.SendCommentUrlInfo;
import com.pelmebex.app.entity.product.ImageUrl;
import com.pelmebex.app.entity.product.ProductReviewRequest;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.framework.widget.TextViewMultilineEllipse;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.util.SysUtils;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ProductService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 留言反馈页面
 */
@SuppressWarnings({ "deprecation" })
public class LeaveMsgActivity extends BaseActivity implements View.OnClickListener {
	private static final String PHOTO_SUFFIX = ".jpg"; // 照片的后缀名
	private static final String ALL_IMAGE_MATCH = "image/*"; // 全部图片匹配
	private static final String TEMP_IMAGE_SUFFIX = "_temp.jpg"; // 临时文件名后缀
	// Request codes for startActivityForResult; onActivityResult matches on them to tell camera,
	// gallery and crop results apart.
	private static final int PHOTO_TAKE = 1; // 拍照
	private static final int PHOTO_FILE = 2; // 选择图片
	private static final int PHOTO_RESULT = 3; // 结果

	/* 控件 */
	private ImageView[] mImageViews; // imageview 序列
	private ImageView mFirstImg;
	private ImageView mSecondImg;
	private ImageView mThridImg;
	private EditText mEmail;
	private EditText mContent;
	private RelativeLayout mFirstLayout;
	private RelativeLayout mSecondLayout;
	private RelativeLayout mThridLayout;
	private ImageView mDelFirstImg;
	private ImageView mDelSecondImg;
	private ImageView mDelThridImg;
	private ImageView mProductImg;
	private TextViewMultilineEllipse mProductTitle;
	private LinearLayout mProperty;
	private TextView mDate;
	private RatingBar oneStarBar;
	private RatingBar twoStarBar;
	private RatingBar threeStarBar;
	private RatingBar fourStarBar;
	private TextView mOneScore;
	private TextView mTwoScore;
	private TextView mThreeScore;
	private TextView mFourScore;
	private Button submit;
	private RelativeLayout mProductMainLayout;
	private LinearLayout mLeaveMsgStarLayout;
	private LinearLayout mOneStarLayout;
	private LinearLayout mTwoStarLayout;
	private LinearLayout mThreeStarLayout;
	private LinearLayout mFourStarLayout;

	// Intent key for the serializable NoCommentItemInfo, which is read only in review mode.
	public static final String PRODUC_TINFO = "PRODUC_TINFO";//传递产品信息的Key

	/* 图片路径信息 */
	private String mFilePath = ""; // 照片文件路径

	// 0 means the general add-photo button, which fills the first free slot; 1 to 3 mean a
	// specific slot. It is set in onClick and read much later in onActivityResult, after the
	// dialog, the picker and the crop have returned.
	private int clickSrc; // 点击源，代表点击的是第几个
	// Set in getImageByPhoto and read again in onActivityResult to rebuild the same file path,
	// because the camera result intent is not used to find the photo.
	private String mCameraImageName = null; // 照相机的文件名称
	private String mExternalStorageDirectory = Environment
			.getExternalStorageDirectory().getAbsolutePath();// 外存储文件目录

	// Assigned only on the crop branch that writes to a fixed file; it is decoded when the crop
	// result comes back without extras.
	private Uri uritempFile; // 裁切之后的照片路径
	private Bitmap mBitmap; // 照片图片信息
	// Default true gives feedback mode; false gives review mode, which shows the product panel and
	// star ratings.
	private boolean fromMyaccountPager = true;// true..留言反馈;false..待评论页面

	private String[] compressBitmapPath = new String[3];
	// Two lists, one per mode; only the list for the current mode is filled by uploads and sent on
	// submit.
	private List<ImageUrl> commentPicPaths= new ArrayList<ImageUrl>();
	private List<ImageUrl> leaveMsgPicPaths= new ArrayList<ImageUrl>();
	// Holds the exact ImageUrl object added to a list for each slot (index 0-2), so that delete or
	// replace can remove that object again.
	private ImageUrl[] slotImageUrls = new ImageUrl[3]; // 每个位置已上传的图片地址
	// -1 means no slot. Each upload copies it into a final local when it starts, so a later pick
	// cannot change which slot the result lands in.
	private int uploadSlot = -1; // 当前上传图片所在的位置

	private NoCommentItemInfo noCommentInfo; // 待评论页面传递的商品信息
	// Five entries, but only indexes 0-3 are updated by the rating bars and sent. Each stays 5
	// until its bar reports a change.
	private double[] scores={5,5,5,5,5};//评论评分默认为5

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra falls back to true, so an intent without it opens the feedback form.
		fromMyaccountPager = getIntent().getBooleanExtra("from myaccount page", true);
		//设置Title
		if(fromMyaccountPager){
			putContentView(R.layout.leave_msg_layout, "留言反馈");
		}else {
			putContentView(R.layout.leave_msg_layout, "宝贝评价");
			// setUI and sendCommentData read this object directly, so review mode depends on the
			// extra being present.
			noCommentInfo = (NoCommentItemInfo)getIntent().getSerializableExtra(PRODUC_TINFO);
		}
		// Must run after putContentView, because it looks up views inside that layout.
		findView();//查找
		if(fromMyaccountPager){//留言反馈
			mProductMainLayout.setVisibility(View.GONE);
			mLeaveMsgStarLayout.setVisibility(View.GONE);
		}else {
			mProductMainLayout.setVisibility(View.VISIBLE);
			mLeaveMsgStarLayout.setVisibility(View.VISIBLE);
			//Set UI
			setUI();
		}
	}

	private void setUI() {
		// Review mode reuses the email field as the review title and the content field as the
		// review body; only the hints and the button text change.
		mEmail.setHint("评论标题");//设置默认值
		mContent.setHint("评论内容");
		submit.setText("提交评价");
		//设置评论商品名
		String imageUrl = ImageUrlUtil.getImageUrl(noCommentInfo.getDefaultImage());
		ImageLoaderUtil.displayImage(imageUrl, mProductImg, R.drawable.loadingimg_m);
		mProductTitle.setMaxLines(3);
		mProductTitle.setText(noCommentInfo.getProductTitle());
		//动态改变商品的属性
		if(noCommentInfo.getProductGroupProperties()!=null
				&&noCommentInfo.getProductGroupProperties().size()>0){
			// Each property becomes a grey 12sp TextView reading description, full-width colon,
			// value, then two spaces. For example, description 颜色 and value 红 give "颜色：红  ".
			for(NoCommentItemInfo.ProductGroupProperties productGroupProperty : noCommentInfo.getProductGroupProperties()){
				TextView tv =  new TextView(this);
				tv.setTextColor(Color.rgb(153, 153, 153));
				tv.setTextSize(12);
				tv.setText(productGroupProperty.getPropertyDescription()+"：" +productGroupProperty.getValueDescription()+"  ");
				mProperty.addView(tv);
			}
		}
		//设置评论时间
		mDate.setText(noCommentInfo.getOrderDate());
		//设置评论分数
		oneStarBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
										boolean fromUser) {
				// The float rating is shown as text and stored. A rating of 4.5 displays "4.5分"
				// and sets scores[0] to 4.5.
				mOneScore.setText(String.valueOf(rating)+"分");
				scores[0]=rating;
			}
		});
		// Same pattern for the other bars, writing scores[1], scores[2] and scores[3] in turn.
		twoStarBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
										boolean fromUser) {
				mTwoScore.setText(String.valueOf(rating)+"分");
				scores[1]=rating;
			}
		});
		threeStarBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
										boolean fromUser) {
				mThreeScore.setText(String.valueOf(rating)+"分");
				scores[2]=rating;
			}
		});
		fourStarBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
										boolean fromUser) {
				mFourScore.setText(String.valueOf(rating)+"分");
				scores[3]=rating;
			}
		});
	}

	/**
	 * 初始化
	 */
	private void findView() {
		/* imageview */
		mFirstImg = (ImageView) findViewById(R.id.leave_msg_img_first);
		mSecondImg = (ImageView) findViewById(R.id.leave_msg_img_second);
		mThridImg = (ImageView) findViewById(R.id.leave_msg_img_thrid);
		mDelFirstImg = (ImageView) findViewById(R.id.leave_msg_del_first);
		mDelSecondImg = (ImageView) findViewById(R.id.leave_msg_del_second);
		mDelThridImg = (ImageView) findViewById(R.id.leave_msg_del_thrid);
		/* 设置标记 */
		mFirstImg.setTag(1);
		// Tag 1 marks an empty slot and tag 2 a filled one; onActivityResult compares the tag's
		// string form with "1" to find a free slot.
		mSecondImg.setTag(1);
		mThridImg.setTag(1);
		// Array order fixes the slot index (0, 1, 2) used by uploadSlot, slotImageUrls and
		// removeSlotImageUrl.
		mImageViews = new ImageView[] { mFirstImg, mSecondImg, mThridImg };
		/* other */
		mEmail = (EditText) findViewById(R.id.leave_msg_email);
		mContent = (EditText) findViewById(R.id.leave_msg_content);
		submit = (Button) findViewById(R.id.leave_msg_submit);
		mFirstLayout = (RelativeLayout) findViewById(R.id.leave_msg_layout_img_first);
		mSecondLayout = (RelativeLayout) findViewById(R.id.leave_msg_layout_img_second);
		mThridLayout = (RelativeLayout) findViewById(R.id.leave_msg_layout_img_thrid);
		mProductMainLayout = (RelativeLayout) findViewById(R.id.leave_msg_product_main_layout);
		mLeaveMsgStarLayout = (LinearLayout) findViewById(R.id.leave_msg_star_layout);
		mProductImg = (ImageView) findViewById(R.id.leave_msg_product_image);
		mProductTitle = (TextViewMultilineEllipse) findViewById(R.id.leave_msg_title_text);
		mProperty = (LinearLayout) findViewById(R.id.leave_msg_property);
		mDate = (TextView) findViewById(R.id.leave_msg_date);
		oneStarBar = (RatingBar) findViewById(R.id.leave_msg_star_one);
		twoStarBar = (RatingBar) findViewById(R.id.leave_msg_star_two);
		threeStarBar = (RatingBar) findViewById(R.id.leave_msg_star_three);
		fourStarBar = (RatingBar) findViewById(R.id.leave_msg_star_four);
		mOneScore = (TextView) findViewById(R.id.leave_msg_star_one_score);
		mTwoScore = (TextView) findViewById(R.id.leave_msg_star_two_score);
		mThreeScore = (TextView) findViewById(R.id.leave_msg_star_three_score);
		mFourScore = (TextView) findViewById(R.id.leave_msg_star_four_score);
		/* 控件监听 */
		findViewById(R.id.leave_msg_take_photo).setOnClickListener(this);
		// All delete icons, slot layouts and the submit button share this activity as listener;
		// onClick tells them apart by view id.
		mDelFirstImg.setOnClickListener(this);
		mDelSecondImg.setOnClickListener(this);
		mDelThridImg.setOnClickListener(this);
		submit.setOnClickListener(this);
		mFirstLayout.setOnClickListener(this);
		mSecondLayout.setOnClickListener(this);
		mThridLayout.setOnClickListener(this);
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onClick(View v) {

		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				ALL_IMAGE_MATCH);
		switch (v.getId()) {
			case R.id.leave_msg_take_photo: // 拍照
				getMyStrategyAlertDialog();
				// show() does not block, so clickSrc is assigned before the user picks a source,
				// and it is ready when the picker result arrives.
				clickSrc = 0;
				break;
			case R.id.leave_msg_layout_img_first: // 图片1的布局
				getMyStrategyAlertDialog();
				clickSrc = 1;

				break;
			case R.id.leave_msg_del_first: // 删除图片图标
				// Clearing the bitmap and resetting the tag to 1 frees the slot for add-photo.
				// Removing the slot's URL keeps the deleted image out of the submitted list.
				mFirstImg.setImageBitmap(null);
				mFirstImg.setTag(1);
				compressBitmapPath[0]="";
				removeSlotImageUrl(0);
				break;
			case R.id.leave_msg_layout_img_second: // 图片2的布局
				getMyStrategyAlertDialog();
				clickSrc = 2;
				break;
			case R.id.leave_msg_del_second: // 删除图片图标
				mSecondImg.setImageBitmap(null);
				mSecondImg.setTag(1);
				compressBitmapPath[1]="";
				removeSlotImageUrl(1);
				break;
			case R.id.leave_msg_layout_img_thrid: // 图片3的布局
				getMyStrategyAlertDialog();
				clickSrc = 3;
				break;
			case R.id.leave_msg_del_thrid: // 删除图片图标
				mThridImg.setImageBitmap(null);
				mThridImg.setTag(1);
				compressBitmapPath[2]="";
				removeSlotImageUrl(2);
				break;
			case R.id.leave_msg_submit://提交评论
				// check() applies different rules per mode, and only a passing form reaches the
				// matching send method.
				if(fromMyaccountPager){//留言反馈模块
					if (check()) {
						//为feedBack差数据
						sendLeaveMsgData();
					}
				}else{//宝贝评论模块
					//为评论差数据
					if (check()) {
						sendCommentData();
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 选择图片来源对话框
	 */
	private void getMyStrategyAlertDialog() {

		// Index 0 opens the camera and index 1 the gallery. Cancel does nothing, so clickSrc keeps
		// its value but no result arrives.
		final String items[] = {"拍照","本地上传"};
		AlertDialog dlg =  new AlertDialog.Builder(this)
				.setTitle("选择图片")
				.setIcon(null)
				.setItems(items, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog,int index){
						if(index == 0 ){
							getImageByPhoto();
						}else if(index == 1){
							getImageByLocal();
						}
					}
				}).setNegativeButton("取消",new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		dlg.show();
	}

	//使用拍照获取图片
	private void getImageByPhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 拍照获取图片
		// The name is the current time in milliseconds plus ".jpg", written to the root of
		// external storage.
		mCameraImageName = String.valueOf(System.currentTimeMillis()).concat(
				PHOTO_SUFFIX); // 设置随机文件名称
		File file = new File(mExternalStorageDirectory, mCameraImageName);
		Uri imageUri = Uri.fromFile(file);
		// With EXTRA_OUTPUT the camera writes the image to this file, so onActivityResult rebuilds
		// the path from mCameraImageName instead of reading the returned intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, PHOTO_TAKE);
	}

	//本地获取图片
	private void getImageByLocal(){
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		// The picked image's URI comes back in the result data and is passed straight to the crop
		// screen.
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ALL_IMAGE_MATCH);
		startActivityForResult(intent, PHOTO_FILE);//打开相册
	}

	//发送数据
	private void sendLeaveMsgData() {

		// Sends the trimmed email and content, plus the URLs of images whose upload has succeeded.
		final LeaveMsgRequest requestInfo= new LeaveMsgRequest();
		requestInfo.setUserEmail(mEmail.getText().toString().trim());
		requestInfo.setContent(mContent.getText().toString().trim());
		requestInfo.setImageList(leaveMsgPicPaths);

		// The loading indicator opened here is closed in onLoaded.
		showLoading(R.string.loading_message_tip);
		new MyAsyncTask<ResultData<String>>(this) {

			@Override
			public ResultData<String> callService()
					throws IOException, JsonParseException, BizException,
					ServiceException {
				return new  MyAccountService().addLeaveMsg(requestInfo);
			}

			@Override
			public void onLoaded(ResultData<String> result) throws Exception {
				LeaveMsgActivity.this.closeLoading();//取消加载
				// A null result only closes the loading indicator. Otherwise any server message is
				// toasted whatever the outcome, and only success moves on to the success page.
				if (result != null) {
					//消息通知
					if(result.getMessage()!=null){
						MyToast.show(LeaveMsgActivity.this, result.getMessage());
					}
					if(result.isSuccess()){//数据请求成功，跳转页面
						IntentUtil.redirectToNextActivity(
								LeaveMsgActivity.this,
								LeaveMsgSuccessActivity.class);
					}
				}
			}
		}.executeTask();
	}

	//发送评论
	private void sendCommentData() {
		// The title comes from the field labelled as the title in review mode. The four scores
		// come from the rating bars, and the product and order numbers from the passed
		// NoCommentItemInfo.
		final ProductReviewRequest requestInfo= new ProductReviewRequest();
		requestInfo.setTitle(mEmail.getText().toString().trim());
		requestInfo.setProns(mContent.getText().toString().trim());
		requestInfo.setImageList(commentPicPaths);
		requestInfo.setProductSysNo(noCommentInfo.getSysNo());//商品sysNo
		requestInfo.setScore1(scores[0]);//评论分数
		requestInfo.setScore2(scores[1]);
		requestInfo.setScore3(scores[2]);
		requestInfo.setScore4(scores[3]);
		requestInfo.setSoSysNo(noCommentInfo.getSOSysNo());//订单号
		showLoading(R.string.loading_message_tip);
		new MyAsyncTask<ResultData<String>>(this) {
			@Override
			public ResultData<String> callService()
					throws IOException, JsonParseException, BizException,
					ServiceException {
				return new  ProductService().createReview(requestInfo);
			}

			@Override
			public void onLoaded(ResultData<String> result) throws Exception {
				LeaveMsgActivity.this.closeLoading();//取消加载
				if (result != null) {
					// On success the user gets a toast and the activity closes; an unsuccessful
					// result leaves the form open with no message.
					if(result.isSuccess()){//数据请求成功，关闭页面
						MyToast.show(LeaveMsgActivity.this,"发表评论成功");
						LeaveMsgActivity.this.finish();//关闭当前页面
					}
				}
			}
		}.executeTask();
	}
	//评论图片上传
	private void sendCommmentImg (final String path){
		// onActivityResult sets uploadSlot just before calling this method, so the value is
		// captured now to tie the returned URL to the right slot.
		final int slot = uploadSlot;
		new MyAsyncTask<ResultData<SendCommentUrlInfo>>(this) {
			@Override
			public ResultData<SendCommentUrlInfo> callService()
					throws IOException, JsonParseException, BizException,
					ServiceException {
				return new MyAccountService().sendCommentImage(new File(path));
			}
			@Override
			public void onLoaded(ResultData<SendCommentUrlInfo> result) throws Exception {
				LeaveMsgActivity.this.closeLoading();

				if (result != null) {
					// On success the URL goes into the review list and into slotImageUrls for the
					// captured slot; otherwise the server's message is toasted.
					if(result.getData().isSuccess()){
						ImageUrl commentImageUrl = new ImageUrl();
						commentImageUrl.setImageUrl(result.getData().getFileUrl());
						commentPicPaths.add(commentImageUrl);
						slotImageUrls[slot] = commentImageUrl;
					}else{
						MyToast.show(LeaveMsgActivity.this, result.getData().getMessage());
					}
				}
			}
		}.executeTask();
	}
	//留言反馈图片上传
	private void sendLeaveMsgImg(final String path) {
		// Same capture of the slot as in sendCommmentImg, so the feedback upload result maps back
		// to its own slot.
		final int slot = uploadSlot;
		new MyAsyncTask<ResultData<SendCommentUrlInfo>>(this) {

			@Override
			public ResultData<SendCommentUrlInfo> callService() throws IOException, JsonParseException, BizException, ServiceException {
				return new MyAccountService().sendLeaveMsgImage(new File(path));
			}

			@Override
			public void onLoaded(ResultData<SendCommentUrlInfo> result) throws Exception {
				LeaveMsgActivity.this.closeLoading();
				if (result != null) {
					// On success the URL goes into the feedback list and into slotImageUrls;
					// otherwise the server's message is toasted.
					if(result.getData().isSuccess()){
						ImageUrl imageUrl=new ImageUrl();
						imageUrl.setImageUrl(result.getData().getFileUrl());
						leaveMsgPicPaths.add(imageUrl);
						slotImageUrls[slot] = imageUrl;
					}else{
						MyToast.show(LeaveMsgActivity.this, result.getData().getMessage());
					}
				}
			}
		}.executeTask();
	}
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	private boolean check() {
		// Feedback mode checks both fields without stopping early, so each invalid field is
		// outlined in red and each valid one reset to grey. Review mode checks the title first,
		// then the content, and toasts only the first failure.
		boolean isOk = true;
		if(fromMyaccountPager)
		{
			if (StringUtil.isEmpty(mContent.getText().toString().trim())) {
				mContent.setBackground(getResources().getDrawable(
						R.drawable.myaccount_whitesolid_red_box));
				mContent.setFocusable(true);
				isOk = false;
			} else {
				mContent.setBackground(getResources().getDrawable(
						R.drawable.myaccount_whitesolid_grap_box));
			}
			// The email is required and must pass StringUtil.isEmail; this applies only in
			// feedback mode.
			if (!StringUtil.isEmail(mEmail.getText().toString().trim())) {
				mEmail.setBackground(getResources().getDrawable(
						R.drawable.myaccount_whitesolid_red_box));
				mEmail.setFocusable(true);
				isOk = false;
			} else {
				mEmail.setBackground(getResources().getDrawable(
						R.drawable.myaccount_whitesolid_grap_box));
			}
		}else{
			// The else-if means an empty content is reported only once the title is non-empty.
			if (mEmail.getText().toString().trim().length()==0) {
				MyToast.show(this, "评论标题长度不能少于0");
				isOk = false;
			}else if (mContent.getText().toString().trim().length()==0) {
				MyToast.show(this, "评论内容长度不能少于0");
				isOk = false;
			}
		}
		return isOk;
	}


	/**
	 * 开启系统图片编辑处理程序
	 *
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri) {

		// Asks the system crop activity for a square crop (aspect 32:32) scaled to 320x320 pixels.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 32);
		intent.putExtra("aspectY", 32);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		// On one branch the crop writes its output to a fixed small.jpg, recorded in uritempFile.
		// On the other it is asked to return the bitmap in the result extras. onActivityResult
		// reads whichever one is present.
		if ("sys_miui" == SysUtils.getSystem()) {
			uritempFile = Uri.parse("file:///"
					+ Environment.getExternalStorageDirectory().getPath()
					+ "/small.jpg");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
		} else {
			intent.putExtra("return-data", true);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			intent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true);
		}
		startActivityForResult(intent, PHOTO_RESULT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		/* 相册选择返回 */
		if (requestCode == PHOTO_FILE && resultCode == RESULT_OK) {
			if (data != null) {
				// A null result intent is ignored, so no crop starts.
				startPhotoZoom(data.getData());
			}
		}
		/** 照相机返回 */
		if (requestCode == PHOTO_TAKE && resultCode == RESULT_OK) {

			// Rebuilds the path given to the camera in getImageByPhoto and sends that file to the
			// crop.
			File file = new File(mExternalStorageDirectory, mCameraImageName);
			Uri imageUri = Uri.fromFile(file);
			startPhotoZoom(imageUri);
		}
		/** 图片编辑结果返回 */
		if (requestCode == PHOTO_RESULT && resultCode == RESULT_OK) {
			if (data != null) {
				// Extras carry the bitmap under "data"; without extras the bitmap is decoded from
				// uritempFile. A missing file gives null, and the method returns with nothing
				// shown or uploaded.
				Bundle extras = data.getExtras();
				if (extras != null) {
					mBitmap = extras.getParcelable("data");
				} else {
					try {
						mBitmap = BitmapFactory.decodeStream(getContentResolver()
								.openInputStream(uritempFile));
					} catch (FileNotFoundException e) {
						mBitmap = null;
						e.printStackTrace();
					}
				}
				if (mBitmap == null) {
					return;
				}

				//获取时间串
				String tempImageName=System.currentTimeMillis()+ TEMP_IMAGE_SUFFIX;
				// The cropped bitmap is saved as a new JPEG named by time plus "_temp.jpg". This
				// file, not the bitmap, is what gets uploaded.
				File tempFile = saveTempFile(tempImageName, mBitmap);
				if (tempFile == null) {
					return;
				}
				String filePath = tempFile.getAbsolutePath();
				mFilePath = filePath;
				// Reset first, so a click source that matches no slot leaves -1 and stops the
				// method below.
				uploadSlot = -1;
				switch (clickSrc) { // 点击源
					case 0: // 拍照
						// Scans for the first tag "1". For example, with slot 0 tagged 2 and slot
						// 1 tagged 1, slot 1 receives the image. If all three are tagged 2,
						// uploadSlot stays -1 and nothing is uploaded.
						for (int i = 0; i < mImageViews.length; i++) {
							if ("1".equals(mImageViews[i].getTag().toString())) {
								uploadSlot = i;
								mImageViews[i].setImageBitmap(mBitmap);
								mImageViews[i].setTag(2);
								break;
							}
						}
						break;
					case 1: // 第一个绣图
						// An explicit slot click replaces that slot's image even if it is already
						// filled.
						uploadSlot = 0;
						mImageViews[0].setImageBitmap(mBitmap);
						mImageViews[0].setTag(2);
						break;
					case 2: // 第二个绣图
						uploadSlot = 1;
						mImageViews[1].setImageBitmap(mBitmap);
						mImageViews[1].setTag(2);
						break;
					case 3: // 第三个绣图
						uploadSlot = 2;
						mImageViews[2].setImageBitmap(mBitmap);
						mImageViews[2].setTag(2);
						break;
					default:
						break;
				}
				if (uploadSlot < 0) {
					return;
				}
				// Drops the previous URL for this slot before uploading the replacement, so only
				// the newest image of the slot is submitted.
				removeSlotImageUrl(uploadSlot);
				if(fromMyaccountPager){//留言反馈页面的图片上传
					sendLeaveMsgImg(mFilePath);
				}else {//待评论页面图片上传
					sendCommmentImg(mFilePath);
				}
			}
		}
	}


	/**
	 * 保存临时文件
	 *
	 * @param tempFileName 文件名字
	 * @param bitmap       文件内容
	 * @return
	 */
	private File saveTempFile(String tempFileName, Bitmap bitmap) {

		// Temp files go in the root of external storage, next to the camera photos.
		File tempFile = new File(mExternalStorageDirectory, tempFileName);
		try {
			// Failure here is ignored; opening the FileOutputStream below is the check that
			// decides whether null is returned.
			tempFile.createNewFile();
		} catch (IOException e) {
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(tempFile);
		} catch (FileNotFoundException e) {
			return null;
		}
		/** 把位图写入指定的文件夹 */
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

		try {
			fos.flush();
		} catch (IOException e) {
		}

		return tempFile;
	}

	/**
	 * 移除某个位置已上传的图片地址
	 */
	private void removeSlotImageUrl(int slot) {
		// A slot with no recorded upload is a no-op. The object is removed from both lists because
		// only the current mode's list ever holds it.
		if (slotImageUrls[slot] != null) {
			commentPicPaths.remove(slotImageUrls[slot]);
			leaveMsgPicPaths.remove(slotImageUrls[slot]);
			slotImageUrls[slot] = null;
		}
	}

	/**
	 * 获取图片的路径地址
	 */
	private String getImagePath(Intent data) {
		// Queries the MediaStore DATA column for the picked URI. If any exception occurs, the
		// URI's own path is returned instead.
		String picturePath = null;
		try {
			Uri selectedImage = data.getData();
			String[] filePathColumn = {MediaStore.Images.Media.DATA};
			Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			picturePath = cursor.getString(columnIndex);
			cursor.close();
		} catch (Exception e) {
			picturePath = data.getData().getPath();
		}

		return picturePath;
	}
}
