// Stand-in for the business platform host: only the members the plug-ins call.
package kd.bos.dataentity.resource;

public final class ResManager {

    private ResManager() {
    }

    /** No language packs here: the given text. */
    public static String loadKDString(String text, String resId, String project, Object... args) {
        return text;
    }
}
