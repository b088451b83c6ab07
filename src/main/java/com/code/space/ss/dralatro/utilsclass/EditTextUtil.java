package com.code.space.ss.dralatro.utilsclass;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.code.space.ss.freekicker.view.ToastUtils;

/**
 * Checks of typed-in phone numbers, codes and passwords.
 */
public class EditTextUtil {

    /**
     * Drops the blanks typed or pasted into a number field.
     */
    public static final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            for (int i = s.length() - 1; i >= 0; i--) {
                if (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                    s.delete(i, i + 1);
                }
            }
        }
    };

    /**
     * False, with a toast naming the field, when the text is empty or shorter than length.
     */
    public static boolean checkEditText(Context context, String text, int length, String name) {
        if (text == null || text.trim().length() == 0) {
            ToastUtils.showToast(context, "请输入" + name);
            return false;
        }
        if (text.trim().length() < length) {
            ToastUtils.showToast(context, name + "不能少于" + length + "位");
            return false;
        }
        return true;
    }
}
