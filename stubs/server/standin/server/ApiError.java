/* Stand-in for the app's backend: a refused request, answered in the app's envelope with a
 * status code the app knows (config.ResultCode: 401000 no data, 511001 phone, 511002 password,
 * 400001 token expired, ...). */
package standin.server;

final class ApiError extends Exception {
    private static final long serialVersionUID = 1L;

    static final String NO_DATA = "401000";
    static final String TOKEN_EXPIRE = "400001";
    static final String BAD_PARAMETER = "200001";
    static final String CODE_ERROR = "511000";
    static final String PHONE_ERROR = "511001";
    static final String PASSWORD_ERROR = "511002";
    static final String ORDER_NUMBER_ERROR = "100004";

    final String code;

    ApiError(String code, String message) {
        super(message);
        this.code = code;
    }

    static ApiError noData(String what) {
        return new ApiError(NO_DATA, "暂无" + what);
    }

    static ApiError bad(String message) {
        return new ApiError(BAD_PARAMETER, message);
    }
}
