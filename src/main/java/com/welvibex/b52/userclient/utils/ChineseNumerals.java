/*
 * Maps index 0 to the numeral one, and so on up to index 6 to the numeral seven. Any other input
 * gives an empty string. The result sits in a static field shared by every call and is returned
 * right after it is set.
 */
package com.welvibex.b52.userclient.utils;

public final class ChineseNumerals {
    static String value;
    public static String toChineseNumeral(int in) {
        switch (in) {
            case 0:
                value = "一";
                break;
            case 1:
                value = "二";
                break;
            case 2:
                value = "三";
                break;
            case 3:
                value = "四";
                break;
            case 4:
                value = "五";
                break;
            case 5:
                value = "六";
                break;
            case 6:
                value = "七";
                break;

            default:
                value = "";
                break;
        }
        return value;
    }
}
