/*
 * Reformats phone-number input in an EditText into 3-4-4 digit groups separated by spaces and
 * repositions the cursor. Spaces are stripped and re-inserted after every edit. A count of 1 is
 * handled as an insertion and a count of 0 as a deletion. Any other count, or text shorter than
 * three characters, is left unchanged.
 */
package com.talderix.yxquoteprice.util;

import android.widget.EditText;

public class PhoneNumberFormatter {
    /**
     * 格式化手机号内容
     *
     * @param s        改变后的字符串
     * @param count    字符操作
     * @param editText 要设置的输入框
     */
    public static void formatText(CharSequence s, int count, EditText editText) {
        if (editText != null) {
            AppLog.info("------------", "s:" + s.toString() + ",count:" + count + ",length:" + s.toString().length());
            int txtLength = s.toString().length();
            if (count == 1) {
                int selectionStart = editText.getSelectionStart();
                if (txtLength >= 3) {
                    //设置新的字符串
                    StringBuffer newStr = new StringBuffer(s.toString().replaceAll(" ", ""));
                    int strLength = newStr.length();
                    // Spaces go at index 3 and, once the shifted text is long enough, at index 8.
                    // Example: 13812345 becomes 138 12345 and then 138 1234 5.
                    if (strLength > 3 && strLength < 8) {
                        newStr.insert(3, " ");
                    } else if (strLength >= 8) {
                        newStr.insert(3, " ");
                        newStr.insert(8, " ");
                    }
                    //设置新的光标所在位置
                    if (selectionStart == 4 || selectionStart == 9) {
                        // A cursor at 4 or 9 sits right where a space was just inserted, so it
                        // moves one further. Example: typing the fourth digit of 1381 leaves the
                        // cursor at 4, and 138 1 needs it at 5.
                        selectionStart++;
                    }
                    int newLeng = newStr.length();
                    if (selectionStart > newLeng) {
                        selectionStart = newLeng;
                    }
                    editText.setText(newStr.toString());
                    editText.setSelection(selectionStart);
                }
            } else if (count == 0) {
                int selectionStart = editText.getSelectionStart();
                if (txtLength >= 3) {
                    StringBuffer newStr = new StringBuffer(s.toString().replaceAll(" ", ""));
                    int strLength = newStr.length();
                    if (strLength > 3 && strLength < 8) {
                        newStr.insert(3, " ");
                    } else if (strLength >= 8) {
                        newStr.insert(3, " ");
                        newStr.insert(8, " ");
                    }
                    if (selectionStart == 4 || selectionStart == 9) {
                        selectionStart--;
                    } else if (selectionStart == 3 || selectionStart == 8) {
                        // With the cursor at 3 or 8, the character just before it is removed from
                        // the rebuilt text as well, and the cursor steps back. Example: deleting
                        // the space in 138 1234 rebuilds 138 1234 and then removes the 8, giving
                        // 13 1234.
                        newStr.deleteCharAt(selectionStart - 1).toString();
                        selectionStart--;
                    }
                    editText.setText(newStr.toString());
                    editText.setSelection(selectionStart);
                }
            }
        }
    }
}
