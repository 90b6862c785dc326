/*
 * Loads and caches per-key sets of ids for flex dimension checks, kept apart as parent data and
 * disabled data by a cache suffix. Both public getters delegate to getDataSet. On a cache miss it
 * takes a per-entity lock, rechecks the cache, then queries the entity and stores the result. The
 * locks sit in a static map shared by every instance, while each instance has its own cache
 * manager.
 */
package kd.fi.gl.validate.flex;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.gl.enums.GLBillParamEnum;
import kd.fi.gl.util.QFBuilder;

/**
 * 核算维度数据加载
 */
public class FlexValueDataGetter {

    /**
     * One lock per entity name, created on first use and never removed; different cache keys for
     * the same entity wait on the same lock.
     */
    private static final Map<String, ReentrantLock> LOCK_MAP = new ConcurrentHashMap<>(8);
    private final FlexValueCacheManager flexValueCacheManager = new FlexValueCacheManager();

    /**
     * 获取非明细数据
     *
     * @param key 缓存key
     * @param qfBuilder 过滤条件
     * @param entity 实体
     * @param idProp id字段
     * @return 非明细
     */
    public Set<Long> getParentDataSet(String key,
                                      QFBuilder qfBuilder,
                                      String entity,
                                      String idProp) {
        return getDataSet(key, qfBuilder, entity, FlexValueCacheSuffix.PARENT_DATA, idProp);
    }

    /**
     * 获取禁用数据
     *
     * @param key 缓存key
     * @param qfBuilder 过滤条件
     * @param entity 实体
     * @param idProp id字段
     * @return 禁用
     */
    public Set<Long> getDisableDataSet(String key,
                                       QFBuilder qfBuilder,
                                       String entity,
                                       String idProp) {
        return getDataSet(key, qfBuilder, entity, FlexValueCacheSuffix.DISABLE_DATA, idProp);
    }

    /**
     * 加载数据
     *
     * @param key 缓存key
     * @param qfBuilder 过滤条件
     * @param entity 实体
     * @param localCacheSuffix 本地缓存后缀
     * @param idProp id字段
     * @return 数据
     */
    private Set<Long> getDataSet(String key,
                                 QFBuilder qfBuilder,
                                 String entity,
                                 FlexValueCacheSuffix localCacheSuffix,
                                 String idProp) {
        Set<Long> dataSet = flexValueCacheManager.loadDataCache(localCacheSuffix, key);
        if (dataSet == null) {
            //加锁
            ReentrantLock reentrantLock = LOCK_MAP.computeIfAbsent(entity,
                    k -> new ReentrantLock());
            try {
                // Waits at most 10 seconds for the lock; on timeout the caller gets a system-busy
                // business exception and nothing is cached.
                if (!reentrantLock.tryLock(10, TimeUnit.SECONDS)) {
                    throw new KDBizException(
                            ResManager.loadKDString("系统繁忙，请稍后再试。",
                                    "FlexValueDataGetter_1",
                                    "fi-gl-opplugin",
                                    entity));
                }
                try {
                    // Checked again under the lock because another thread may have filled the
                    // cache while this one waited, which avoids a second query.
                    dataSet = flexValueCacheManager.loadDataCache(localCacheSuffix, key);
                    if (dataSet == null) {
                        dataSet = queryData(qfBuilder, entity, idProp);
                        // The query is capped at cache size plus one rows so an oversize result
                        // can be seen: with a cache size of 1000, a 1001st id makes the size 1001
                        // > 1000, and the exception is thrown before anything is cached. The
                        // finally block still releases the lock.
                        if (dataSet.size() > getCacheSize()) {
                            throw new KDBizException(ResManager.loadKDString("基础资料【%1$s】禁用的数据过多，请联系开发处理。",
                                    "FlexValueDataGetter_0",
                                    "fi-gl-opplugin",
                                    entity));
                        }
                        flexValueCacheManager.setDataCache(localCacheSuffix, key, dataSet);
                    }
                } finally {
                    // 释放锁
                    reentrantLock.unlock();
                }
            } catch (InterruptedException e) {
                // An interrupt while waiting for the lock is rethrown as an unchecked exception.
                throw new RuntimeException(e);
            }
        }
        return dataSet;
    }

    private Set<Long> queryData(QFBuilder filter, String entity, String idProp) {
        // Selects only the id field, sorted by it, and closes the result set when done.
        try (DataSet dataSet = QueryServiceHelper.queryDataSet(this.getClass().getName(),
                entity,
                idProp,
                filter.toArray(),
                idProp,
                getCacheSize() + 1)) {
            Set<Long> ids = new HashSet<>(16);
            for (Row row : dataSet) {
                // Duplicate ids collapse in the set, so its size can be below the row count.
                ids.add(row.getLong(idProp));
            }
            return ids;
        }
    }

    private int getCacheSize() {
        return GLBillParamEnum.VOUCHER_FLEX_VALUE_CACHE_SIZE.getIntegerValue();
    }
}
