// Stand-in for the host's request context: customer, bank version, charset and bank parameters of the current thread's request.
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class EBContext {
    private static final ThreadLocal<EBContext> CURRENT = new ThreadLocal<>();
    private String customID;
    private String bankVersionID;
    private String charset;
    private Map<String, String> bankParameters = new HashMap<>();

    public static EBContext getContext() {
        return CURRENT.get();
    }

    public static void setContext(EBContext context) {
        CURRENT.set(context);
    }
}
