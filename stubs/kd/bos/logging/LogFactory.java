// Stand-in for the business platform (the host).
package kd.bos.logging;

import org.slf4j.LoggerFactory;

public final class LogFactory {

    public static Log getLog(Class<?> type) {
        return new Log(LoggerFactory.getLogger(type));
    }
}
