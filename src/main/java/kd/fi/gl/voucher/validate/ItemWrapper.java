/*
 * Reads the checkitementry rows of an account or cash-flow item into maps from flex field to
 * display name, keeping row order. getFlexs does all the reading; the other methods only choose
 * which boolean flag, if any, filters the rows.
 */
package kd.fi.gl.voucher.validate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.gl.wrap.DynWrapper;

/**
 * 科目、现金流量项目的包装类，读核算维度分录 checkitementry
 */
public abstract class ItemWrapper extends DynWrapper {

    protected ItemWrapper(DynamicObject dyn) {
        super(dyn);
    }

    /**
     * 核算维度字段，按分录顺序
     */
    public List<String> getFlexFieldList() {
        return new ArrayList<>(getFlexs(null).keySet());
    }

    /**
     * 明细核算维度：字段 -> 名称
     */
    public Map<String, String> getDetailFlexs() {
        return getFlexs("isdetail");
    }

    /**
     * Flex field -> name of the rows whose flag is set; all rows when flag is null.
     */
    protected Map<String, String> getFlexs(String flag) {
        Map<String, String> flexs = new LinkedHashMap<>();
        for (DynamicObject row : getDyn().getDynamicObjectCollection("checkitementry")) {
            if (flag == null || row.getBoolean(flag)) {
                // A repeated flexfield keeps the position where it first appeared but takes the
                // later row's name.
                flexs.put(row.getString("flexfield"), row.getString("name"));
            }
        }
        return flexs;
    }
}
