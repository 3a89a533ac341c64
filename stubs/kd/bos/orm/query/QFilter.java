// Stand-in for the business platform (the host).
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

/** A condition on a row's property: "=" or "in" over a collection, joined to others with and. */
public class QFilter {

    private final String property;
    private final String compare;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String compare, Object value) {
        this.property = property;
        this.compare = compare;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        ands.add(filter);
        return this;
    }

    public boolean test(DynamicObject row) {
        Object actual = row.get(property);
        // Any compare other than "in" tests equality, and "in" needs a Collection; the platform's
        // QFilter also handles ">", "like" and arrays.
        boolean hit = "in".equals(compare) ? ((Collection<?>) value).contains(actual) : Objects.equals(value, actual);
        return hit && ands.stream().allMatch(filter -> filter.test(row));
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(property + " " + compare + " " + value);
        ands.forEach(filter -> text.append(" and ").append(filter));
        return text.toString();
    }
}
