// Stand-in for the app's REST server, which can't be had here: the place and store endpoints
// (cities, areas, classes, menus for the filters, store and dish searches, store details and
// configuration, tables, services and service calls, advertisements).
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

final class StoreApi {
    private final State st;

    StoreApi(StandInServer s, State st) {
        this.st = st;
        s.on("GET", "/v1/cities", c -> st.cities);
        s.on("GET", "/v1/areas", c -> {
            String cityId = c.need("cityId");
            return State.filter(st.areas, a -> State.same(a.path("city_id"), cityId)).stream()
                    .map(a -> State.pick(a, "id", "city_id", "area").put("state", 1)).toArray();
        });
        s.on("GET", "/v1/businessArea", c -> {
            String areaId = c.need("areaId");
            return State.filter(st.businessAreas, b -> State.same(b.path("area_id"), areaId)).stream()
                    .map(b -> State.pick(b, "id", "area_id", "business_area").put("validate", 1)).toArray();
        });
        s.on("GET", "/v1/mobile/SearchMenuItems/area", this::areaMenus);
        s.on("GET", "/v1/mobile/SearchMenuItems/type", c -> classMenus(true));
        s.on("POST", "/v1/mobile/SearchMenuItems/productionClass", c -> classMenus(false));
        s.on("GET", "/v1/storeClasses", c -> st.storeClasses);
        s.on("GET", "/v1/orderMethods", c -> st.seed.path("orderMethods"));
        s.on("GET", "/v1/mobile/eatPrice/getAll", c -> st.eatPrices);
        s.on("GET", "/v1/mobile/MStores", c -> State.page(search(c), c).stream()
                .map(store -> mStore(store, State.distance(store, c))).toArray());
        s.on("GET", "/v1/mobile/MProductions", this::searchProducts);
        s.on("GET", "/v1/mobile/StoreDetailInfo", c -> storeDetail(st.store(c.need("storeId"))));
        s.on("GET", "/v1/mobile/ProductionDetailInfo", c -> {
            ObjectNode store = st.store(c.need("storeId"));
            ObjectNode dish = State.dish(store, c.need("productionId"));
            return State.obj("detailImgUrl", dish.path("img"), "sold", dish.path("sold"), "price", dish.path("price"),
                    "productionName", dish.path("name"), "productionId", dish.path("id"), "unit", dish.path("unit"),
                    "distance", 0, "distict", State.name(st.areas, "id", store.path("areaId"), "area"),
                    "areaId", store.path("areaId"), "storeName", store.path("storeName"), "storeLogoUrl", store.path("storeLogo"),
                    "storePhoneNo", store.path("phoneNo"), "productionDesc", dish.path("desc"), "img1", dish.path("img"),
                    "img2", store.path("img1"), "img3", store.path("img2"), "storeId", store.path("storeId"),
                    "goodNum", dish.path("goodNum"));
        });
        s.on("GET", "/v1/mobile/productionItems", c -> {
            ObjectNode store = st.store(c.need("storeId"));
            List<ObjectNode> classes = new ArrayList<>();
            for (ObjectNode cls : State.list(store.path("productionClasses"))) {
                ArrayNode items = State.JSON.createArrayNode();
                for (ObjectNode dish : State.list(store.path("dishes"))) {
                    if (State.same(dish.path("classId"), cls.path("id").asText())) {
                        items.add(State.obj("id", dish.path("id"), "name", dish.path("name"), "price", dish.path("price"),
                                "unit", dish.path("unit"), "imageURL", dish.path("img"), "goodNum", dish.path("goodNum"),
                                "countNum", 0));
                    }
                }
                classes.add(State.obj("id", cls.path("id"), "name", cls.path("name"), "productionItems", items));
            }
            return classes;
        });
        s.on("GET", "/v1/mobile/productionRemark/getByProductionId", c -> {
            ObjectNode store = st.store(c.need("storeId"));
            ObjectNode dish = State.dish(store, c.need("productionId"));
            List<ObjectNode> remarks = new ArrayList<>();
            int i = 0;
            for (JsonNode remark : dish.path("remarks")) {
                remarks.add(State.obj("id", dish.path("id").asText() + "-" + ++i, "name", remark, "productionId", dish.path("id"),
                        "storeId", store.path("storeId"), "create_time", 0));
            }
            return remarks;
        });
        s.on("POST", "/v1/mobile/order/remarkPageList", c -> {
            ObjectNode store = st.store(c.need("storeId"));
            List<ObjectNode> remarks = new ArrayList<>();
            int i = 0;
            for (JsonNode remark : store.path("orderRemarks")) {
                remarks.add(State.obj("id", store.path("storeId").asText() + "-" + ++i, "name", remark,
                        "storeId", store.path("storeId")));
            }
            return remarks;
        });
        s.on("GET", "/v1/store/configGetById", c -> config(st.store(c.need("storeId"))));
        s.on("POST", "/v1/mobile/storeConfig/getById", c -> {
            if (c.str("storeId") != null) {
                st.store(c.str("storeId"));
            }
            return st.seed.path("templates");
        });
        s.on("GET", "/v1/mobile/storeServcies", c -> st.store(c.need("storeId")).path("services"));
        s.on("POST", "/v1/mobile/storeServcie/callService", this::callService);
        s.on("POST", "/v1/mobile/audioFileUpload", this::voiceCall);
        s.on("GET", "/v1/mobile/queryTwoDimension", this::storeInfo);
        s.on("POST", "/v1/mobile/userStoreState/getByStoreIdV2", this::storeInfo);
        s.on("GET", "/v1/mobile/userStoreState/getUserLastStoreTable",
                c -> st.lastTables.get(c.user().path("userId").asText()));
        s.on("GET", "/v1/mobile/homeRollingAD", c -> ads(c, "rolling"));
        s.on("POST", "/v1/mobile/getIndexAdvertisement", c -> ads(c, "index"));
    }

    private static ObjectNode menu(Object name, Object id, List<ObjectNode> subs) {
        return State.obj("menuName", name, "menuId", String.valueOf(id), "subMenuItems", subs);
    }

    /** "附近" (menu id -1, its items are distances in metres), then the city's areas with their business areas. */
    private Object areaMenus(Call c) {
        String cityId = c.need("cityId");
        List<ObjectNode> menus = new ArrayList<>();
        List<ObjectNode> near = new ArrayList<>();
        for (int metres : new int[] {500, 1000, 3000, 5000}) {
            near.add(State.obj("menuName", metres < 1000 ? metres + "米" : metres / 1000 + "千米", "menuId", String.valueOf(metres)));
        }
        menus.add(menu("附近", -1, near));
        for (ObjectNode area : State.filter(st.areas, a -> State.same(a.path("city_id"), cityId))) {
            List<ObjectNode> subs = new ArrayList<>();
            for (ObjectNode b : State.filter(st.businessAreas, b -> State.same(b.path("area_id"), area.path("id").asText()))) {
                subs.add(State.obj("menuName", b.path("business_area"), "menuId", b.path("id").asText()));
            }
            menus.add(menu(area.path("area").asText(), area.path("id"), subs));
        }
        return menus;
    }

    /** Store classes as filter menus, with (full) or without their sub-classes. */
    private Object classMenus(boolean full) {
        List<ObjectNode> menus = new ArrayList<>();
        for (ObjectNode cls : st.storeClasses) {
            List<ObjectNode> subs = new ArrayList<>();
            for (ObjectNode sub : full ? State.list(cls.path("subClasses")) : new ArrayList<ObjectNode>()) {
                subs.add(State.obj("menuName", sub.path("name"), "menuId", sub.path("id").asText()));
            }
            menus.add(menu(cls.path("name").asText(), cls.path("id"), subs));
        }
        return menus;
    }

    /** The stores matching the search filters, nearest first when the position is given. */
    private List<ObjectNode> search(Call c) {
        String cityId = c.str("cityId"), areaId = c.str("mainAreaId"), businessAreaId = c.str("subAreaid");
        String mainClassId = c.str("mainClassId"), subClassId = c.str("subClassId"), q = c.str("searchContent");
        boolean delivery = "1".equals(c.str("delivery")) || "3".equals(c.str("orderMethodId"));
        Double maxDistance = c.dbl("distance");
        List<ObjectNode> found = State.filter(st.stores, store -> State.same(store.path("cityId"), cityId)
                && ("-1".equals(areaId) || State.same(store.path("areaId"), areaId))
                && State.same(store.path("businessAreaId"), businessAreaId)
                && State.same(store.path("mainClassId"), mainClassId) && State.same(store.path("subClassId"), subClassId)
                && (!delivery || store.path("deliveryOn").asInt() == 1)
                && (q == null || store.path("storeName").asText().contains(q) || store.path("storeDesc").asText().contains(q)
                    || store.path("address").asText().contains(q)
                    || !State.filter(State.list(store.path("dishes")), d -> d.path("name").asText().contains(q)).isEmpty())
                && (maxDistance == null || State.distance(store, c) == null || State.distance(store, c) <= maxDistance));
        if (c.dbl("lat") != null && c.dbl("lng") != null) {
            found.sort(Comparator.comparing(store -> State.distance(store, c)));
        }
        return found;
    }

    private Object searchProducts(Call c) {
        String q = c.str("searchContent");
        List<ObjectNode> products = new ArrayList<>();
        for (ObjectNode store : search(c)) {
            for (ObjectNode dish : State.list(store.path("dishes"))) {
                if (q == null || dish.path("name").asText().contains(q) || store.path("storeName").asText().contains(q)) {
                    products.add(product(store, dish, State.distance(store, c)));
                }
            }
        }
        return State.page(products, c);
    }

    private ObjectNode product(ObjectNode store, ObjectNode dish, Double distance) {
        return State.obj("productionId", dish.path("id"), "productionName", dish.path("name"), "english_name", "",
                "originalPrice", dish.path("originalPrice"), "unit", dish.path("unit"),
                "open_starttime", openTime(store, "open_starttime"), "open_endtime", openTime(store, "open_endtime"),
                "productionDesc", dish.path("desc"), "rate", store.path("rate"), "people_avg_cost", store.path("perPeopleCost"),
                "distict", State.name(st.areas, "id", store.path("areaId"), "area"), "areaId", store.path("areaId"),
                "can_delivery", store.path("deliveryOn"), "delivery_mini_price", store.path("deliveryMiniPrice"),
                "goodNum", dish.path("goodNum"), "price", dish.path("price"), "sold", dish.path("sold"),
                "detailImgUrl", dish.path("img"), "img1", dish.path("img"), "img2", store.path("img1"), "img3", store.path("img2"),
                "storeLogoUrl", store.path("storeLogo"), "storeId", store.path("storeId"), "storeName", store.path("storeName"),
                "storePhoneNo", store.path("phoneNo"), "distance", distance);
    }

    private ObjectNode mStore(ObjectNode store, Double distance) {
        ObjectNode node = State.pick(store, "storeId", "englishName", "open_starttime", "open_endtime", "storeName", "storeLogo",
                "lon", "lat", "address", "phoneNo", "deliveryOn", "deliveryRange", "deliveryMiniPrice", "perPeopleCost",
                "areaId", "storeDesc", "detailImgUrl", "img1", "img2", "img3", "goodNum");
        node.put("open_starttime", openTime(store, "open_starttime")).put("open_endtime", openTime(store, "open_endtime"));
        node.put("areaName", State.name(st.areas, "id", store.path("areaId"), "area"));
        node.set("storeSubClassId", store.path("subClassId"));
        node.put("storeSubClassName", st.subClassName(store.path("subClassId")));
        node.set("distance", State.JSON.valueToTree(distance));
        return node;
    }

    /** The seed's "HH:mm" opening time as the app reads it: epoch milliseconds of that time on 1970-01-01, local time. */
    private static String openTime(ObjectNode store, String field) {
        String[] hhmm = store.path(field).asText().split(":");
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(1970, Calendar.JANUARY, 1, Integer.parseInt(hhmm[0]), Integer.parseInt(hhmm[1]));
        return String.valueOf(day.getTimeInMillis());
    }

    /** A store as StoreDetailInfo (the same reply is also read as StoreDetailsBean, so only their shared fields). */
    private ObjectNode storeDetail(ObjectNode store) {
        return mStore(store, 0.0).without(List.of("englishName", "open_starttime", "open_endtime"));
    }

    /** The store's configuration ({tStoreFunction, tStoreOperations, tStoreFields}) from the seed's storeConfig. */
    private ObjectNode config(ObjectNode store) {
        JsonNode cfg = st.seed.path("storeConfig");
        String storeId = store.path("storeId").asText();
        ObjectNode function = cfg.path("function").deepCopy();
        function.put("store_id", storeId).put("state", 1).put("isdeleted", 0);
        ArrayNode operations = State.JSON.createArrayNode(), fields = State.JSON.createArrayNode();
        for (ObjectNode op : State.list(cfg.path("operations"))) {
            operations.add(op.deepCopy().put("id", storeId + "-" + op.path("orderType").asText())
                    .put("storeId", storeId).put("state", 1).put("isdeleted", 0));
        }
        for (ObjectNode field : State.list(cfg.path("fields"))) {
            fields.add(field.deepCopy().put("id", storeId + "-" + field.path("orderType").asText())
                    .put("storeId", storeId).put("state", 1).put("isdeleted", 0));
        }
        return State.obj("tStoreFunction", function, "tStoreOperations", operations, "tStoreFields", fields);
    }

    /** The store's state for a scanned table: its config, welcome, details, the caller's unpaid order there; the table is remembered as the caller's last. */
    private Object storeInfo(Call c) {
        ObjectNode store = st.store(c.need("storeId"));
        ObjectNode user = c.userOrNull();
        ObjectNode unpaid = null, atTable = null;
        String storeId = store.path("storeId").asText();
        for (ObjectNode order : st.orders) {
            if (State.openAtTable(order, storeId, null, null) && user != null
                    && order.path("user_id").asText().equals(user.path("userId").asText()) && order.path("type").asInt() == 2) {
                unpaid = order;
            }
            if (State.openAtTable(order, storeId, c.str("seatTypeId"), c.str("tableNo"))) {
                atTable = order;
            }
        }
        String seatTypeId = unpaid != null ? unpaid.path("seat_type_id").asText() : c.str("seatTypeId");
        String tableNo = unpaid != null ? unpaid.path("table_no").asText() : c.str("tableNo");
        ObjectNode info = State.obj("storeId", store.path("storeId"), "storeName", store.path("storeName"),
                "state", unpaid != null ? "0" : "1", "orderId", unpaid != null ? unpaid.path("id")
                        : atTable != null && seatTypeId != null ? atTable.path("id") : null,
                "storeConfigVO", config(store), "store", storeDetail(store));
        ObjectNode welcome = State.pick(store.path("welcome"), "title", "content", "img_path");
        welcome.put("store_id", store.path("storeId").asText());
        info.set("storeWelcome", welcome);
        if (seatTypeId != null) {
            ObjectNode[] table = State.table(store, seatTypeId, tableNo);
            info.put("seatTypeId", seatTypeId).put("seatTypeName", table[0].path("name").asText())
                    .put("tableNo", tableNo).put("tableName", table[1].path("name").asText());
            if (user != null) {
                st.lastTables.put(user.path("userId").asText(), State.obj("store_id", store.path("storeId"),
                        "seat_type_id", seatTypeId, "table_no", tableNo));
            }
        }
        return info;
    }

    private Object callService(Call c) {
        ObjectNode user = c.user();
        ObjectNode store = st.store(c.need("storeId"));
        String service = c.need("serviceName");
        String seatType = c.need("seatTypeName");
        if (!List.of("现金支付", "刷卡支付", "会员支付").contains(service) || !offlinePay(store, seatType, c.need("seatNo"))) {
            State.find(State.list(store.path("services")), "serviceName", service, "该店铺没有此服务: " + service);
        }
        for (ObjectNode type : State.list(store.path("seatTypes"))) {
            if (type.path("id").asText().equals(seatType)) {
                seatType = type.path("name").asText();
            }
        }
        long now = State.now();
        return State.obj("id", st.newId(), "create_time", now, "timestamp", now, "state", 0,
                "store_id", store.path("storeId"), "service_name", service, "seat_no", c.need("seatNo"),
                "seat_type_name", seatType, "user_id", user.path("userId"), "user_nick_name", user.path("nickName"),
                "user_phone_no", user.path("phoneNo"));
    }

    /** Whether the store's template allows offline pay for the type of the open, unpaid order at the table. */
    private boolean offlinePay(ObjectNode store, String seatTypeId, String tableNo) {
        for (ObjectNode order : st.orders) {
            if (State.openAtTable(order, store.path("storeId").asText(), seatTypeId, tableNo)) {
                return State.list(config(store).path("tStoreOperations")).stream().anyMatch(op ->
                        op.path("orderType").asInt() == order.path("type").asInt() && op.path("offlinePay").asInt() == 1);
            }
        }
        return false;
    }

    /** A voice call: the recording as the multipart field file1; the new call's id. */
    private Object voiceCall(Call c) {
        ObjectNode user = c.user();
        ObjectNode store = st.store(c.need("storeId"));
        State.table(store, c.need("seatTypeId"), c.need("tableNo"));
        int part = c.body.indexOf("name=\"file1\"");
        int data = part < 0 ? -1 : c.body.indexOf("\r\n\r\n", part);
        int end = data < 0 ? -1 : c.body.indexOf("\r\n--", data + 4);
        if (end <= data + 4) {
            throw new ApiError("400", "没有录音文件");
        }
        return st.newId();
    }

    /** The city's (and area's) advertisements of one placement, in their order. */
    private Object ads(Call c, String position) {
        String cityId = c.str("cityId"), areaId = c.str("areaId");
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode ad : State.filter(st.ads, a -> a.path("position").asText().equals(position)
                && State.same(a.path("cityId"), cityId))) {
            ObjectNode store = st.store(ad.path("store_id").asText());
            if (areaId != null && !State.same(store.path("areaId"), areaId)) {
                continue;
            }
            out.add(State.obj("imageFullPat", ad.path("image"), "imageFullpatDetail", ad.path("imageDetail"),
                    "storeName", store.path("storeName"), "tAdvertisement", State.pick(ad, "ad_type", "production_id",
                            "sort", "store_discounts_id", "store_id").put("system_discounts_id", "")));
        }
        out.sort(Comparator.comparing(a -> a.path("tAdvertisement").path("sort").asInt()));
        return out;
    }
}
