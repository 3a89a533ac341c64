// Stand-in for the business platform host's HR base layer: only the members the plug-ins call.
package kd.hr.hbp.common.util;

import java.util.Objects;

public final class HRStringUtils {

    private HRStringUtils() {
    }

    public static boolean equals(String one, String other) {
        return Objects.equals(one, other);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
