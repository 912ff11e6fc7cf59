// Stand-in for the platform: a data entity of a type, with its values and state.
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class DynamicObject {
    private final DynamicObjectType dataEntityType;
    private final DataEntityState dataEntityState = new DataEntityState();
    private final Map<String, Object> values = new HashMap<>();

    public DynamicObject(DynamicObjectType dataEntityType) {
        this.dataEntityType = dataEntityType;
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    /** Reads a value; "a.b" reads "b" of the object held under "a". */
    private Object get(String name) {
        int dot = name.indexOf('.');
        if (dot < 0) {
            return values.get(name);
        }
        Object parent = values.get(name.substring(0, dot));
        return parent instanceof DynamicObject ? ((DynamicObject) parent).get(name.substring(dot + 1)) : null;
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public DataEntityState getDataEntityState() {
        return dataEntityState;
    }

    public DynamicObjectType getDataEntityType() {
        return dataEntityType;
    }
}
