// Stand-in for the host's exception factory: a service exception carries a message meant for the user.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {
    public static EBServiceException serviceException(String message) {
        return new EBServiceException(message);
    }

    public static class EBServiceException extends RuntimeException {
        public EBServiceException(String message) {
            super(message);
        }
    }
}
