// Stand-in of the host platform: flex properties are rows of the table bd_flexproperty
// (id, flexfield, name, valuetype, valuesource).
package kd.fi.bd.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.entity.flex.FlexProperty;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class FlexUtils {

    private static DataSet query() {
        return QueryServiceHelper.queryDataSet(FlexUtils.class.getName(), "bd_flexproperty",
                "id,flexfield,name,valuetype,valuesource", new QFilter[0], "id", -1);
    }

    public static Map<String, Long> getAllFlexFieldIdMap() {
        Map<String, Long> map = new HashMap<>();
        try (DataSet dataSet = query()) {
            for (Row row : dataSet) {
                map.put(row.getString(1), row.getLong(0));
            }
        }
        return map;
    }

    public static Map<String, FlexProperty> batchGetFlexProperty(String[] flexFields) {
        List<String> wanted = Arrays.asList(flexFields);
        Map<String, FlexProperty> map = new HashMap<>();
        try (DataSet dataSet = query()) {
            for (Row row : dataSet) {
                if (wanted.contains(row.getString(1))) {
                    map.put(row.getString(1), new FlexProperty(row.getString(2), row.getString(1),
                            row.getString(3), row.getString(4)));
                }
            }
        }
        return map;
    }
}
