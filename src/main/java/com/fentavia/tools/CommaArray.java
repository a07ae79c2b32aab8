/*
 * Splits a string on each occurrence of a literal separator, keeping empty pieces between adjacent
 * separators.
 */
package com.fentavia.tools;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CommaArray {
    public static List<String> getArray(String tag, String sign) {
        List<String> array = new ArrayList<String>();
        while (tag.indexOf(sign) != -1) {
            int index = tag.indexOf(sign);
            String s = tag.substring(0, index);
            // skip past the separator itself
            tag = tag.substring(index + sign.length());
            array.add(s);
        }
        // A trailing empty remainder is dropped: "a,,b," with "," traces to pieces a, empty and b,
        // leaving nothing after the final comma.
        if (!TextUtils.isEmpty(tag)) array.add(tag);
        return array;
    }
}
