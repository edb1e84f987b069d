// Stand-in for the app's REST server, which can't be had here: the order endpoints (delivery
// addresses, creating, changing, adding to, cancelling, paying, praising and rating orders, the
// order list, details and progress, table check-in and the table's shopping cart).
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class OrderApi {
    private static final String[] STATES = {"", "未接单", "已接单", "已取消", "已付款", "已过期", "已取餐"};
    private static final String[] TYPES = {"", "预约", "堂食", "外卖"};
    private final State st;

    OrderApi(StandInServer s, State st) {
        this.st = st;
        s.on("GET", "/v1/mobile/deliveryContactWays", c -> {
            String userId = c.user().path("userId").asText();
            return State.filter(st.addresses, a -> a.path("user_id").asText().equals(userId));
        });
        s.on("POST", "/v1/mobile/deliveryContactWays", this::saveAddress);
        s.on("DELETE", "/v1/mobile/deliveryContactWays", c -> {
            String userId = c.user().path("userId").asText();
            ObjectNode address = State.find(st.addresses, "id", c.need("delContactId"), "地址不存在");
            if (!address.path("user_id").asText().equals(userId)) {
                throw new ApiError("404", "地址不存在");
            }
            st.addresses.remove(address);
            return null;
        });
        s.on("POST", "/v1/mobile/createOrder", this::createOrder);
        s.on("PUT", "/v1/mobile/Orders", this::updateOrder);
        s.on("POST", "/v1/mobile/order/productionAdd", this::addProductions);
        s.on("POST", "/v1/mobile/order/confirmSubtractProduction", c -> {
            ObjectNode order = order(c, c.need("orderId"));
            ObjectNode apply = State.find(State.list(order.path("addApply")), "pid", c.need("pid"), "加菜申请不存在");
            ArrayNode applies = (ArrayNode) order.path("addApply");
            applies.remove(State.list(applies).indexOf(apply));
            ((ArrayNode) order.path("details")).add(apply.path("line"));
            reprice(order);
            log(order, "确认加菜", "已确认加菜: " + apply.path("production_name").asText());
            return null;
        });
        s.on("GET", "/v1/mobile/queryOrderInfoOfPerson", c -> {
            String userId = c.user().path("userId").asText();
            List<ObjectNode> mine = State.filter(st.orders, o -> o.path("user_id").asText().equals(userId));
            List<ObjectNode> forms = new ArrayList<>();
            for (ObjectNode o : State.page(State.newestFirst(mine), c)) {
                ObjectNode store = st.store(o.path("store_id").asText());
                forms.add(State.obj("orderNo", o.path("orderNo"), "orderId", o.path("id"), "storeId", o.path("store_id"),
                        "storeName", o.path("store_name"), "storeLogo", store.path("storeLogo"), "count", o.path("qty"),
                        "price", o.path("total_price"), "createTime", o.path("create_time"), "state", o.path("state"),
                        "stateText", STATES[o.path("state").asInt()], "typeText", TYPES[o.path("type").asInt()],
                        "isAutoPay", 0, "isPaid", o.path("isPaid"), "isTakeFood", o.path("isTakeFood"),
                        "tableName", tableName(o, 1), "seatTypeName", tableName(o, 0)));
            }
            return forms;
        });
        s.on("GET", "/v1/mobile/Orders", c -> details(order(c, c.need("orderId"), true)));
        s.on("POST", "/v1/mobile/orderStateLog/getByOrderId", c -> order(c, c.need("orderId"), true).path("log"));
        s.on("PUT", "/v1/mobile/order/cancel", c -> {
            ObjectNode order = order(c, c.need("orderId"));
            if (order.path("state").asInt() != 1) {
                throw new ApiError("403", "订单" + STATES[order.path("state").asInt()] + "，不能取消");
            }
            order.put("state", 3).put("cancel_time", String.valueOf(State.now()));
            release(order);
            log(order, "订单已取消", "您取消了订单");
            return null;
        });
        s.on("GET", "/v1/mobile/order/noIsInPay", c -> {
            ObjectNode order = order(c, c.need("orderId"));
            if (order.path("isPaid").asInt() == 1) {
                throw new ApiError("403", "该订单已支付");
            }
            if (order.path("state").asInt() == 3 || order.path("state").asInt() == 5) {
                throw new ApiError("403", "该订单" + STATES[order.path("state").asInt()]);
            }
            return null;
        });
        s.on("POST", "/v1/mobile/charge", this::charge);
        s.on("POST", "/v1/mobile/orderDetail/updateGoodNum", c -> {
            String userId = c.user().path("userId").asText();
            for (ObjectNode order : st.orders) {
                for (ObjectNode line : State.list(order.path("details"))) {
                    if (line.path("id").asText().equals(c.need("orderDetailId")) && State.same(order.path("store_id"), c.str("storeId"))) {
                        if (!order.path("user_id").asText().equals(userId)) {
                            throw new ApiError("403", "无权操作该订单");
                        }
                        praiseDish(order, line);
                        return null;
                    }
                }
            }
            throw new ApiError("404", "订单菜品不存在");
        });
        s.on("POST", "/v1/mobile/order/updateGoodNum", c -> {
            praiseOrder(order(c, c.need("orderId")));
            return null;
        });
        s.on("POST", "/v1/mobile/orderEvaluation", this::evaluate);
        s.on("POST", "/v1/mobile/orderIntention2do", c -> {
            ObjectNode order = order(c, c.need("id"));
            int state = order.path("state").asInt();
            if (state != 1 && state != 2) {
                throw new ApiError("403", "订单" + STATES[state] + "，不能入座");
            }
            ObjectNode[] table = State.table(st.store(order.path("store_id").asText()), c.need("seat_type_id"), c.need("table_no"));
            order.put("seat_type_id", c.need("seat_type_id")).put("table_no", c.need("table_no"))
                    .put("tableId", table[1].path("no").asText());
            log(order, "到店入座", "已入座" + table[0].path("name").asText() + table[1].path("name").asText());
            return null;
        });
        s.on("POST", "/v1/mobile/shoppingCart/get", this::cart);
    }

    void accept(String orderId) {
        ObjectNode order = State.find(st.orders, "id", orderId, "订单不存在: " + orderId);
        if (order.path("state").asInt() != 1) {
            throw new ApiError("403", "订单" + STATES[order.path("state").asInt()] + "，不能接单");
        }
        order.put("state", 2).put("accept_time", State.now());
        log(order, "商家已接单", order.path("store_name").asText() + "已接单");
        st.news(order.path("user_id").asText(), 8, "商家已接单", order.path("store_name").asText() + "已接受您的订单",
                orderId, order.path("store_id").asText());
    }

    /** A payment completed (the payment service's side): only a test's own call sets it. */
    void paid(String orderId) {
        State.find(st.orders, "id", orderId, "订单不存在: " + orderId).put("isPaid", 1);
    }

    private Object saveAddress(Call c) {
        String userId = c.user().path("userId").asText();
        ObjectNode body = c.json();
        String phone = body.path("phone_no").asText(""), text = body.path("address_text").asText("");
        if (phone.isEmpty() || text.isEmpty()) {
            throw new ApiError("400", "请填写电话和地址");
        }
        ObjectNode address = null;
        for (ObjectNode a : st.addresses) {
            if (a.path("id").asText().equals(body.path("id").asText("")) && a.path("user_id").asText().equals(userId)) {
                address = a;
            }
        }
        if (address == null) {
            address = State.obj("id", st.newId(), "user_id", userId);
            st.addresses.add(address);
        }
        address.put("phone_no", phone).put("address_text", text);
        return null;
    }

    /** The caller's order (also one where the caller ordered dishes at the same table). */
    private ObjectNode order(Call c, String orderId) {
        return order(c, orderId, false);
    }

    /** The caller's order; to read (seated), also one at the table where the caller is seated. */
    private ObjectNode order(Call c, String orderId, boolean seated) {
        String userId = c.user().path("userId").asText();
        ObjectNode order = State.find(st.orders, "id", orderId, "订单不存在: " + orderId);
        if (c.str("storeId") != null && !State.same(order.path("store_id"), c.str("storeId"))) {
            throw new ApiError("404", "订单不存在: " + orderId);
        }
        if (!order.path("user_id").asText().equals(userId)
                && State.filter(State.list(order.path("details")), l -> l.path("userId").asText().equals(userId)).isEmpty()
                && !(seated && State.pick(order, "store_id", "seat_type_id", "table_no").equals(st.lastTables.get(userId)))) {
            throw new ApiError("403", "无权查看该订单");
        }
        return order;
    }

    /** The order's seat type name (0) or table name (1), "" when it has no table. */
    private String tableName(ObjectNode order, int which) {
        if (order.path("table_no").asText().isEmpty()) {
            return "";
        }
        ObjectNode store = st.store(order.path("store_id").asText());
        return State.table(store, order.path("seat_type_id").asText(), order.path("table_no").asText())[which].path("name").asText();
    }

    /** The order lines of a Generateorders body, priced by the store's menu. */
    private List<ObjectNode> lines(ObjectNode store, JsonNode details, ObjectNode user, String orderId) {
        List<ObjectNode> lines = new ArrayList<>();
        for (JsonNode d : details) {
            ObjectNode dish = State.dish(store, d.path("production_id").asText());
            if (d.path("qty").asInt() <= 0) {
                throw new ApiError("400", "菜品数量错误: " + dish.path("name").asText());
            }
            lines.add(State.obj("id", st.newId(), "order_id", orderId, "production_id", dish.path("id"),
                    "production_name", dish.path("name"), "price", dish.path("price"), "qty", d.path("qty").asInt(),
                    "unit", dish.path("unit"), "remark", d.path("remark").asText(""), "isGroup", d.path("isGroup").asInt(),
                    "list", d.path("list").isArray() ? d.path("list") : State.JSON.createArrayNode(),
                    "userId", user.path("userId"), "nickname", user.path("nickName"), "phone", user.path("phoneNo"),
                    "headImgUrl", user.path("headerImgURL"), "type", 0, "isDiscount", 0,
                    "discountAfterPrice", dish.path("price"), "isPraise", 0));
        }
        if (lines.isEmpty()) {
            throw new ApiError("400", "请选择菜品");
        }
        return lines;
    }

    /** Sums the lines and applies the order's discounts (a 101 voucher takes its value off, a type 1 discount is a rate). */
    private void reprice(ObjectNode order) {
        double total = 0;
        int qty = 0;
        for (JsonNode line : order.path("details")) {
            total += line.path("price").asDouble() * line.path("qty").asInt();
            qty += line.path("qty").asInt();
        }
        double full = total;
        for (JsonNode used : order.path("orderDiscount")) {
            ObjectNode discount = State.find(st.discounts, "id", used.path("discount_id").asText(), "优惠不存在");
            if (discount.path("type").asInt() == 101) {
                total -= discount.path("voucher").asDouble();
            } else if (discount.path("type").asInt() == 1) {
                total = total * discount.path("discount").asDouble() / 10;
            }
        }
        total = Math.max(0, Math.round(total * 100) / 100.0);
        order.put("qty", qty).put("total_price", total).put("storeCouponsPrice", Math.round((full - total) * 100) / 100.0);
    }

    /** Gives the order's discounts back to the user. */
    private void release(ObjectNode order) {
        for (JsonNode used : order.path("orderDiscount")) {
            State.find(st.userDiscounts, "id", used.path("user_discount_index_id").asText(), "").put("used", 0);
        }
    }

    private static void log(ObjectNode order, String name, String context) {
        ((ArrayNode) order.path("log")).add(State.obj("name", name, "context", context, "create_time", State.now()));
    }

    private Object createOrder(Call c) {
        return orderBean(place(c.user(), c.json()));
    }

    /** Makes an order of the user from a Generateorders body (order, orderDetails, orderDiscount, memberInfo). */
    ObjectNode place(ObjectNode user, JsonNode body) {
        JsonNode o = body.path("order");
        ObjectNode store = st.store(o.path("store_id").asText(null));
        int type = o.path("type").asInt();
        if (type < 1 || type > 3) {
            throw new ApiError("400", "订单类型错误: " + type);
        }
        if (type == 2) {
            State.table(store, o.path("seat_type_id").asText(null), o.path("table_no").asText(null));
        } else if (type == 3 && (store.path("deliveryOn").asInt() != 1)) {
            throw new ApiError("403", "该店铺不支持外卖");
        } else if (type == 3 && (o.path("delivery_address").asText("").isEmpty() || o.path("phone_no").asText("").isEmpty())) {
            throw new ApiError("400", "请填写送餐地址和电话");
        } else if (type == 1 && o.path("arrival_time").asText("").isEmpty()) {
            throw new ApiError("400", "请选择到店时间");
        }
        String id = st.newId();
        long now = State.now();
        ObjectNode order = State.obj("id", id, "orderNo", new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + id,
                "store_id", store.path("storeId"), "store_name", store.path("storeName"), "user_id", user.path("userId"),
                "nickName", o.path("nickName").asText(user.path("nickName").asText()), "headImg", user.path("headerImgURL"),
                "type", type, "state", 1, "isPaid", 0, "isInPay", 0, "isTakeFood", 0, "isPraise", 0, "isAutoPay", 0,
                "isNoticeUserTakeFood", 0, "create_time", now, "time_stamp", now, "accept_time", 0,
                "arrival_time", o.path("arrival_time").asText(""), "comment", o.path("comment").asText(""),
                "delivery_address", o.path("delivery_address").asText(""), "phone_no", o.path("phone_no").asText(""),
                "reservedPhoneNo", o.path("reservedPhoneNo").asText(""), "number_of_people", o.path("number_of_people").asText(""),
                "seat_type_id", type == 2 ? o.path("seat_type_id").asText() : "", "table_no", type == 2 ? o.path("table_no").asText() : "",
                "tableId", type == 2 ? o.path("table_no").asText() : "", "takeFoodCode", id.substring(id.length() - 3),
                "memberDiscountPrice", 0, "otherDiscountMoney", 0, "storeDiscountPrice", 0,
                "details", lines(store, body.path("orderDetails"), user, id), "addApply", new ArrayList<>(), "log", new ArrayList<>());
        member(order, body);
        useDiscounts(order, user, store, body);
        reprice(order);
        log(order, "提交订单", "订单已提交，等待商家接单");
        st.orders.add(order);
        st.news(user.path("userId").asText(), 6, "订单已提交", store.path("storeName").asText() + "的订单已提交，等待商家接单",
                id, store.path("storeId").asText());
        return order;
    }

    /** The member number of a Generateorders body, waiting for the store to confirm it (state 0); none without one. */
    private static void member(ObjectNode order, JsonNode body) {
        String content = body.path("memberInfo").path("content").asText("");
        if (!content.isEmpty()) {
            order.set("memberInfo", State.obj("content", content, "state", 0));
        }
    }

    /** Uses the user's grabbed discounts named in a Generateorders body on the order. */
    private void useDiscounts(ObjectNode order, ObjectNode user, ObjectNode store, JsonNode body) {
        String id = order.path("id").asText();
        ArrayNode used = order.putArray("orderDiscount");
        for (JsonNode d : body.path("orderDiscount")) {
            ObjectNode mine = State.find(st.userDiscounts, "id", d.path("user_discount_index_id").asText(null), "优惠不可用");
            if (!mine.path("user_id").asText().equals(user.path("userId").asText()) || mine.path("used").asInt() == 1
                    || !State.find(st.discounts, "id", mine.path("discount_id").asText(), "").path("store_id").asText()
                            .equals(store.path("storeId").asText())) {
                throw new ApiError("403", "优惠不可用");
            }
            mine.put("used", 1);
            ObjectNode discount = State.find(st.discounts, "id", mine.path("discount_id").asText(), "");
            used.add(State.obj("discount_id", discount.path("id"), "store_id", discount.path("store_id"),
                    "type", discount.path("type"), "user_discount_index_id", mine.path("id"), "order_id", id));
        }
    }

    private static ObjectNode orderBean(ObjectNode order) {
        ObjectNode bean = State.pick(order, "id", "store_id", "store_name", "total_price", "type", "state", "number_of_people",
                "comment", "qty", "seat_type_id", "isInPay", "isTakeFood", "create_time", "phone_no", "arrival_time",
                "accept_time", "finish_time", "cancel_time", "time_stamp", "table_no", "delivery_address", "user_id",
                "isPaid", "isPraise");
        bean.put("discount_total_price", (int) Math.round(order.path("storeCouponsPrice").asDouble()));
        bean.put("discountNum", order.path("orderDiscount").size());
        return bean;
    }

    /** Changes a not yet accepted order: its lines, comment and reservation data. */
    private Object updateOrder(Call c) {
        ObjectNode user = c.user();
        ObjectNode body = c.json();
        JsonNode o = body.path("order");
        ObjectNode order = order(c, o.path("id").asText(null));
        if (order.path("state").asInt() != 1) {
            throw new ApiError("403", "订单" + STATES[order.path("state").asInt()] + "，不能修改");
        }
        ObjectNode store = st.store(order.path("store_id").asText());
        order.set("details", State.array(lines(store, body.path("orderDetails"), user, order.path("id").asText())));
        member(order, body);
        if (body.has("orderDiscount")) {
            release(order);
            useDiscounts(order, user, store, body);
        }
        for (String field : new String[] {"comment", "arrival_time", "number_of_people", "reservedPhoneNo", "delivery_address", "phone_no"}) {
            if (o.hasNonNull(field)) {
                order.put(field, o.path(field).asText());
            }
        }
        order.put("time_stamp", State.now());
        reprice(order);
        log(order, "修改订单", "订单已修改");
        return null;
    }

    /** Adds dishes: straight into a not yet accepted order, as add requests (addApply) into an accepted one. */
    private Object addProductions(Call c) {
        ObjectNode user = c.user();
        ObjectNode body = c.json();
        ObjectNode order = State.find(st.orders, "id", body.path("order").path("id").asText(null), "订单不存在");
        boolean own = order.path("user_id").asText().equals(user.path("userId").asText());
        if (!own && order.path("type").asInt() != 2) {
            throw new ApiError("403", "无权操作该订单");
        }
        ObjectNode store = st.store(order.path("store_id").asText());
        List<ObjectNode> lines = lines(store, body.path("orderDetails"), user, order.path("id").asText());
        int state = order.path("state").asInt();
        if (state == 1) {
            ((ArrayNode) order.path("details")).addAll(lines);
            reprice(order);
            log(order, "加菜", "已加菜" + lines.size() + "道");
        } else if (state == 2) {
            for (ObjectNode line : lines) {
                ObjectNode apply = State.pick(line, "headImgUrl", "isGroup", "nickname", "phone", "price", "production_name",
                        "qty", "remark", "userId");
                apply.put("pid", line.path("id").asText()).set("options", line.path("list"));
                apply.set("line", line);
                ((ArrayNode) order.path("addApply")).add(apply);
            }
            log(order, "申请加菜", "加菜申请" + lines.size() + "道，待确认");
        } else {
            throw new ApiError("403", "订单" + STATES[state] + "，不能加菜");
        }
        return null;
    }

    /** The order as MyOrderDetails. */
    private Object details(ObjectNode order) {
        ObjectNode store = st.store(order.path("store_id").asText());
        ObjectNode view = order.deepCopy().without(List.of("details", "addApply", "log", "memberInfo", "orderDiscount", "evaluation"));
        view.setAll(orderBean(order));
        List<ObjectNode> discounts = new ArrayList<>();
        for (JsonNode used : order.path("orderDiscount")) {
            discounts.add(State.obj("discountView", DiscountApi.entity(st,
                    State.find(st.discounts, "id", used.path("discount_id").asText(), ""), null), "orderDiscount", used));
        }
        List<ObjectNode> applies = new ArrayList<>();
        for (ObjectNode apply : State.list(order.path("addApply"))) {
            applies.add(apply.deepCopy().without("line"));
        }
        boolean paid = order.path("isPaid").asInt() == 1;
        return State.obj("order", view, "orderDetails", order.path("details"), "orderDiscount", discounts, "addApply", applies,
                "memberInfo", order.path("memberInfo"), "seat_type_name", tableName(order, 0), "tableName", tableName(order, 1),
                "storeName", store.path("storeName"), "storeLogoUrl", store.path("storeLogo"),
                "onlinePayRecord", paid ? State.obj("name", "在线支付", "price", order.path("total_price")) : null,
                "offlinePayRecord", new ArrayList<>());
    }

    private Object charge(Call c) {
        ObjectNode body = c.json();
        ObjectNode order = order(c, body.path("orderId").asText(null));
        String channel = body.path("channel").asText("");
        if (!channel.equals("alipay") && !channel.equals("wx")) {
            throw new ApiError("400", "不支持的支付渠道: " + channel);
        }
        if (order.path("isPaid").asInt() == 1 || order.path("state").asInt() == 3 || order.path("state").asInt() == 5) {
            throw new ApiError("403", order.path("isPaid").asInt() == 1 ? "该订单已支付" : "该订单" + STATES[order.path("state").asInt()]);
        }
        long amount;
        try {
            amount = Long.parseLong(body.path("amount").asText());
        } catch (NumberFormatException e) {
            throw new ApiError("400", "支付金额错误: " + body.path("amount").asText());
        }
        if (amount <= 0) {
            throw new ApiError("400", "支付金额错误: " + amount);
        }
        order.put("isInPay", 1);
        // The answer has the shape of a Ping++ charge object, but its credential holds only an
        // empty object under the channel key, where a real Ping++ charge carries the payment
        // parameters the Alipay or WeChat app needs. It is also always marked livemode false and
        // paid false.
        return State.obj("id", "ch_" + st.newId(), "object", "charge", "livemode", false, "paid", false,
                "channel", channel, "amount", amount, "currency", "cny", "order_no", order.path("orderNo"),
                "subject", order.path("store_name"), "body", "订单" + order.path("orderNo").asText(),
                "created", State.now() / 1000, "credential", State.obj(channel, State.obj()));
    }

    private void praiseDish(ObjectNode order, ObjectNode line) {
        if (line.path("isPraise").asInt() == 1) {
            throw new ApiError("403", "您已经赞过该菜品");
        }
        line.put("isPraise", 1);
        ObjectNode dish = State.dish(st.store(order.path("store_id").asText()), line.path("production_id").asText());
        dish.put("goodNum", dish.path("goodNum").asInt() + 1);
    }

    private void praiseOrder(ObjectNode order) {
        int state = order.path("state").asInt();
        if (state != 2 && state != 4 && state != 6) {
            throw new ApiError("403", "订单" + STATES[state] + "，暂时无法点赞");
        }
        if (order.path("isPraise").asInt() == 1) {
            throw new ApiError("403", "该订单您已经赞过!");
        }
        order.put("isPraise", 1);
        ObjectNode store = st.store(order.path("store_id").asText());
        store.put("goodNum", store.path("goodNum").asInt() + 1);
    }

    /** Rates a finished order: isPraise likes the store, the body lists the liked dishes; answers how many dishes were liked. */
    private Object evaluate(Call c) {
        ObjectNode order = order(c, c.need("orderId"));
        if (order.has("evaluation")) {
            throw new ApiError("403", "该订单已评价");
        }
        JsonNode ids;
        try {
            ids = c.body.trim().isEmpty() ? State.JSON.createArrayNode() : State.JSON.readTree(c.body);
        } catch (Exception e) {
            throw new ApiError("400", "请求体不是 JSON 数组");
        }
        if (c.num("isPraise", 0) == 1) {
            praiseOrder(order);
        } else if (order.path("state").asInt() == 1 || order.path("state").asInt() == 3 || order.path("state").asInt() == 5) {
            throw new ApiError("403", "订单" + STATES[order.path("state").asInt()] + "，不能评价");
        }
        int liked = 0;
        for (JsonNode id : ids) {
            for (ObjectNode line : State.list(order.path("details"))) {
                if ((line.path("id").asText().equals(id.asText()) || line.path("production_id").asText().equals(id.asText()))
                        && line.path("isPraise").asInt() == 0) {
                    praiseDish(order, line);
                    liked++;
                }
            }
        }
        order.put("isPraise", 1).set("evaluation", State.obj("isPraise", c.num("isPraise", 0), "liked", ids));
        return liked;
    }

    /** The table's shared cart: the lines of the open, unpaid dine-in orders at that table, with who ordered them. */
    private Object cart(Call c) {
        ObjectNode store = st.store(c.need("storeId"));
        State.table(store, c.need("seatTypeId"), c.need("tableNo"));
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode order : st.orders) {
            if (State.openAtTable(order, c.need("storeId"), c.need("seatTypeId"), c.need("tableNo"))) {
                for (ObjectNode line : State.list(order.path("details"))) {
                    list.add(State.obj("headImgUrl", line.path("headImgUrl"), "nickname", line.path("nickname"),
                            "phone", line.path("phone"), "options", line.path("list"),
                            "orderShoppingCartDetail", State.pick(line, "discountAfterPrice", "isDiscount", "isGroup", "price",
                                    "production_id", "production_name", "qty", "remark", "unit", "userId")));
                }
            }
        }
        return State.obj("list", list);
    }
}
