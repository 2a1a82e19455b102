/*
 * Starts a Vpal payment from a JSON string. pay() parses the string on a new thread into a
 * VpalEntity. It copies the acquiring id and payment token into VpalPayParams and passes them to
 * an IVpalPay created from the stored context.
 */
package com.pelmebex.app.util;

import android.content.Context;

import com.pelmebex.app.vpalpay.VpalEntity;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.reflect.TypeToken;
import com.solratro.sdk.IVpalPay;
import com.solratro.sdk.VpalPayFactory;
import com.solratro.sdk.VpalPayParams;

import java.lang.reflect.Type;

public class VpalPayUtil {
	
	private Context mContext;
	private IVpalPay vpalPay;

	public VpalPayUtil(Context context){
		
		this.mContext = context;
		this.vpalPay = VpalPayFactory.createVpalPay(context);
	}
	
	/**
	 * Vpal支付
	 * @param result
	 */
	public void pay(final String result){
		
		// The work runs on a background thread, so pay() returns before the payment call is made.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
			
				Type type = new TypeToken<VpalEntity>() {
				}.getType();
				Gson gson = new Gson();
				VpalEntity resultData = gson.fromJson(result, type);
				IVpalPay vpalPay = VpalPayFactory.createVpalPay(mContext);
				

				final VpalPayParams payParams = new VpalPayParams();
				payParams.acquiringId = resultData.getAcquiringId();
				payParams.paymentToken = resultData.getPaymentToken();
				vpalPay.pay(payParams);
			}

		}).start();
	}
}
