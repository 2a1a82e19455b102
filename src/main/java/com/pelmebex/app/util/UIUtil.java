/*
 * Hides the soft keyboard for the window holding the given EditText, using the InputMethodManager
 * obtained from the BaseApp instance.
 */
package com.pelmebex.app.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pelmebex.app.activity.base.BaseApp;

public class UIUtil {
    public static void hideSoftInput(EditText edt_comment) {
        InputMethodManager imm = (InputMethodManager) BaseApp.instance().getSystemService(Context.INPUT_METHOD_SERVICE);
        // With HIDE_NOT_ALWAYS, a keyboard that was shown with SHOW_FORCED stays visible.
        imm.hideSoftInputFromWindow(edt_comment.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
