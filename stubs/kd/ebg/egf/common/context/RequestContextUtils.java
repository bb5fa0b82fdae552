// Stand-in for the host's access to the current request: the bank parameters (login settings) and charset of EBContext.
package kd.ebg.egf.common.context;

public class RequestContextUtils {
    public static String getBankParameterValue(String key) {
        return EBContext.getContext().getBankParameters().get(key);
    }

    public static String getCharset() {
        return EBContext.getContext().getCharset();
    }
}
