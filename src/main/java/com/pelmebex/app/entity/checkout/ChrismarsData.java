package com.pelmebex.app.entity.checkout;

import java.io.Serializable;

/**
 * 客户活动信息
 */
public class ChrismarsData implements Serializable {

	private static final long serialVersionUID = 1L;
}
