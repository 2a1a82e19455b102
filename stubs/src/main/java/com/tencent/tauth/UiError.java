// Stand-in for Tencent QQ SDK's UiError: the error a QQ call reports (never reported here).
package com.tencent.tauth;

/**
 * No fields here; Tencent's has errorCode, errorMessage, errorDetail.
 */
public class UiError {
}
