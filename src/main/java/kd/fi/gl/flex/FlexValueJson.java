/*
 * Parses a flex-value JSON object, such as {"f0001":11}, into a map from flex field to value once,
 * in the constructor; getValueMap returns that same map.
 */
package kd.fi.gl.flex;

import java.util.Map;

import kd.bos.dataentity.serialization.SerializationUtils;

/**
 * 核算维度值 json，如 {"f0001":123}
 */
public class FlexValueJson {

    private final Map<String, Object> valueMap;

    @SuppressWarnings("unchecked")
    public FlexValueJson(String json) {
        valueMap = SerializationUtils.fromJsonString(json, Map.class);
    }

    /**
     * 核算维度字段 -> 值
     */
    public Map<String, Object> getValueMap() {
        return valueMap;
    }
}
