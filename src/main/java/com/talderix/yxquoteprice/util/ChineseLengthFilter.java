/*
 * Limits EditText input to a weighted length in which each character in the range U+4E00 to U+9FA5
 * counts as two and every other character as one. Incoming text is trimmed to fit, and it is
 * rejected once the existing text already fills the limit.
 */
package com.talderix.yxquoteprice.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseLengthFilter implements InputFilter {

    /**
     * 最大长度限制
     */
    int maxLength;
    /**
     * 正则表达式，用于匹配中文
     */
    String chinese = "[\\u4e00-\\u9fa5]";

    public ChineseLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * 计算字符串中的汉字个数
     */
    private int countChineseChars(String s) {
        int chinese_count = 0;
        Pattern p = Pattern.compile(chinese);
        Matcher m = p.matcher(s);
        while (m.find()) {
            chinese_count++;
        }
        return chinese_count;
    }


    /**
     * 汉字按两个长度计算，超出最大长度的部分被截掉
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String sourceText = source.toString();
        // The kept text is dest with the replaced range dstart..dend removed, so a replacement is
        // measured without the text it overwrites.
        String destText = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
        int destLen = destText.length() + countChineseChars(destText);

        int sourceLen = sourceText.length() + countChineseChars(sourceText);
        if (sourceLen + destLen > maxLength) {
            if (destLen < maxLength) {
                int a = 0;//临时变量
                int i = 0;  //添加的字符数
                // Grows the accepted prefix of source one character at a time and steps back when
                // adding the last character overshoots. Example: maxLength 10, kept text abcdef
                // (6), source 中文字 (6, total 12): the prefix 中 gives 8, 中文 gives 10, the loop ends,
                // and 中文 is returned.
                while (a + destLen < maxLength) { //如果相加不超过指定长度，则自增
                    i++;
                    CharSequence temp = source.subSequence(0, i);
                    a = temp.toString().length() + countChineseChars(temp.toString());
                    if (destLen + a > maxLength) {
                        i--;
                    }
                }
                if (i == 0) {
                    return "";
                }
                CharSequence source1 = source.subSequence(0, i);
                return source1.toString();
            } else {
                return "";
            }
        }

        return source;
    }
}
