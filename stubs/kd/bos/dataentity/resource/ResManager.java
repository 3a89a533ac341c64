// Stand-in for the business platform (the host).
package kd.bos.dataentity.resource;

public final class ResManager {

    public static String loadKDString(String text, String resId, String project, Object... args) {
        return text;
    }
}
