/*
 * Keeps id sets for the whole process, keyed by key, "_" and suffix, so that, for example,
 * bd_customer_PARENT_DATA and bd_customer_DISABLE_DATA stay apart. Nothing here removes entries,
 * and setDataCache overwrites an existing one.
 */
package kd.fi.gl.validate.flex;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 核算维度数据缓存，整个进程共用一份
 */
public class FlexValueCacheManager {

    private static final Map<String, Set<Long>> CACHE = new ConcurrentHashMap<>();

    /**
     * 取缓存，没有时返回 null
     */
    public Set<Long> loadDataCache(FlexValueCacheSuffix suffix, String key) {
        return CACHE.get(key + "_" + suffix);
    }

    public void setDataCache(FlexValueCacheSuffix suffix, String key, Set<Long> ids) {
        CACHE.put(key + "_" + suffix, ids);
    }
}
