/*
 * Payment inputs; VpalPayImpl.pay rejects the request when either field is null or empty.
 */
package com.solratro.sdk;

import java.io.Serializable;

/**
 * 支付参数。
 *
 */
public class VpalPayParams implements Serializable {

    public String acquiringId;
    public String paymentToken; // 支付请求token
}
