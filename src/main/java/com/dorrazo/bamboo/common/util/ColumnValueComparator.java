/*
 * Orders row maps, each mapping column keys to string values, by the one column named at
 * construction, so a list of rows can be sorted by that column. The key selects one of three
 * comparisons. Text1, Text2, TextBIZHONG and covered are compared as text, and Text1 is first
 * converted to pinyin. FloatingTatio values are read as numbers from percent strings. Every other
 * key is read as a plain number. Only the exact text "desc" reverses the result. Missing values
 * become "" for the text keys and "0" for the others.
 */
package com.dorrazo.bamboo.common.util;

import app.draw.util.common.AppUtils;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.Comparator;
import java.util.Map;
import java.util.regex.Pattern;

public class ColumnValueComparator implements Comparator {
    /**
     * Must be non-null, because it is dereferenced before the try block and a null key would throw
     * out of compare.
     */
    private String sortKey;
    private String sortOrder;

    public ColumnValueComparator(String sortKey, String sortOrder) {
        this.sortKey = sortKey;
        this.sortOrder = sortOrder;
    }

    /**
     * Matches an optional sign, then digits, then an optional fraction with at least one digit
     * after the point. "-3.5" and "+12" match, but ".5", "1e3", "1,000" and " 7" do not. A null
     * argument throws.
     */
    public static boolean isNumeric(String str) {
        if (Pattern.compile("^(\\-|\\+)?\\d+(\\.\\d+)?$").matcher(str).matches()) {
            return true;
        }
        return false;
    }

    @Override
    public int compare(Object o1, Object o2) {
        String rightText;
        String leftText;
        Map<String, String> quoteList1 = (Map) o1;
        Map<String, String> quoteList2 = (Map) o2;
        if (this.sortKey.equals("Text1") || this.sortKey.equals("Text2") || this.sortKey.equals("TextBIZHONG") || this.sortKey.equals("covered")) {
            if (this.sortKey.equals("Text1")) {
                String lhs = "";
                if (quoteList1.get(this.sortKey) == null) {
                    leftText = lhs;
                } else {
                    leftText = quoteList1.get(this.sortKey);
                }
                String rhs = "";
                if (quoteList2.get(this.sortKey) != null) {
                    rhs = quoteList2.get(this.sortKey);
                }
                // Names are compared by their pinyin spelling
                if (leftText != null && !leftText.equals("")) {
                    // The pinyin text is lowercased when it starts with a Chinese character or
                    // contains "50etf", and uppercased otherwise. Uppercase letters sort before
                    // lowercase in compareTo, so in ascending order "ABC" comes before a converted
                    // Chinese name, which starts with a lowercase letter.
                    if (Pinyin.isChinese(leftText.charAt(0))) {
                        leftText = Pinyin.toPinyin(leftText, "").toLowerCase();
                    } else if (leftText.contains("50etf")) {
                        leftText = Pinyin.toPinyin(leftText, "").toLowerCase();
                    } else {
                        leftText = Pinyin.toPinyin(leftText, "").toUpperCase();
                    }
                }
                rightText = rhs;
                if (rhs != null && !rhs.equals("")) {
                    if (Pinyin.isChinese(rhs.charAt(0))) {
                        rightText = Pinyin.toPinyin(rhs, "").toLowerCase();
                    } else if (rhs.contains("50etf")) {
                        rightText = Pinyin.toPinyin(rhs, "").toLowerCase();
                    } else {
                        rightText = Pinyin.toPinyin(rhs, "").toUpperCase();
                    }
                }
            } else {
                // The other three text keys are compared as raw, case-sensitive strings, with no
                // pinyin step.
                String lhs2 = "";
                if (quoteList1.get(this.sortKey) != null) {
                    lhs2 = quoteList1.get(this.sortKey);
                }
                String rhs2 = "";
                if (quoteList2.get(this.sortKey) != null) {
                    rhs2 = quoteList2.get(this.sortKey);
                }
                leftText = lhs2;
                rightText = rhs2;
            }
            if ("desc".equals(this.sortOrder)) {
                return -leftText.compareTo(rightText);
            }
            return leftText.compareTo(rightText);
        } else if (this.sortKey.equals("FloatingTatio")) {
            String lhs3 = "0";
            if (quoteList1.get(this.sortKey) != null) {
                lhs3 = quoteList1.get(this.sortKey);
            }
            String rhs3 = "0";
            if (quoteList2.get(this.sortKey) != null) {
                rhs3 = quoteList2.get(this.sortKey);
            }
            // A value counts only if it contains "%" and the rest is numeric. "12.5%" gives 12.5,
            // while "12.5", "--" or a missing value give 0 and sort together with a real "0%".
            double lh = 0.0d;
            double rh = 0.0d;
            if (lhs3.contains("%")) {
                String lhs4 = lhs3.replace("%", "");
                if (isNumeric(lhs4)) {
                    lh = Double.valueOf(lhs4).doubleValue();
                }
            }
            if (rhs3.contains("%")) {
                String rhs4 = rhs3.replace("%", "");
                if (isNumeric(rhs4)) {
                    rh = Double.valueOf(rhs4).doubleValue();
                }
            }
            if ("desc".equals(this.sortOrder)) {
                return -Double.compare(lh, rh);
            }
            return Double.compare(lh, rh);
        } else {
            try {
                String lhs5 = "0";
                if (quoteList1.get(this.sortKey) != null) {
                    lhs5 = quoteList1.get(this.sortKey);
                }
                String rhs5 = "0";
                if (quoteList2.get(this.sortKey) != null) {
                    rhs5 = quoteList2.get(this.sortKey);
                }
                // Non-numeric text such as "--" or "1e3" becomes 0 instead of throwing.
                double lh2 = isNumeric(lhs5) ? Double.valueOf(lhs5).doubleValue() : 0.0d;
                double rh2 = isNumeric(rhs5) ? Double.valueOf(rhs5).doubleValue() : 0.0d;
                if ("desc".equals(this.sortOrder)) {
                    return -Double.compare(lh2, rh2);
                }
                return Double.compare(lh2, rh2);
            } catch (Exception e) {
                // Any exception in this branch is logged with the key and both raw values, and the
                // pair is treated as equal.
                StringBuilder sb = new StringBuilder();
                sb.append("持仓列表排序出错，类别：");
                sb.append(this.sortKey);
                sb.append(",lhs:");
                sb.append(quoteList1.get(this.sortKey));
                sb.append(",rhs:");
                AppUtils.appendAndLog(sb, quoteList2.get(this.sortKey), "Exception", "Other");
                return 0;
            }
        }
    }
}
