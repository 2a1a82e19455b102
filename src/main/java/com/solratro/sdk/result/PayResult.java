/*
 * Value object for a payment outcome: a status code, a description and optional raw result data,
 * with paired constants for success "0", error "1" and cancel "2". toMap turns it into the string
 * map that is sent to the host app's result activity and later handed to IVpalPayResult.onResult.
 */
package com.solratro.sdk.result;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付结果
 *
 */
public class PayResult {

    public static final String CODE_SUCCESS = "0";

    public static final String MSG_SUCCESS = "支付成功";

    public static final String CODE_ERROR = "1";

    public static final String MSG_ERROR = "支付错误";

    public static final String CODE_CANCEL = "2";

    public static final String MSG_CANCEL = "用户中途取消";

    // 状态码
    private String code;

    // 状态描述
    private String description;

    // 支付结果原始数据
    private String result;

    public PayResult() {
    }

    public PayResult(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public PayResult(String code, String description, String result) {
        this.code = code;
        this.description = description;
        this.result = result;
    }

    /**
     * Debug text only; unset fields print as "null".
     */
    public String describe() {
        return "code=" + code + " description=" + description + " result=" + result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    /**
     * Only non-empty fields become keys. A result built with the two-argument constructor maps to
     * just code and description, with no "result" key, so receivers must allow for missing keys.
     */
    public Map<String, String> toMap() {
        // A HashMap is needed here because PayResultLauncher casts the map to HashMap to store it
        // as a Serializable extra.
        Map<String, String> map = new HashMap<String, String>(8);
        if (!TextUtils.isEmpty(code)) {
            map.put("code", code);
        }
        if (!TextUtils.isEmpty(description)) {
            map.put("description", description);
        }
        if (!TextUtils.isEmpty(result)) {
            map.put("result", result);
        }
        return map;
    }
}
