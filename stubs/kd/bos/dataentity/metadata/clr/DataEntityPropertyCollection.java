// Stand-in for the platform: the properties of a type, by name.
package kd.bos.dataentity.metadata.clr;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class DataEntityPropertyCollection {
    private final Map<String, IDataEntityProperty> properties = new LinkedHashMap<>();

    public void add(IDataEntityProperty property) {
        properties.put(property.getName(), property);
    }

    /** The property of that name, or null when the type has none. */
    public IDataEntityProperty get(String name) {
        return properties.get(name);
    }
}
