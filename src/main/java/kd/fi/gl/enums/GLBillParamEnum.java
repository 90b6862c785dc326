/*
 * Reads integer settings from JVM system properties; getIntegerValue reads on each call and falls
 * back to the default when the property is unset or not an integer.
 */
package kd.fi.gl.enums;

/**
 * 总账参数，取系统属性，未设置时取默认值
 */
public enum GLBillParamEnum {

    // 凭证核算维度值缓存上限
    VOUCHER_FLEX_VALUE_CACHE_SIZE("fi.gl.voucherFlexValueCacheSize", 5000);

    private final String key;
    private final int defaultValue;

    GLBillParamEnum(String key, int defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public int getIntegerValue() {
        return Integer.getInteger(key, defaultValue);
    }
}
