// Stand-in for the app's REST server, which can't be had here: one decrypted request as the
// endpoints see it (path variables and query values by name, the body, the caller's session).
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

final class Call {
    private final State state;
    private final Map<String, String> vars;
    final String body;
    private final String sessionId;

    Call(State state, Map<String, String> vars, String body, String sessionId) {
        this.state = state;
        this.vars = vars;
        this.body = body;
        this.sessionId = sessionId;
    }

    /** The path or query value, null when absent or empty (the app sends null values as ""). */
    String str(String name) {
        String v = vars.get(name);
        return v == null || v.trim().isEmpty() || "null".equals(v) ? null : v.trim();
    }

    String need(String name) {
        String v = str(name);
        if (v == null) {
            throw new ApiError("400", "缺少参数 " + name);
        }
        return v;
    }

    Double dbl(String name) {
        String v = str(name);
        try {
            return v == null ? null : Double.valueOf(v);
        } catch (NumberFormatException e) {
            throw new ApiError("400", "参数 " + name + " 不是数字: " + v);
        }
    }

    int num(String name, int fallback) {
        Double d = dbl(name);
        return d == null ? fallback : d.intValue();
    }

    /** The body as a JSON object. */
    ObjectNode json() {
        try {
            JsonNode node = State.JSON.readTree(body);
            if (node instanceof ObjectNode) {
                return (ObjectNode) node;
            }
        } catch (Exception e) {
            // answered below
        }
        throw new ApiError("400", "请求体不是 JSON 对象");
    }

    /** The body as text: a JSON string ("abc") or raw text. */
    String text() {
        String t = body.trim();
        if (t.startsWith("\"")) {
            try {
                return State.JSON.readTree(t).asText();
            } catch (Exception e) {
                // taken as raw text
            }
        }
        return t;
    }

    /** The logged-in user of the sessionId header, or null. */
    ObjectNode userOrNull() {
        String userId = sessionId == null ? null : state.sessions.get(sessionId);
        return userId == null ? null : state.users.get(userId);
    }

    ObjectNode user() {
        ObjectNode user = userOrNull();
        if (user == null) {
            throw new ApiError("401", "请先登录");
        }
        return user;
    }

    String sessionId() {
        return sessionId;
    }
}
