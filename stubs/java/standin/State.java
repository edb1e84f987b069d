// Stand-in for the app's REST server, which can't be had here: its in-memory state, seeded from
// the class-path resource /standin/seed.json, and the JSON helpers the endpoint groups share.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class State {
    static final ObjectMapper JSON = new ObjectMapper();

    final String origin;
    final ObjectNode seed;
    final List<ObjectNode> cities, areas, businessAreas, storeClasses, eatPrices, stores, discounts, ads;

    final Map<String, ObjectNode> users = new LinkedHashMap<>();
    /** session id → user id */
    final Map<String, String> sessions = new HashMap<>();
    /** phone number → the code last sent to it */
    final Map<String, String> codes = new HashMap<>();
    /** uuid of a password-reset request → phone number */
    final Map<String, String> resetTickets = new HashMap<>();
    /** user id → {store_id, seat_type_id, table_no} of the last table scanned */
    final Map<String, ObjectNode> lastTables = new HashMap<>();
    final List<ObjectNode> addresses = new ArrayList<>(), orders = new ArrayList<>(),
            userDiscounts = new ArrayList<>(), intentions = new ArrayList<>(), applies = new ArrayList<>(),
            news = new ArrayList<>(), syncMsgs = new ArrayList<>();
    private long nextId = 100;

    State(String origin) throws IOException {
        this.origin = origin;
        try (InputStream in = State.class.getResourceAsStream("/standin/seed.json")) {
            if (in == null) {
                throw new IOException("/standin/seed.json is not on the class path");
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{server}", origin);
            seed = (ObjectNode) JSON.readTree(text);
        }
        cities = seeded("cities");
        areas = seeded("areas");
        businessAreas = seeded("businessAreas");
        storeClasses = seeded("storeClasses");
        eatPrices = seeded("eatPrices");
        stores = seeded("stores");
        discounts = seeded("discounts");
        ads = seeded("ads");
        for (ObjectNode user : seeded("users")) {
            users.put(user.path("userId").asText(), user);
        }
    }

    private List<ObjectNode> seeded(String name) {
        List<ObjectNode> list = new ArrayList<>();
        seed.path(name).forEach(n -> list.add((ObjectNode) n));
        return list;
    }

    // ---- JSON helpers

    /** An object of key/value pairs; values go through Jackson (strings, numbers, nodes, lists, null). */
    static ObjectNode obj(Object... kv) {
        ObjectNode node = JSON.createObjectNode();
        for (int i = 0; i < kv.length; i += 2) {
            node.set((String) kv[i], JSON.valueToTree(kv[i + 1]));
        }
        return node;
    }

    /** The success envelope; responseData is left out when there is none (bare envelopes). */
    static ObjectNode ok(Object data) {
        ObjectNode reply = obj("code", "200", "msg", "成功");
        if (data != null) {
            reply.set("responseData", JSON.valueToTree(data));
        }
        return reply;
    }

    /** A copy of the named fields of src that it has. */
    static ObjectNode pick(JsonNode src, String... names) {
        ObjectNode node = JSON.createObjectNode();
        for (String name : names) {
            if (src.has(name)) {
                node.set(name, src.get(name));
            }
        }
        return node;
    }

    static ArrayNode array(List<? extends JsonNode> items) {
        ArrayNode array = JSON.createArrayNode();
        array.addAll(items);
        return array;
    }

    static <T> List<T> filter(List<T> list, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : list) {
            if (keep.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    static <T> List<T> newestFirst(List<T> list) {
        List<T> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    /** The page curPage (from 1) of pageSize items; all of them when pageSize is not given. */
    static <T> List<T> page(List<T> all, Call call) {
        int size = call.num("pageSize", 0);
        if (size <= 0) {
            return all;
        }
        int from = (Math.max(call.num("curPage", 1), 1) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static boolean same(JsonNode value, String wanted) {
        return wanted == null || value.asText().equals(wanted);
    }

    /** Whether the order is open (placed or accepted) and unpaid at the store's table; a null seat type or table matches any. */
    static boolean openAtTable(JsonNode order, String storeId, String seatTypeId, String tableNo) {
        return same(order.path("store_id"), storeId) && same(order.path("seat_type_id"), seatTypeId) && same(order.path("table_no"), tableNo)
                && order.path("isPaid").asInt() == 0 && (order.path("state").asInt() == 1 || order.path("state").asInt() == 2);
    }

    /** Distance in metres between two points (haversine). */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    /** The store's distance from the lat/lng query values, or null when they are not given. */
    static Double distance(ObjectNode store, Call call) {
        Double lat = call.dbl("lat"), lng = call.dbl("lng");
        return lat == null || lng == null ? null
                : distance(lat, lng, store.path("lat").asDouble(), store.path("lon").asDouble());
    }

    // ---- state helpers

    String newId() {
        return String.valueOf(++nextId);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static ObjectNode find(List<ObjectNode> list, String field, String value, String notFound) {
        if (value != null) {
            for (ObjectNode node : list) {
                if (node.path(field).asText().equals(value)) {
                    return node;
                }
            }
        }
        throw new ApiError("404", notFound);
    }

    ObjectNode store(String storeId) {
        return find(stores, "storeId", storeId, "店铺不存在: " + storeId);
    }

    static ObjectNode dish(ObjectNode store, String dishId) {
        return find(list(store.path("dishes")), "id", dishId, "菜品不存在: " + dishId);
    }

    static List<ObjectNode> list(JsonNode array) {
        List<ObjectNode> out = new ArrayList<>();
        array.forEach(n -> out.add((ObjectNode) n));
        return out;
    }

    /** The name of a seeded entry by id ("" when there is none), e.g. name(areas, "id", 1, "area"). */
    static String name(List<ObjectNode> list, String idField, JsonNode id, String nameField) {
        for (ObjectNode node : list) {
            if (node.path(idField).asText().equals(id.asText())) {
                return node.path(nameField).asText();
            }
        }
        return "";
    }

    String mainClassName(ObjectNode store) {
        return name(storeClasses, "id", store.path("mainClassId"), "name");
    }

    String subClassName(JsonNode subClassId) {
        for (ObjectNode cls : storeClasses) {
            String name = name(list(cls.path("subClasses")), "id", subClassId, "name");
            if (!name.isEmpty()) {
                return name;
            }
        }
        return "";
    }

    /** Seat type and table of a store, or a 404 answer when the code names none. */
    static ObjectNode[] table(ObjectNode store, String seatTypeId, String tableNo) {
        ObjectNode seatType = find(list(store.path("seatTypes")), "id", seatTypeId, "座位类型不存在: " + seatTypeId);
        ObjectNode table = find(list(seatType.path("tables")), "no", tableNo, "桌号不存在: " + tableNo);
        return new ObjectNode[] {seatType, table};
    }

    /** A message for the user's message list (UsersNews); it counts as unread until cleared. */
    void news(String userId, int type, String title, String content, String extData, String storeId) {
        news.add(obj("user_id", userId, "type", type, "title", title, "content", content,
                "ext_data", extData, "storeId", storeId, "create_time", now(), "read", false));
        syncMsg(userId, 12, title);
    }

    /** A sync message, handed out once by /v1/syncMsg. */
    void syncMsg(String userId, int msgType, String content) {
        syncMsgs.add(obj("id", newId(), "client_type", 1, "mark_sycned", 0, "user_id", userId,
                "create_time", now(), "msg_type", msgType, "ext_data", content));
    }
}
