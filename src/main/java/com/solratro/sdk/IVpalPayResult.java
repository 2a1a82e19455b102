package com.solratro.sdk;

import java.util.Map;

/**
 * 支付结果回调接口。
 *
 */
public interface IVpalPayResult {

    /**
     * 回调结果处理完毕时的回调函数。
     *
     * @param result 回调结果
     *
     * <ul>
     *     <li>
     *         Key值"code"表示支付结果状态码。
     *         <ol>
     *             <li>0表示支付成功；</li>
     *             <li>1表示支付错误；</li>
     *             <li>2表示用户中途取消。</li>
     *         </ol>
     *     </li>
     *     <li>Key值"description"表示支付结果描述；</li>
     *     <li>Key值"result"表示支付结果的原始数据。</li>
     * </ul>
     */
    void onResult(Map<String, String> result);
}
