/*
 * Orders row maps of string values by one of four columns: Text1, cycleComparator, ruleComparator
 * or Text3. Ties are broken by the other three columns in a fixed sequence, so two rows compare
 * equal only when all four values match. Every step uses plain String.compareTo, so numbers stored
 * as text sort by character and "10" comes before "9". A sortOrder of "desc" negates every step of
 * the chain, which reverses the tie-breaks as well as the main column. A sortKey outside the four
 * gives 0 for every pair, so a stable sort such as Collections.sort leaves the list as it was.
 */
package com.dorrazo.bamboo.common.util;

import java.util.Comparator;
import java.util.Map;

public class MultiKeyComparator implements Comparator {
    /**
     * Names the first column compared. It must be one of the four keys the chains handle, matched
     * case-sensitively.
     */
    private String sortKey;
    /**
     * Only the exact text "desc" reverses the order, and null or "asc" both give ascending.
     */
    private String sortOrder;

    public MultiKeyComparator(String sortKey2, String sortOrder2) {
        this.sortKey = sortKey2;
        this.sortOrder = sortOrder2;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be maps. Any other type fails this cast before the try and throws
        // ClassCastException to the caller.
        Map<String, String> orderList1 = (Map) o1;
        Map<String, String> orderList2 = (Map) o2;
        try {
            // Both halves of this if repeat the same four chains. A change to one chain's
            // tie-break order must be made in both halves to keep ascending and descending as
            // exact mirrors.
            if ("desc".equals(this.sortOrder)) {
                // Text1 chain: compares Text1, then cycleComparator, ruleComparator and Text3.
                if (this.sortKey.equals("Text1")) {
                    // Negating the result cannot overflow, since String.compareTo returns a
                    // character or length difference and never Integer.MIN_VALUE.
                    int comparatorResult = Integer.valueOf(orderList1.get(this.sortKey).compareTo(orderList2.get(this.sortKey))).intValue();
                    if (comparatorResult != 0) {
                        return -comparatorResult;
                    }
                    // Reached only when both Text1 values are equal. For example, cycleComparator
                    // "2" against "3" gives -1, negated to 1, so the row holding "3" comes first.
                    int comparatorResult2 = Integer.valueOf(orderList1.get("cycleComparator").compareTo(orderList2.get("cycleComparator"))).intValue();
                    if (comparatorResult2 != 0) {
                        return -comparatorResult2;
                    }
                    int comparatorResult3 = Integer.valueOf(orderList1.get("ruleComparator").compareTo(orderList2.get("ruleComparator"))).intValue();
                    if (comparatorResult3 != 0) {
                        return -comparatorResult3;
                    }
                    // The last tie-break is returned even when it is 0, so rows equal in all four
                    // columns compare equal.
                    return -Integer.valueOf(orderList1.get("Text3").compareTo(orderList2.get("Text3"))).intValue();
                } else if (this.sortKey.equals("cycleComparator")) {
                    // cycleComparator chain: compares cycleComparator, then Text1, ruleComparator
                    // and Text3.
                    int comparatorResult4 = Integer.valueOf(orderList1.get("cycleComparator").compareTo(orderList2.get("cycleComparator"))).intValue();
                    if (comparatorResult4 != 0) {
                        return -comparatorResult4;
                    }
                    int comparatorResult5 = Integer.valueOf(orderList1.get("Text1").compareTo(orderList2.get("Text1"))).intValue();
                    if (comparatorResult5 != 0) {
                        return -comparatorResult5;
                    }
                    int comparatorResult6 = Integer.valueOf(orderList1.get("ruleComparator").compareTo(orderList2.get("ruleComparator"))).intValue();
                    if (comparatorResult6 != 0) {
                        return -comparatorResult6;
                    }
                    return -Integer.valueOf(orderList1.get("Text3").compareTo(orderList2.get("Text3"))).intValue();
                } else if (this.sortKey.equals("ruleComparator")) {
                    // ruleComparator chain: compares ruleComparator, then Text1, cycleComparator
                    // and Text3.
                    int comparatorResult7 = Integer.valueOf(orderList1.get("ruleComparator").compareTo(orderList2.get("ruleComparator"))).intValue();
                    if (comparatorResult7 != 0) {
                        return -comparatorResult7;
                    }
                    int comparatorResult8 = Integer.valueOf(orderList1.get("Text1").compareTo(orderList2.get("Text1"))).intValue();
                    if (comparatorResult8 != 0) {
                        return -comparatorResult8;
                    }
                    int comparatorResult9 = Integer.valueOf(orderList1.get("cycleComparator").compareTo(orderList2.get("cycleComparator"))).intValue();
                    if (comparatorResult9 != 0) {
                        return -comparatorResult9;
                    }
                    return -Integer.valueOf(orderList1.get("Text3").compareTo(orderList2.get("Text3"))).intValue();
                } else if (this.sortKey.equals("Text3")) {
                    // Text3 chain: compares Text3, then Text1, cycleComparator and ruleComparator,
                    // so here ruleComparator is the final tie-break instead of Text3.
                    int comparatorResult10 = Integer.valueOf(orderList1.get("Text3").compareTo(orderList2.get("Text3"))).intValue();
                    if (comparatorResult10 != 0) {
                        return -comparatorResult10;
                    }
                    int comparatorResult11 = Integer.valueOf(orderList1.get("Text1").compareTo(orderList2.get("Text1"))).intValue();
                    if (comparatorResult11 != 0) {
                        return -comparatorResult11;
                    }
                    int comparatorResult12 = Integer.valueOf(orderList1.get("cycleComparator").compareTo(orderList2.get("cycleComparator"))).intValue();
                    if (comparatorResult12 != 0) {
                        return -comparatorResult12;
                    }
                    return -Integer.valueOf(orderList1.get("ruleComparator").compareTo(orderList2.get("ruleComparator"))).intValue();
                }
            } else {
                // Ascending Text1 chain, in the same order as the descending one but without
                // negation. Text1 "b" against "a" returns a positive value, so the "a" row comes
                // first.
                if (this.sortKey.equals("Text1")) {
                    int comparatorResult13 = Integer.valueOf(orderList1.get(this.sortKey).compareTo(orderList2.get(this.sortKey))).intValue();
                    if (comparatorResult13 != 0) {
                        return comparatorResult13;
                    }
                    int comparatorResult14 = Integer.valueOf(orderList1.get("cycleComparator").compareTo(orderList2.get("cycleComparator"))).intValue();
                    if (comparatorResult14 != 0) {
                        return comparatorResult14;
                    }
                    int comparatorResult15 = Integer.valueOf(orderList1.get("ruleComparator").compareTo(orderList2.get("ruleComparator"))).intValue();
                    if (comparatorResult15 != 0) {
                        return comparatorResult15;
                    }
                    return Integer.valueOf(orderList1.get("Text3").compareTo(orderList2.get("Text3"))).intValue();
                } else if (this.sortKey.equals("cycleComparator")) {
                    // Ascending cycleComparator chain. A tie such as "5" against "5" falls through
                    // to Text1, then ruleComparator, then Text3.
                    int comparatorResult16 = Integer.valueOf(orderList1.get("cycleComparator").compareTo(orderList2.get("cycleComparator"))).intValue();
                    if (comparatorResult16 != 0) {
                        return comparatorResult16;
                    }
                    int comparatorResult17 = Integer.valueOf(orderList1.get("Text1").compareTo(orderList2.get("Text1"))).intValue();
                    if (comparatorResult17 != 0) {
                        return comparatorResult17;
                    }
                    int comparatorResult18 = Integer.valueOf(orderList1.get("ruleComparator").compareTo(orderList2.get("ruleComparator"))).intValue();
                    if (comparatorResult18 != 0) {
                        return comparatorResult18;
                    }
                    return Integer.valueOf(orderList1.get("Text3").compareTo(orderList2.get("Text3"))).intValue();
                } else if (this.sortKey.equals("ruleComparator")) {
                    // Ascending ruleComparator chain, which breaks ties by Text1, then
                    // cycleComparator, then Text3.
                    int comparatorResult19 = Integer.valueOf(orderList1.get("ruleComparator").compareTo(orderList2.get("ruleComparator"))).intValue();
                    if (comparatorResult19 != 0) {
                        return comparatorResult19;
                    }
                    int comparatorResult20 = Integer.valueOf(orderList1.get("Text1").compareTo(orderList2.get("Text1"))).intValue();
                    if (comparatorResult20 != 0) {
                        return comparatorResult20;
                    }
                    int comparatorResult21 = Integer.valueOf(orderList1.get("cycleComparator").compareTo(orderList2.get("cycleComparator"))).intValue();
                    if (comparatorResult21 != 0) {
                        return comparatorResult21;
                    }
                    return Integer.valueOf(orderList1.get("Text3").compareTo(orderList2.get("Text3"))).intValue();
                } else if (this.sortKey.equals("Text3")) {
                    // Ascending Text3 chain, which breaks ties by Text1, then cycleComparator,
                    // then ruleComparator.
                    int comparatorResult22 = Integer.valueOf(orderList1.get("Text3").compareTo(orderList2.get("Text3"))).intValue();
                    if (comparatorResult22 != 0) {
                        return comparatorResult22;
                    }
                    int comparatorResult23 = Integer.valueOf(orderList1.get("Text1").compareTo(orderList2.get("Text1"))).intValue();
                    if (comparatorResult23 != 0) {
                        return comparatorResult23;
                    }
                    int comparatorResult24 = Integer.valueOf(orderList1.get("cycleComparator").compareTo(orderList2.get("cycleComparator"))).intValue();
                    if (comparatorResult24 != 0) {
                        return comparatorResult24;
                    }
                    return Integer.valueOf(orderList1.get("ruleComparator").compareTo(orderList2.get("ruleComparator"))).intValue();
                }
            }
            // Reached only for a sortKey that none of the four branches match.
            return 0;
        } catch (Exception e) {
            // A key missing from either map, or a null sortKey, throws and lands here, which
            // treats the pair as equal.
            return 0;
        }
    }
}
