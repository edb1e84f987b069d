// Stand-in for the app's REST server, which can't be had here: the user endpoints (SMS codes,
// register, login sessions, passwords, push id, messages, red dots, sync messages, app version).
package standin;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.util.List;
import java.util.UUID;

final class UserApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final State st;

    UserApi(StandInServer s, State st) {
        this.st = st;
        s.on("GET", "/v1/users/{phoneNo}/registerVerfiyCode", c -> {
            sendCode(phone(c));
            return null;
        });
        s.on("POST", "/v1/user/vaildPhone", c -> byPhone(phone(c)) != null);
        s.on("POST", "/v1/users", this::register);
        s.on("POST", "/v1/users/{phoneNo}/clientTypes/{clientType}/sessions", this::login);
        s.on("POST", "/v1/mobile/user/login", c -> {
            c.need("code");
            throw new ApiError("401", "授权码无效或已过期");
        });
        s.on("GET", "/v1/users/{phoneNo}/resetPwdVerfiyCode", c -> {
            if (byPhone(phone(c)) == null) {
                throw new ApiError("404", "该手机号未注册");
            }
            sendCode(phone(c));
            String uuid = UUID.randomUUID().toString();
            st.resetTickets.put(uuid, phone(c));
            return State.obj("uuid", uuid);
        });
        s.on("POST", "/v1/users/{phoneNo}/Password/reset", this::resetPassword);
        s.on("POST", "/v1/users/Password/set", c -> {
            c.user().put("pwd", password(c.text()));
            return null;
        });
        s.on("PUT", "/v1/users/{userId}/clientTyps/{clientType}/sessions/{sessionId}/getuiCID", c -> {
            if (!c.need("userId").equals(st.sessions.get(c.need("sessionId")))) {
                throw new ApiError("401", "会话无效");
            }
            if (c.text().isEmpty()) {
                throw new ApiError("400", "推送ID为空");
            }
            st.users.get(c.need("userId")).put("pushCid", c.text());
            return null;
        });
        // Leaving the store: the user's last table is forgotten, the session stays.
        s.on("GET", "/v1/mobile/store/logout", c -> {
            st.lastTables.remove(c.user().path("userId").asText());
            return null;
        });
        s.on("POST", "/v1/mobile/getUserMsgPage", c -> {
            String userId = c.user().path("userId").asText();
            List<ObjectNode> mine = State.filter(st.news, n -> n.path("user_id").asText().equals(userId));
            List<ObjectNode> page = State.page(State.newestFirst(mine), c);
            page.replaceAll(n -> State.pick(n, "content", "create_time", "ext_data", "storeId", "title", "type"));
            return page;
        });
        s.on("GET", "/v1/user/reddotPromptMsgNum2Zero", c -> {
            String userId = c.user().path("userId").asText();
            st.news.forEach(n -> {
                if (n.path("user_id").asText().equals(userId)) {
                    n.put("read", true);
                }
            });
            return null;
        });
        s.on("POST", "/v1/getRedMsg", c -> {
            String userId = c.user().path("userId").asText();
            long discounts = st.userDiscounts.stream().filter(d -> d.path("user_id").asText().equals(userId)
                    && d.path("isRead").asInt() == 0).count();
            long msgs = st.news.stream().filter(n -> n.path("user_id").asText().equals(userId)
                    && !n.path("read").asBoolean()).count();
            return State.obj("userDiscount", discounts, "userMsg", State.obj("userId", userId, "msg_num", msgs));
        });
        s.on("GET", "/v1/syncMsg", c -> {
            String userId = c.user().path("userId").asText();
            if (!userId.equals(c.str("userId"))) {
                throw new ApiError("401", "会话无效");
            }
            List<ObjectNode> fresh = State.page(State.filter(st.syncMsgs, m -> m.path("user_id").asText().equals(userId)
                    && m.path("mark_sycned").asInt() == 0), c);
            fresh.forEach(m -> m.put("mark_sycned", 1));
            return fresh;
        });
        s.on("POST", "/v1/mobile/getCurrentMobileVersion", c -> {
            ObjectNode version = (ObjectNode) st.seed.path("version");
            if (!version.path("type").asText().equals(c.need("type"))) {
                throw new ApiError("404", "没有该平台的版本: " + c.str("type"));
            }
            return State.pick(version, "code", "compel", "description", "url", "version");
        });
    }

    private static String phone(Call c) {
        String phone = c.need("phoneNo");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError("400", "手机号格式不正确: " + phone);
        }
        return phone;
    }

    private static String password(String pwd) {
        if (pwd.length() < 6) {
            throw new ApiError("400", "密码至少6位");
        }
        return pwd;
    }

    private ObjectNode byPhone(String phone) {
        for (ObjectNode user : st.users.values()) {
            if (user.path("phoneNo").asText().equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** "Sends" a new random code by SMS: the test-visible lastCode stands for the inbox. */
    private void sendCode(String phone) {
        st.codes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
    }

    /** Takes the code last sent to the phone if it matches (a code works once). */
    private boolean useCode(String phone, String code) {
        if (code != null && code.equals(st.codes.get(phone))) {
            st.codes.remove(phone);
            return true;
        }
        return false;
    }

    private ObjectNode newUser(String phone, String pwd, String nickName) {
        String userId = "u" + st.newId();
        ObjectNode user = State.obj("userId", userId, "phoneNo", phone, "pwd", pwd,
                "nickName", nickName != null ? nickName : "用户" + phone.substring(7), "balance", "0.00", "headerImgURL", "");
        st.users.put(userId, user);
        return user;
    }

    private Object register(Call c) {
        ObjectNode pUser = c.json();
        String phone = pUser.path("phoneNo").asText("");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError("400", "手机号格式不正确: " + phone);
        }
        if (byPhone(phone) != null) {
            throw new ApiError("403", "该手机号已注册");
        }
        String pwd = password(pUser.path("pwd").asText(""));
        if (!useCode(phone, pUser.path("verifyCode").asText(null))) {
            throw new ApiError("403", "验证码错误");
        }
        String name = pUser.path("username").asText("");
        ObjectNode user = newUser(phone, pwd, name.isEmpty() ? null : name);
        return State.pick(user, "userId", "phoneNo");
    }

    /**
     * Login by SMS code or by password: the app sends either as the verifyCode query value
     * (or the body). A right code for an unknown phone number makes the account (firstLogin).
     */
    private Object login(Call c) {
        String phone = phone(c);
        String secret = c.str("verifyCode") != null ? c.str("verifyCode") : c.text();
        ObjectNode user = byPhone(phone);
        boolean first = false;
        if (useCode(phone, secret)) {
            if (user == null) {
                user = newUser(phone, "", null);
                first = true;
            }
        } else if (user == null) {
            throw new ApiError("404", "该手机号未注册");
        } else if (secret.isEmpty() || !secret.equals(user.path("pwd").asText())) {
            throw new ApiError("403", "验证码或密码错误");
        }
        String sessionId = UUID.randomUUID().toString();
        st.sessions.put(sessionId, user.path("userId").asText());
        ObjectNode result = State.pick(user, "nickName", "balance", "phoneNo", "userId", "headerImgURL");
        result.put("clientType", c.num("clientType", 1));
        result.put("sessionId", sessionId);
        result.put("firstLogin", first);
        return result;
    }

    private Object resetPassword(Call c) {
        String phone = phone(c);
        if (!phone.equals(st.resetTickets.get(c.need("uuid")))) {
            throw new ApiError("403", "重置请求无效，请重新获取验证码");
        }
        String pwd = password(c.text());
        if (!useCode(phone, c.need("verifyCode"))) {
            throw new ApiError("403", "验证码错误");
        }
        st.resetTickets.remove(c.need("uuid"));
        byPhone(phone).put("pwd", pwd);
        return null;
    }
}
