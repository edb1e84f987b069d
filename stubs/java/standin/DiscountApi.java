// Stand-in for the app's REST server, which can't be had here: the discount endpoints (search,
// details, grabbing, the user's discounts and their counts for an order, read marks, codes and
// their QR images).
package standin;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

final class DiscountApi {
    private final State st;

    DiscountApi(StandInServer s, State st) {
        this.st = st;
        s.on("GET", "/v1/mobile/discounts", this::search);
        s.on("GET", "/v1/mobile/grabDiscounts", this::grab);
        s.on("GET", "/v1/mobile/userDiscounts", c -> {
            boolean system = "true".equals(c.str("includeSystem")) || "1".equals(c.str("includeSystem"));
            return State.page(mine(c, d -> State.same(d.path("store_id"), c.str("storeId"))
                    || system && d.path("store_id").asText().isEmpty(), State.now()), c);
        });
        s.on("POST", "/v1/mobile/order/userDiscountList", c -> forOrder(c));
        s.on("POST", "/v1/mobile/order/userDiscountCount2", c -> forOrder(c).size());
        s.on("POST", "/v1/mobile/getDiscountDetail", c -> {
            ObjectNode d = State.find(st.discounts, "id", c.need("discountId"), "优惠不存在: " + c.str("discountId"));
            if (c.str("storeId") != null && !State.same(d.path("store_id"), c.str("storeId"))) {
                throw new ApiError("404", "该店铺没有此优惠");
            }
            ObjectNode store = st.store(d.path("store_id").asText());
            ObjectNode e = entity(st, d, State.distance(store, c));
            ObjectNode offer = State.pick(e, "id", "title", "img_url", "remark", "type", "original_price", "voucher",
                    "togetherFlag", "store_id", "store_name", "phone_no", "address_text", "usableStartDate", "usableEndDate");
            offer.put("address", store.path("address").asText()).put("mainClassName", st.mainClassName(store))
                    .put("subClassName", st.subClassName(store.path("subClassId")))
                    .put("usableStartTime", time(d, true)).put("usableEndTime", time(d, false));
            offer.set("distance", State.JSON.valueToTree(State.distance(store, c) == null ? null : State.distance(store, c).intValue()));
            return offer;
        });
        s.on("POST", "/v1/mobile/userDiscountIndex/isRead", c -> {
            String userId = c.user().path("userId").asText();
            st.userDiscounts.forEach(u -> {
                if (u.path("user_id").asText().equals(userId)) {
                    u.put("isRead", 1);
                }
            });
            return null;
        });
        s.on("POST", "/v1/mobile/OfferDiscounts", c -> {
            ObjectNode user = c.str("userId") != null ? st.users.get(c.str("userId")) : c.userOrNull();
            if (user == null) {
                throw new ApiError("404", "用户不存在: " + c.str("userId"));
            }
            List<ObjectNode> offered = new ArrayList<>();
            for (ObjectNode d : available()) {
                if (index(user.path("userId").asText(), d) == null) {
                    offered.add(entity(st, d, null));
                }
            }
            return offered;
        });
        s.on("POST", "/v1/mobile/userDiscountIndex/use", c -> {
            String userId = c.user().path("userId").asText();
            ObjectNode index = State.find(st.userDiscounts, "id", c.need("userDiscountIndexId"), "优惠不存在");
            if (!index.path("user_id").asText().equals(userId)) {
                throw new ApiError("404", "优惠不存在");
            }
            if (index.path("used").asInt() == 1) {
                throw new ApiError("403", "该优惠已使用");
            }
            if (time(State.find(st.discounts, "id", index.path("discount_id").asText(), ""), false) < State.now()) {
                throw new ApiError("403", "该优惠已过期");
            }
            index.put("isRead", 1);
            return st.origin + "/server/discountCode/" + index.path("id").asText() + ".png";
        });
    }

    /** The PNG of a QR code of a grabbed discount's exchange code (its user discount index id), or null when there is none. */
    byte[] codeImage(String indexId) throws IOException {
        if (State.filter(st.userDiscounts, u -> u.path("id").asText().equals(indexId)).isEmpty()) {
            return null;
        }
        BitMatrix qr;
        try {
            qr = new QRCodeWriter().encode(indexId, BarcodeFormat.QR_CODE, 240, 240);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage image = new BufferedImage(qr.getWidth(), qr.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                image.setRGB(x, y, qr.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** Start (00:00) or end (23:59:59) of the discount's usable dates, in epoch milliseconds. */
    static long time(ObjectNode d, boolean start) {
        try {
            long day = new SimpleDateFormat("yyyy-MM-dd").parse(d.path(start ? "usableStartDate" : "usableEndDate").asText()).getTime();
            return start ? day : day + 24 * 3600 * 1000L - 1;
        } catch (ParseException e) {
            throw new IllegalStateException("bad date in seed discount " + d.path("id").asText(), e);
        }
    }

    /** A seeded discount as the app's DiscountEntity, with its store's data. */
    static ObjectNode entity(State st, ObjectNode d, Double distance) {
        ObjectNode store = st.store(d.path("store_id").asText());
        ObjectNode e = State.pick(d, "id", "store_id", "title", "type", "img_url", "original_price", "discount_price", "discount",
                "voucher", "total_amount", "remainingAmount", "limitNum", "togetherFlag", "placedTop", "usableStartDate",
                "usableEndDate", "remark", "createtime");
        // The app reads the usable dates and times as epoch milliseconds.
        e.put("usableStartTime", String.valueOf(time(d, true))).put("usableEndTime", String.valueOf(time(d, false)))
                .put("usableStartDate", String.valueOf(time(d, true))).put("usableEndDate", String.valueOf(time(d, false)))
                .put("overdue", time(d, false) < State.now() ? 1 : 0)
                .put("store_name", store.path("storeName").asText()).put("store_logo_url", store.path("storeLogo").asText())
                .put("address_text", store.path("address").asText()).put("phone_no", store.path("phoneNo").asText())
                .put("cityId", store.path("cityId").asText()).put("provinceId", store.path("provinceId").asText())
                .put("areaId", store.path("areaId").asText()).put("businessAreaId", store.path("businessAreaId").asText())
                .put("mainClassId", store.path("mainClassId").asText()).put("subClass", st.subClassName(store.path("subClassId")))
                .put("distance", distance == null ? null : String.valueOf(distance.intValue()));
        return e;
    }

    /** The discounts that can still be grabbed: some left, not past their end date. */
    private List<ObjectNode> available() {
        return State.filter(st.discounts, d -> d.path("remainingAmount").asInt() > 0 && time(d, false) >= State.now());
    }

    /** The user's (unused) grab of the discount, or null. */
    private ObjectNode index(String userId, ObjectNode d) {
        for (ObjectNode u : st.userDiscounts) {
            if (u.path("user_id").asText().equals(userId) && u.path("discount_id").asText().equals(d.path("id").asText())) {
                return u;
            }
        }
        return null;
    }

    private static ObjectNode grabbed(ObjectNode index, ObjectNode entity) {
        return State.obj("user_discount_index_id", index == null ? null : index.path("id"), "discount", entity,
                "isRead", index == null ? 0 : index.path("isRead").asInt());
    }

    private Object search(Call c) {
        ObjectNode user = c.userOrNull();
        String q = c.str("searchContent");
        boolean delivery = "3".equals(c.str("orderMethodId"));
        Double maxDistance = c.dbl("distance");
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode d : available()) {
            ObjectNode store = st.store(d.path("store_id").asText());
            Double distance = State.distance(store, c);
            if (State.same(store.path("cityId"), c.str("cityId"))
                    && ("-1".equals(c.str("areaId")) || State.same(store.path("areaId"), c.str("areaId")))
                    && State.same(store.path("businessAreaId"), c.str("businessAreaId")) && State.same(store.path("storeId"), c.str("storeId"))
                    && State.same(store.path("mainClassId"), c.str("mainClassId")) && State.same(store.path("subClassId"), c.str("subClassId"))
                    && (!delivery || store.path("deliveryOn").asInt() == 1)
                    && (q == null || d.path("title").asText().contains(q) || store.path("storeName").asText().contains(q))
                    && (maxDistance == null || distance == null || distance <= maxDistance)) {
                found.add(grabbed(user == null ? null : index(user.path("userId").asText(), d), entity(st, d, distance)));
            }
        }
        found.sort(Comparator.comparing((ObjectNode g) -> -g.path("discount").path("placedTop").asInt())
                .thenComparing(g -> g.path("discount").path("distance").asDouble()));
        return State.page(found, c);
    }

    private Object grab(Call c) {
        String userId = c.user().path("userId").asText();
        ObjectNode d = State.find(st.discounts, "id", c.need("discountId"), "优惠不存在: " + c.str("discountId"));
        if (c.str("storeId") != null && !State.same(d.path("store_id"), c.str("storeId"))) {
            throw new ApiError("404", "该店铺没有此优惠");
        }
        if (index(userId, d) != null) {
            throw new ApiError("403", "您已经抢过该优惠了");
        }
        if (time(d, false) < State.now()) {
            throw new ApiError("403", "该优惠已过期");
        }
        if (d.path("remainingAmount").asInt() <= 0) {
            throw new ApiError("403", "该优惠已被抢完");
        }
        d.put("remainingAmount", String.valueOf(d.path("remainingAmount").asInt() - 1));
        ObjectNode index = State.obj("id", st.newId(), "user_id", userId, "discount_id", d.path("id"), "isRead", 0, "used", 0,
                "create_time", State.now());
        st.userDiscounts.add(index);
        return index.path("id").asText();
    }

    /** The caller's unused grabs whose discount is usable at the time and passes the filter. */
    private List<ObjectNode> mine(Call c, java.util.function.Predicate<ObjectNode> keep, long at) {
        String userId = c.user().path("userId").asText();
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode u : State.newestFirst(st.userDiscounts)) {
            ObjectNode d = State.find(st.discounts, "id", u.path("discount_id").asText(), "");
            if (u.path("user_id").asText().equals(userId) && u.path("used").asInt() == 0 && keep.test(d)
                    && time(d, true) <= at && at <= time(d, false)) {
                out.add(grabbed(u, entity(st, d, null)));
            }
        }
        return out;
    }

    /** The caller's discounts usable for an order at the store, at the arrival time when one is given. */
    private List<ObjectNode> forOrder(Call c) {
        String storeId = c.need("storeId");
        int orderType = c.num("orderType", 0);
        if (orderType < 1 || orderType > 3) {
            throw new ApiError("400", "订单类型错误: " + c.str("orderType"));
        }
        long at = State.now();
        String arrival = c.str("arrivalTime");
        if (arrival != null) {
            try {
                at = arrival.matches("\\d+") ? Long.parseLong(arrival) : new SimpleDateFormat("yyyy-M-d H:m:s").parse(arrival).getTime();
            } catch (ParseException e) {
                throw new ApiError("400", "到店时间格式错误: " + arrival);
            }
        }
        return mine(c, d -> State.same(d.path("store_id"), storeId), at);
    }
}
