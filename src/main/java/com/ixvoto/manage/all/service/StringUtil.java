/*
 * Null-or-empty checks and separator-based conversion between strings and lists of longs or
 * strings, plus two small text helpers. Each split and join helper falls back to a comma when the
 * separator is null, and each uses isNoEmpty as its guard. So a null, empty or literal "null"
 * input yields a null result rather than an empty list or string. Parse failures inside the
 * numeric helpers are caught and reported as null.
 */
package com.ixvoto.manage.all.service;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class StringUtil {

    public static final String SEPARATOR_COMMA = ",";

    /**
     * Treats these as empty: null, an empty string, the four-letter text "null", an empty Map or
     * Collection, and a zero-length array of any component type. Every other object is not empty,
     * including a string of spaces.
     */
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof String) {
            if(o.equals("null") ) {
                return true;
            }
            if (((String) o).length() == 0) {
                return true;
            }
        } else if (o instanceof Map) {
            if (((Map<?, ?>) o).isEmpty()) {
                return true;
            }
        } else if (o instanceof Collection) {
            if (((Collection<?>) o).isEmpty()) {
                return true;
            }
        } else if (o.getClass().isArray()) {

            // Array.getLength also works for primitive arrays such as int[], where a cast to
            // Object[] would not.
            if (Array.getLength(o) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断字符串非空
     * @param str 字符串
     * @return 如果非空返回true，否则false
     */
    public static boolean isNoEmpty(Object str){
        return !isEmpty(str);
    }

    /**
     * 功能：将字符串根据特定的分隔符拆分成List<Long>
     *
     * @param str   需要拆分的字符串
     * @param sepa  分隔符
     * @return  返回List<Long>或null
     */
    public static List<Long> str2Longs(String str, String sepa) {
        if(null==sepa) {
            sepa = SEPARATOR_COMMA;
        }
        List<Long> longs = null;
        try {
            if (isNoEmpty(str)) {
                // String.split treats sepa as a regular expression and drops trailing empty parts,
                // so "1,2," gives [1, 2].
                String[] strs = str.split(sepa);
                if (null != strs && strs.length > 0) {
                    longs = new ArrayList<Long>();
                    for (String temps : strs) {
                        // A part that is not a valid long throws here, such as the empty middle
                        // part of "1,,2". The catch below then discards the partial list, so the
                        // method returns null.
                        longs.add(Long.valueOf(temps));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            longs = null;
        }
        return longs;
    }

    /**
     * 功能：将List<Long>集合拼接成字符串，其中每个元素以指定字符分隔
     *
     * @param longs 存储Long类型的List集合
     * @param sepa  分隔符
     * @return  返回拼接好的字符串
     */
    public static String longs2Str(List<Long> longs, String sepa) {
        if (null == sepa) {
            sepa = SEPARATOR_COMMA;
        }
        String str = null;
        try {
            if(isNoEmpty(longs)) {
                StringBuffer sb = new StringBuffer("");
                for (Long templ : longs) {
                    sb.append(templ);
                    sb.append(sepa);
                }
                // Every element is followed by sepa, so the last copy is cut off: [1, 2] with ","
                // builds "1,2," and yields "1,2". A null element is appended as the text null.
                str  = sb.substring(0, sb.length() - sepa.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
            str = null;
        }
        return str;
    }

    /**
     * 功能：将字符串根据特定的分隔符拆分成List<String>
     *
     * @param str   需要拆分的字符串
     * @param sepa  分隔符
     * @return  返回List<String>或null
     */
    public static List<String> str2Strs(String str, String sepa) {
        if(null==sepa) {
            sepa = SEPARATOR_COMMA;
        }
        List<String> strs = null;

        if (isNoEmpty(str)) {
            strs = new ArrayList<String>();
            // Nothing is parsed here, so empty inner parts stay in the list as empty strings:
            // "a,,b" gives [a, , b].
            String[] tempArr = str.split(sepa);
            for (String temps : tempArr) {
                strs.add(temps);
            }
        }
        return strs;
    }

    /**
     * 功能：将List<String>集合拼接成字符串，其中每个元素以指定字符分隔
     *
     * @param strs 存储String类型的List集合
     * @param sepa  分隔符
     * @return  返回拼接好的字符串
     */
    public static String strs2Str(List<String> strs, String sepa) {
        if (null == sepa) {
            sepa = SEPARATOR_COMMA;
        }
        String str = null;
        if (isNoEmpty(strs)) {
            StringBuffer sb = new StringBuffer("");
            for (String temps : strs) {
                sb.append(temps);
                sb.append(sepa);
            }
            str = sb.substring(0, sb.length() - sepa.length());
        }
        return str;
    }

    /**
     * 功能：美化城市名，去除市级，如北京市->北京
     *
     * @param name 城市名
     * @return  返回美化后的城市名，如北京
     */
    public static String getSimpleCityName(String name) {
        try {
            // Only one trailing 市 is removed, so 北京市 becomes 北京. A null name throws here, and the
            // catch returns a fixed fallback name instead.
            if (name.endsWith("市")) {
                name = name.substring(0, name.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            name = "神秘区域";
        }
        return name;
    }


    /**
     * 描述: 获取异常中的堆栈信息<br>
     * @param t 具体异常
     * @return  返回完整的堆栈信息
     */
    public static String getStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            // The trace is read from the StringWriter before the finally block closes the
            // PrintWriter.
            t.printStackTrace(pw);
            return sw.toString();
        } finally {
            pw.close();
        }
    }


}
