/*
 * Controls a scratch-card popup: it binds views from a supplied layout, shows the card's rules as
 * HTML and requests a draw once scratching completes. The lottery config is taken from the
 * ActionPopUtil's lottery info at construction, so that util must already hold it. On completion
 * getData runs the lottery call through MyAsyncTask and writes either the prize name or the server
 * message into the result text view. The delete button closes the popup through the same
 * ActionPopUtil.
 */
package com.pelmebex.app.lottery.widget;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.lottery.LotteryConfig;
import com.pelmebex.app.entity.lottery.LotteryResult;
import com.pelmebex.app.util.ActionPopUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.LotteryService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

public class GuaGuaCardView  {
	private Context mContext;
	private ActionPopUtil mPayOkPopUtil;
	private GuaGuaCard guaGuaCardView;
	private ImageButton delBtn;
	private View mView;
	private TextView descrTextView;
	private LotteryConfig mLotteryConfig;
	private TextView lotteryData;
	private void getData(){
		// Without a config or an activity id no request is made, so the result view keeps whatever
		// it already showed.
		if(mLotteryConfig != null && !StringUtil.isEmpty(mLotteryConfig.getActivityId())){
			 new MyAsyncTask<ResultData<LotteryResult>>(mContext){
					@Override
					public ResultData<LotteryResult> callService() throws IOException,
							JsonParseException, BizException, ServiceException {
						LotteryService lotteryService = new LotteryService();
						return lotteryService.lottery(mLotteryConfig.getActivityId());
					}
					@Override
					public void onLoaded(ResultData<LotteryResult> result) throws Exception {
						// A prize is shown only when the payload is non-null and the success flag
						// is set; otherwise the server message is shown.
						if(result.getData() != null && result.isSuccess()){
							lotteryData.setText(result.getData().getPrizeName());
						}else{
							lotteryData.setText(result.getMessage());
						}
					}
				}.executeTask();
		}
	}
	public GuaGuaCardView(Context mContext,
			ActionPopUtil mPayOkPopUtil, View mView){
		this.mContext = mContext;	
		this.mPayOkPopUtil = mPayOkPopUtil;
		// Read once here, so later changes to the util's lottery info are not picked up.
		this.mLotteryConfig = mPayOkPopUtil.getLotteryInfo().getScratchCard();	
		this.mView = mView;
		init();
	}
	private void init() {
		delBtn = (ImageButton) mView.findViewById(R.id.guaguacard_del_layout);
		guaGuaCardView = (GuaGuaCard) mView.findViewById(R.id.guaguacard_view);
		descrTextView = (TextView) mView.findViewById(R.id.guaguacard_des_layout_tv);
		lotteryData = (TextView) mView.findViewById(R.id.guaguacard_lottery_view);
		// The rules are trimmed before the emptiness test, so whitespace-only rules leave the
		// description view unchanged.
		if(mLotteryConfig != null && !StringUtil.isEmpty(mLotteryConfig.getRules().trim())){
			descrTextView.setText(Html.fromHtml(mLotteryConfig.getRules()));
		}
		guaGuaCardView.setOnGuaGuaKaCompleteListener(new GuaGuaCard.OnGuaGuaKaCompleteListener() {
			@Override
			public void complete() {
				//请求数据
				getData();
			}
		});
		// 关闭窗口处理逻辑
		delBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					mPayOkPopUtil.close();
			}
		});
		
	}
}
