// Stand-in for the platform: a query condition, rendered whole by toString.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.List;

public class QFilter {
    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        ands.add(filter);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(property).append(' ').append(cp).append(' ')
            .append(value instanceof String ? "'" + value + "'" : String.valueOf(value));
        for (QFilter filter : ands) {
            text.append(" AND ").append(filter.ands.isEmpty() ? filter : "(" + filter + ")");
        }
        return text.toString();
    }
}
