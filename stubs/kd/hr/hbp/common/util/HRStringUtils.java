// Stand-in for the HR base layer of the business platform (the host).
package kd.hr.hbp.common.util;

import java.util.Objects;

public final class HRStringUtils {

    public static boolean equals(String one, String other) {
        return Objects.equals(one, other);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
