package com.pelmebex.app.entity.checkout;

import java.io.Serializable;

/**
 * 下单送券活动配置
 */
public class ChrismarsSendData implements Serializable {

	private static final long serialVersionUID = 1L;
}
