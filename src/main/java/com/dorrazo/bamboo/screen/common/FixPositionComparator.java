/*
 * Orders FixPositionResBean rows for a table sort. sortKey is matched against column names in
 * FieldKeysShort.textColumns and FieldKeys.columns and columnsShort to choose the field compared:
 * contract code, remark, hedge flag or hand deposit. A sortOrder of "desc" negates the field's
 * compareTo result; any other value, including null, sorts ascending.
 */
package com.dorrazo.bamboo.screen.common;

import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;

import app.channel.dialog.DialogUtil.FieldKeys;
import app.channel.dialog.DialogUtil.FieldKeysShort;

import java.util.Comparator;

/**
 * Raw Comparator: both arguments are cast to FixPositionResBean, so a list holding other types
 * throws ClassCastException.
 */
public class FixPositionComparator implements Comparator {
    private String sortKey;
    private String sortOrder;
    /**
     * sortKey must be non-null because compare calls sortKey.equals; a null sortOrder is allowed
     * and counts as ascending.
     */
    public FixPositionComparator(String sortKey, String sortOrder) {
        this.sortKey = sortKey;
        this.sortOrder = sortOrder;
    }


    @Override
    public int compare(Object objA, Object objB) {

        // A key matching no listed column leaves result at 0, so every pair compares equal and a
        // stable sort such as Collections.sort keeps the input order.
        int result = 0;
        // Descending negates compareTo. For codes "A1" and "B2", compareTo gives -1, negated to 1,
        // so B2 sorts before A1.
        if ("desc".equals(this.sortOrder)) {
            // Names are tested in this order and the first match wins, so if two arrays share a
            // name the earlier branch decides the field.
            if (this.sortKey.equals(FieldKeysShort.textColumns[0])) {
                // The getter result of objA is dereferenced directly, so a null value there throws
                // NullPointerException.
                result = -((FixPositionResBean)objA).getContractCode()
                        .compareTo(((FixPositionResBean)objB).getContractCode());
            } else if (this.sortKey.equals(FieldKeysShort.textColumns[1])) {
                result = -((FixPositionResBean)objA).getRemark()
                        .compareTo(((FixPositionResBean)objB).getRemark());
            } else if (this.sortKey.equals(FieldKeys.columns[0])) {
                result = -((FixPositionResBean)objA).getContractCode()
                        .compareTo(((FixPositionResBean)objB).getContractCode());
            } else if (this.sortKey.equals(FieldKeys.columns[1])) {
                result = -((FixPositionResBean)objA).getHedgeFlag()
                        .compareTo(((FixPositionResBean)objB).getHedgeFlag());
            } else if (this.sortKey.equals(FieldKeys.columns[2])) {
                result = -((FixPositionResBean)objA).getHandDeposit()
                        .compareTo(((FixPositionResBean)objB).getHandDeposit());
            } else if (this.sortKey.equals(FieldKeys.columnsShort[0])) {
                result = -((FixPositionResBean)objA).getContractCode()
                        .compareTo(((FixPositionResBean)objB).getContractCode());
            } else if (this.sortKey.equals(FieldKeys.columnsShort[1])) {
                result = -((FixPositionResBean)objA).getHandDeposit()
                        .compareTo(((FixPositionResBean)objB).getHandDeposit());
            }
        } else {
            // Mirrors the descending branch with the same key-to-field mapping, but without
            // negation.
            if (this.sortKey.equals(FieldKeysShort.textColumns[0])) {
                result = ((FixPositionResBean)objA).getContractCode()
                        .compareTo(((FixPositionResBean)objB).getContractCode());
            } else if (this.sortKey.equals(FieldKeysShort.textColumns[1])) {
                result = ((FixPositionResBean)objA).getRemark()
                        .compareTo(((FixPositionResBean)objB).getRemark());
            } else if (this.sortKey.equals(FieldKeys.columns[0])) {
                result = ((FixPositionResBean)objA).getContractCode()
                        .compareTo(((FixPositionResBean)objB).getContractCode());
            } else if (this.sortKey.equals(FieldKeys.columns[1])) {
                result = ((FixPositionResBean)objA).getHedgeFlag()
                        .compareTo(((FixPositionResBean)objB).getHedgeFlag());
            } else if (this.sortKey.equals(FieldKeys.columns[2])) {
                result = ((FixPositionResBean)objA).getHandDeposit()
                        .compareTo(((FixPositionResBean)objB).getHandDeposit());
            } else if (this.sortKey.equals(FieldKeys.columnsShort[0])) {
                result = ((FixPositionResBean)objA).getContractCode()
                        .compareTo(((FixPositionResBean)objB).getContractCode());
            } else if (this.sortKey.equals(FieldKeys.columnsShort[1])) {
                result = ((FixPositionResBean)objA).getHandDeposit()
                        .compareTo(((FixPositionResBean)objB).getHandDeposit());
            }
        }

        return result;
    }



}
