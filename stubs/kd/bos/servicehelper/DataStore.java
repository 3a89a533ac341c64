// Stand-in for the business platform (the host).
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

/** The platform's data store, in memory: rows by entity. */
public final class DataStore {

    private static final Map<String, List<DynamicObject>> ROWS = new HashMap<>();

    public static void save(String entity, DynamicObject row) {
        ROWS.computeIfAbsent(entity, key -> new ArrayList<>()).add(row);
    }

    /** The rows of the entity that pass every filter. */
    public static List<DynamicObject> query(String entity, QFilter... filters) {
        return ROWS.getOrDefault(entity, Collections.emptyList()).stream()
                .filter(row -> Arrays.stream(filters).allMatch(filter -> filter.test(row)))
                .collect(Collectors.toList());
    }
}
