/*
 * LinkedHashMap of strings whose values can be fetched either by key or by insertion position.
 */
package com.calribex.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 按加入顺序保存的键值表，可按键或序号取值
 */
public class ListOrderedMap extends LinkedHashMap<String, String> {

    public String getValue(String key) {
        return get(key);
    }

    /**
     * Copies all values into a new list on every call; an index outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public String getValue(int index) {
        return getAllValueList().get(index);
    }

    public List<String> getAllValueList() {
        return new ArrayList<String>(values());
    }
}
