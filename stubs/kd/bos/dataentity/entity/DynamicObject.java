// Stand-in for the business platform (the host).
package kd.bos.dataentity.entity;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** A row of an entity: each property set once belongs to it, even while its value is null. */
public class DynamicObject {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean containsProperty(String name) {
        return values.containsKey(name);
    }

    public Object get(String name) {
        return values.get(name);
    }

    public Date getDate(String name) {
        return (Date) values.get(name);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        return (DynamicObjectCollection) values.get(name);
    }

    public DynamicObject set(String name, Object value) {
        values.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
