package garrirex.etcom.com.garrirex.common.http;

/**
 * The failure BaseCallback reports: an HTTP status with its message, or a network or conversion
 * error kept as the cause with its description.
 */
public class RetrofitThrowable extends Throwable {
    /**
     * HTTP状态码
     */
    private int errorCode;
    private String error;
    private String errorDescription;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    @Override
    public String getMessage() {
        return errorDescription != null ? errorDescription : error;
    }
}
