/*
 * Drives the panel shown after a turntable draw, using views from an already inflated layout. The
 * constructor finds the views and then fills them: a successful result with prize data gets the
 * prize text and a share button tagged 1, and anything else gets a consolation line and a button
 * tagged 2. onClick reads that tag: 1 builds a share title and description, which the turntable
 * config's key/value list can override, shares a link through CommonShareUtil and closes the
 * turntable; 2 only closes it. The context must be a TurntableView, since both paths cast it.
 */
package com.pelmebex.app.lottery.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.common.KeyValuePair;
import com.pelmebex.app.entity.lottery.LotteryResult;
import com.pelmebex.app.entity.lottery.TurntableConfig;
import com.pelmebex.app.util.CommonShareUtil;
import com.pelmebex.app.util.ShareUtil;
import com.pelmebex.app.util.StringUtil;

public class AwardResultPromptView implements View.OnClickListener{
	private TextView awardName;
	private TextView awardType;
	private TextView share;
	private ImageView ok;
	private Context context;
	private View view;
	private ResultData<LotteryResult> lotteryResult;
	private CommonShareUtil mWXShareUtil;
	private TurntableConfig turntableConfig;
	private TurntableView turntableView;
	
	public AwardResultPromptView(Context context,TurntableConfig turntableConfig ,ResultData<LotteryResult> lotteryResult,View view){
		this.context = context;
		this.view = view;
		this.lotteryResult = lotteryResult;
		this.turntableConfig = turntableConfig;
		// findView must run first, because initView writes to the views it assigns.
		findView();
		initView();
	}
	
	private void initView() {
		if(mWXShareUtil == null){
			mWXShareUtil = new CommonShareUtil(context);
		}
		if(lotteryResult != null && lotteryResult.isSuccess() && lotteryResult.getData() != null){
			// A prize named exactly "谢谢惠顾" is shown as is; any other name is wrapped in the
			// congratulation text.
			awardName.setText("谢谢惠顾".equals(lotteryResult.getData().getPrizeName()) ? lotteryResult.getData().getPrizeName() : "恭喜获得" + lotteryResult.getData().getPrizeName() + "！");
			share.setText("分享");
			share.setTag(1);
		}else{
			awardName.setText("好运都攒到明天了！");
			share.setText("知道啦！");
			share.setTag(2);
		}
	}

	private void findView() {
		awardName = (TextView) view.findViewById(R.id.turntable_prompt_tv1);
		awardType = (TextView) view.findViewById(R.id.turntable_prompt_tv2);
		share = (TextView) view.findViewById(R.id.turntable_prompt_tv_share);
		ok = (ImageView) view.findViewById(R.id.turntable_prompt_tv_ok);
		share.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.turntable_prompt_tv_share){
			int tag = (Integer) v.getTag();
			if(tag == 1){
				// Without a config or an activity id nothing is shared and the panel stays open.
				if(turntableConfig == null || StringUtil.isEmpty(turntableConfig.getActivityId())){
					return ;
				}
				String title = "【跨境通】豪领双份年终奖 ";
				String des = "进口年货立减，再享满188送188，满188送188！";
				if(turntableConfig.getCustDics() != null && turntableConfig.getCustDics().size() > 0){
					for (KeyValuePair<String, String> item : turntableConfig.getCustDics()) {
						// Keys are compared case-insensitively; an empty value keeps the current
						// text, and a later matching pair overrides an earlier one.
						if("ShareTitle".toUpperCase().equals(item.getKey().toUpperCase())){
							if(!StringUtil.isEmpty(item.getValue())){
								title = item.getValue();
							}
							continue;
						}
						if("ShareDes".toUpperCase().equals(item.getKey().toUpperCase())){
							if(!StringUtil.isEmpty(item.getValue())){
								des = item.getValue();
							}
						}
					}
				}
				turntableView = (TurntableView)context;
				mWXShareUtil.shareLink(
						ShareUtil.getTurntableUrl(), 
						title, des, 
						ShareUtil.getTurntableBitmap(turntableView), null);
				((TurntableView)context).close();
			}else if(tag ==2){
				((TurntableView)context).close();
			}
		}
	}
}
