// Stand-in of the host platform: a data entity, its values by property name.
package kd.bos.dataentity.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicObject {

    private final Map<String, Object> values = new HashMap<>();

    public Object get(String name) {
        return values.get(name);
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String name) {
        return Boolean.TRUE.equals(get(name));
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    @SuppressWarnings("unchecked")
    public List<DynamicObject> getDynamicObjectCollection(String name) {
        return (List<DynamicObject>) values.computeIfAbsent(name, k -> new ArrayList<DynamicObject>());
    }
}
