/*
 * A string-keyed configuration store whose typed getters parse the stored text on every read. A
 * missing key gives null from the boxed getters and 0 from getInt. A present but malformed value
 * makes the numeric parsers throw NumberFormatException.
 */
package com.evriVan.huiwanSdk.huiwan.param;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: SDK 参数配置项
 */
public class SDKParams {
    // 配置项 Map
    private Map<String, String> configs = new HashMap<>();

    public SDKParams() {

    }

    /**
     * Entries are copied into this object's own HashMap, so later changes to the source map are
     * not seen. A null map leaves the store empty.
     */
    public SDKParams(Map<String, String> configs) {
        this();
        if (configs != null) {
            for (String key : configs.keySet()) {
                put(key, configs.get(key));
            }
        }
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public Boolean getBoolean(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        // parseBoolean returns true only for "true" in any letter case, so "yes" or "1" read as
        // false.
        return Boolean.parseBoolean(value);
    }

    public Byte getByte(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        return Byte.parseByte(value);
    }

    public Double getDouble(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        return Double.parseDouble(value);
    }

    public Float getFloat(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        return Float.parseFloat(value);
    }

    /**
     * Unlike the other numeric getters, a missing key yields 0 rather than null, so a missing key
     * and a stored "0" look the same to the caller.
     */
    public int getInt(String key) {
        String value = getString(key);
        if (value == null) {
            return 0;
        }
        return Integer.parseInt(value);
    }

    public Long getLong(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        return Long.parseLong(value);
    }

    public Short getShort(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        return Short.parseShort(value);
    }

    public String getString(String key) {
        // A key stored with a null value also returns null, the same as a missing key.
        if (configs.containsKey(key)) {
            return configs.get(key);
        }
        return null;
    }


    public void put(String key, String value) {
        configs.put(key, value);
    }

    /**
     * Keys are written without quotes and values are put inside quotes unchanged, e.g.
     * {a:"1",b:"x"}. Key order follows HashMap iteration.
     */
    public String toJSONString() {
        StringBuilder ret = new StringBuilder();
        ret.append("{");
        String split = "";
        for (String key : configs.keySet()) {
            ret.append(split);
            ret
                    .append(key)
                    .append(":\"")
                    .append(configs.get(key))
                    .append("\"");
            split = ",";
        }
        return ret.append("}").toString();
    }

    @Override
    public String toString() {
        // Writes one key=value pair per line, and every pair, including the last, ends with a
        // newline.
        StringBuilder ret = new StringBuilder();
        for (String key : configs.keySet()) {
            ret.append(key).append("=").append(configs.get(key)).append("\n");
        }
        return ret.toString();
    }

}
