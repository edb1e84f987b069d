// Stand-in for the app's REST server, which can't be had here: an error answer of an endpoint,
// sent as the envelope {code, msg} (the app turns it into ApiException(code, msg)). Refusals use
// 403/404 and bad input 400, as the app shows their msg; for 500 it shows only "服务器错误", and
// 401 opens its login dialog.
package standin;

final class ApiError extends RuntimeException {
    final String code;

    ApiError(String code, String msg) {
        super(msg);
        this.code = code;
    }
}
