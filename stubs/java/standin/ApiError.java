// Stand-in for the app's REST server, which can't be had here: an error answer of an endpoint,
// sent as the envelope {code, msg} (the app turns it into ApiException(code, msg)).
package standin;

final class ApiError extends RuntimeException {
    final String code;

    ApiError(String code, String msg) {
        super(msg);
        this.code = code;
    }
}
