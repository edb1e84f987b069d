// Stand-in for the app's REST server, which can't be had here: the "where to eat" endpoints. A
// user posts an eat intention; the stand-in's stores that fit it (city, area, class) answer at
// once with an offer (an intention apply), and the user turns one answer into an order.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

final class EatApi {
    private final State st;
    private final OrderApi orders;

    EatApi(StandInServer s, State st, OrderApi orders) {
        this.st = st;
        this.orders = orders;
        s.on("POST", "/v1/mobile/eatIntention/save", c -> {
            ObjectNode user = c.user();
            ObjectNode intention = State.obj("id", st.newId(), "user_id", user.path("userId"), "state", 1, "is_ok", 0,
                    "overdue", 0, "create_time", State.now(), "storeId", null, "orderId", null);
            fill(intention, c.json());
            st.intentions.add(intention);
            answer(intention);
            return intention.path("id").asText();
        });
        s.on("POST", "/v1/mobile/eatIntention/update", c -> {
            ObjectNode body = c.json();
            ObjectNode intention = mine(c, body.path("id").asText(null));
            if (intention.path("is_ok").asInt() == 1) {
                throw new ApiError("403", "该意向已下单，不能修改");
            }
            fill(intention, body);
            if (body.hasNonNull("state") && !body.path("state").asText().isEmpty()) {
                intention.put("state", body.path("state").asInt());
            }
            return null;
        });
        s.on("POST", "/v1/mobile/eatIntention/pageList", c -> {
            String userId = c.user().path("userId").asText();
            List<ObjectNode> page = State.page(State.newestFirst(
                    State.filter(st.intentions, i -> i.path("user_id").asText().equals(userId))), c);
            List<ObjectNode> out = new ArrayList<>();
            for (ObjectNode i : page) {
                String city = State.name(st.cities, "id", i.path("city_id"), "city");
                String area = State.name(st.areas, "id", i.path("area_id"), "area");
                String businessArea = State.name(st.businessAreas, "id", i.path("business_area_id"), "business_area");
                out.add(State.obj("tEatIntention", i,
                        "applyNum", String.valueOf(State.filter(st.applies, a -> State.same(a.path("intention_id"), i.path("id").asText())).size()),
                        "cityName", city, "provinceName", city, "areaName", area, "businessAreaName", businessArea,
                        "address", city + area + businessArea, "mainClassName", State.name(st.storeClasses, "id", i.path("store_main_class_id"), "name"),
                        "subClassName", st.subClassName(i.path("store_sub_class_id")),
                        "eatPriceName", State.name(st.eatPrices, "id", i.path("eat_price_id"), "name"),
                        "eatPriceDetail", State.name(st.eatPrices, "id", i.path("eat_price_id"), "detail")));
            }
            return out;
        });
        s.on("POST", "/v1/mobile/intentionApply/pageList", c -> {
            ObjectNode intention = mine(c, c.need("intentionId"));
            List<ObjectNode> out = new ArrayList<>();
            for (ObjectNode a : State.page(State.filter(st.applies, a -> State.same(a.path("intention_id"), intention.path("id").asText())), c)) {
                Double distance = State.distance(st.store(a.path("store_id").asText()), c);
                out.add(State.obj("distance", distance == null ? 0 : distance.intValue(),
                        "intentionApplyShowView", State.pick(a, "id", "title", "storeLogoImg", "original_price", "create_time",
                                "store_id", "intention_id", "offer", "overdue", "isAccept", "explains"), "list", a.path("list")));
            }
            return out;
        });
        s.on("POST", "/v1/mobile/eatIntention/toOrder", c -> {
            ObjectNode user = c.user();
            ObjectNode intention = mine(c, c.need("intentionId"));
            ObjectNode apply = State.find(st.applies, "id", c.need("applyId"), "应答不存在: " + c.str("applyId"));
            if (!State.same(apply.path("intention_id"), intention.path("id").asText())) {
                throw new ApiError("404", "应答不属于该意向");
            }
            if (intention.path("is_ok").asInt() == 1) {
                throw new ApiError("403", "该意向已下单");
            }
            ArrayNode details = State.JSON.createArrayNode();
            for (JsonNode item : apply.path("list")) {
                details.add(State.obj("production_id", item.path("production_id"), "qty", item.path("qty")));
            }
            ObjectNode order = orders.place(user, State.obj("orderDetails", details, "order", State.obj(
                    "store_id", apply.path("store_id"), "type", 1, "number_of_people", intention.path("number_of_people").asText(),
                    "arrival_time", String.valueOf(intention.path("planDate").asLong() + intention.path("planTime").asLong()),
                    "comment", intention.path("remark").asText(""))));
            double full = order.path("total_price").asDouble();
            order.put("total_price", apply.path("offer").asDouble()).put("storeDiscountPrice", full - apply.path("offer").asDouble());
            apply.put("isAccept", 1);
            intention.put("is_ok", 1).put("state", 2).put("storeId", apply.path("store_id").asText())
                    .put("orderId", order.path("id").asText()).put("update_time", State.now());
            return order.path("id").asText();
        });
    }

    private ObjectNode mine(Call c, String id) {
        ObjectNode intention = State.find(st.intentions, "id", id, "意向不存在: " + id);
        if (!intention.path("user_id").asText().equals(c.user().path("userId").asText())) {
            throw new ApiError("404", "意向不存在: " + id);
        }
        return intention;
    }

    /** Copies the AddWhereEatBean's fields into the intention, checking the required ones. */
    private void fill(ObjectNode intention, ObjectNode bean) {
        if (bean.hasNonNull("city_id") && !bean.path("city_id").asText().isEmpty()) {
            intention.put("city_id", State.find(st.cities, "id", bean.path("city_id").asText(), "城市不存在").path("id").asInt());
        }
        for (String field : new String[] {"area_id", "business_area_id", "province_id", "store_main_class_id",
                "store_sub_class_id", "budget", "remark"}) {
            if (bean.hasNonNull(field) && !bean.path(field).asText().isEmpty()) {
                intention.put(field, bean.path(field).asText());
            }
        }
        if (!intention.has("city_id")) {
            throw new ApiError("400", "请选择城市");
        }
        if (bean.hasNonNull("eat_price_id") && !bean.path("eat_price_id").asText().isEmpty()) {
            intention.put("eat_price_id", State.find(st.eatPrices, "id", bean.path("eat_price_id").asText(), "消费水平不存在").path("id").asInt());
        }
        if (bean.hasNonNull("number_of_people") && !bean.path("number_of_people").asText().isEmpty()) {
            intention.put("number_of_people", bean.path("number_of_people").asInt());
        }
        if (intention.path("number_of_people").asInt() <= 0) {
            throw new ApiError("400", "请选择用餐人数");
        }
        try {
            if (bean.hasNonNull("planDate") && !bean.path("planDate").asText().isEmpty()) {
                String date = bean.path("planDate").asText();
                intention.put("planDate", date.matches("\\d+") ? Long.parseLong(date) : new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime());
            }
        } catch (ParseException e) {
            throw new ApiError("400", "日期格式错误: " + bean.path("planDate").asText());
        }
        if (bean.hasNonNull("planTime") && bean.path("planTime").asText().matches("-?\\d+")) {
            intention.put("planTime", bean.path("planTime").asInt());
        }
        if (!intention.has("planDate")) {
            throw new ApiError("400", "请选择用餐日期");
        }
        intention.put("update_time", State.now());
    }

    /** Every store that fits the intention answers with an offer: two of its dishes, 10% off. */
    private void answer(ObjectNode intention) {
        int answered = 0;
        for (ObjectNode store : st.stores) {
            if (!State.same(store.path("cityId"), intention.path("city_id").asText())
                    || !State.same(store.path("areaId"), intention.path("area_id").asText(null))
                    || !State.same(store.path("mainClassId"), intention.path("store_main_class_id").asText(null))) {
                continue;
            }
            ArrayNode list = State.JSON.createArrayNode();
            int total = 0;
            for (ObjectNode dish : State.list(store.path("dishes")).subList(0, Math.min(2, store.path("dishes").size()))) {
                int qty = Math.max(1, intention.path("number_of_people").asInt() / 2);
                list.add(State.obj("id", st.newId(), "pid", dish.path("id"), "production_id", dish.path("id"),
                        "production_name", dish.path("name"), "productionImg", dish.path("img"), "unit", dish.path("unit"),
                        "price", dish.path("price").asInt(), "qty", qty));
                total += dish.path("price").asInt() * qty;
            }
            st.applies.add(State.obj("id", st.newId(), "intention_id", intention.path("id"), "store_id", store.path("storeId"),
                    "title", store.path("storeName").asText() + "欢迎您", "storeLogoImg", store.path("storeLogo"),
                    "original_price", total, "offer", total * 9 / 10, "create_time", State.now(), "overdue", 0, "isAccept", 0,
                    "explains", "为您的" + intention.path("number_of_people").asInt() + "人用餐准备的套餐，九折", "list", list));
            answered++;
        }
        if (answered > 0) {
            st.news(intention.path("user_id").asText(), 11, "有" + answered + "家店铺应答了您的用餐意向",
                    "点击查看店铺的应答", intention.path("id").asText(), null);
        }
    }
}
