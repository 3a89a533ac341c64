// Stand-in for the business platform host: only the members the plug-ins call.
package kd.bos.logging;

import org.slf4j.LoggerFactory;

public final class LogFactory {

    private LogFactory() {
    }

    public static Log getLog(Class<?> type) {
        return new Log(LoggerFactory.getLogger(type));
    }
}
