// Stand-in for the host's logger: writes to standard error, filling each {} with the next argument.
package kd.ebg.egf.common.log;

import java.util.regex.Matcher;

public class EBGLogger {
    private final String name;

    private EBGLogger(String name) {
        this.name = name;
    }

    public static EBGLogger getInstance() {
        return new EBGLogger("");
    }

    public EBGLogger getLogger(Class<?> type) {
        return new EBGLogger(type.getSimpleName());
    }

    public void info(String message, Object... args) {
        for (Object arg : args) {
            message = message.replaceFirst("\\{}", Matcher.quoteReplacement(String.valueOf(arg)));
        }
        System.err.println("INFO  " + name + " - " + message);
    }

    public void error(String message, Throwable e) {
        System.err.println("ERROR " + name + " - " + message + ": " + e);
    }
}
