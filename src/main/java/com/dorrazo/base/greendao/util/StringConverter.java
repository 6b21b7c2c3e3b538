/*
 * greenDAO property converter that stores a List of Strings in one text column by joining the
 * elements with the separator "!,!" and splits the column value back into a list when reading.
 * Null maps to null in both directions.
 */
package com.dorrazo.base.greendao.util;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class StringConverter implements PropertyConverter<List<String>, String> {

    /**
     * 将 List<String> 转化为 String 用的是 ！，！将数组分隔
     * */
    private final String regex = "!,!";

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        // Every element, the last one included, is followed by the separator, so ["a","b"] is
        // stored as "a!,!b!,!".
        StringBuilder sb = new StringBuilder();
        for (String link : entityProperty) {
            sb.append(link);
            sb.append(regex);
        }
        return sb.toString();
    }

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // split treats the separator as a regex, which matches literally since it has no special
        // characters, and drops trailing empty strings, so "a!,!b!,!" reads back as ["a","b"].
        // Arrays.asList gives a fixed-size list, so callers cannot add to or remove from it.
        List<String> list = Arrays.asList(databaseValue.split(regex));
        return list;
    }
}
