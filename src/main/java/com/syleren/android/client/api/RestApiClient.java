/*
 * Declares the remote HTTP calls the app makes for stores, products, orders, discounts, messages,
 * eat intentions and user accounts, as an AndroidAnnotations REST interface whose implementation
 * is generated at build time. Every method except configureRestTemplate carries one HTTP verb
 * annotation. Its path is appended to the root URL, and each {name} placeholder is filled from the
 * parameter with the same name. A parameter that no placeholder uses is written as the request
 * body through the configured converters, and the JSON response is read into the declared return
 * type. The generated calls go through RestTemplate, which blocks the calling thread until the
 * response arrives, so they belong off Android's main thread.
 */
package com.syleren.android.client.api;

import com.syleren.android.client.models.AddWhereEatBean;
import com.syleren.android.client.models.Address;
import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.AreaBean;
import com.syleren.android.client.models.City;
import com.syleren.android.client.models.DiscountCountBean;
import com.syleren.android.client.models.Dishdetails;
import com.syleren.android.client.models.ForgotPwdBean;
import com.syleren.android.client.models.Generateorders;
import com.syleren.android.client.models.GrabDinner;
import com.syleren.android.client.models.DiscountEntity;
import com.syleren.android.client.models.HomeAdvertising;
import com.syleren.android.client.models.KDResponse;
import com.syleren.android.client.models.LoginResult;
import com.syleren.android.client.models.MProduct;
import com.syleren.android.client.models.MStore;
import com.syleren.android.client.models.MenuClass;
import com.syleren.android.client.models.MyOrderDetails;
import com.syleren.android.client.models.OfferDetails;
import com.syleren.android.client.models.OrderBean;
import com.syleren.android.client.models.OrderForm;
import com.syleren.android.client.models.OrderMethod;
import com.syleren.android.client.models.OrderProgressBean;
import com.syleren.android.client.models.PUser;
import com.syleren.android.client.models.PaymentRequest;
import com.syleren.android.client.models.ProDuctionClass;
import com.syleren.android.client.models.ProductionRemarkBean;
import com.syleren.android.client.models.RedMsgBean;
import com.syleren.android.client.models.RemarkSelectBean;
import com.syleren.android.client.models.RusinessAreaBean;
import com.syleren.android.client.models.SecurityCodeBean;
import com.syleren.android.client.models.ServiceCall;
import com.syleren.android.client.models.ServiceItem;
import com.syleren.android.client.models.ShoppingChart;
import com.syleren.android.client.models.StoreClasses;
import com.syleren.android.client.models.StoreDetailInfo;
import com.syleren.android.client.models.StoreDetailsBean;
import com.syleren.android.client.models.StoreInfo;
import com.syleren.android.client.models.SyncMsg;
import com.syleren.android.client.models.TemplateBean;
import com.syleren.android.client.models.TemplateFormationBean;
import com.syleren.android.client.models.UpdateCheck;
import com.syleren.android.client.models.UserLastStoreTableBean;
import com.syleren.android.client.models.UsersNews;
import com.syleren.android.client.models.VaildPhoneBean;
import com.syleren.android.client.models.WEResponseBean;
import com.syleren.android.client.models.WhereEatLevelBean;
import com.syleren.android.client.models.WhereEatNPBean;
import com.syleren.android.client.util.RestInterceptor;

import java.util.List;

import org.androidannotations.annotations.rest.Delete;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Put;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * The root URL is prefixed to every annotated path. Bodies and responses are converted by the
 * first listed converter that accepts the type: the form converter handles multi-value map bodies,
 * and the Jackson converter reads and writes JSON for the model beans. RestInterceptor is applied
 * to each outgoing request, and connections come from the Apache HttpComponents request factory.
 * configureRestTemplate can swap in a different template at runtime, and that template's own
 * converters and interceptors then apply instead.
 */
@Rest(rootUrl = "http://app-server.example/server/api"
        , converters = {FormHttpMessageConverter.class, MappingJackson2HttpMessageConverter.class}
        , interceptors = {RestInterceptor.class}
        ,requestFactory = HttpComponentsClientHttpRequestFactory.class
)
public interface RestApiClient {

    //动态配置restTemplate
    void configureRestTemplate(RestTemplate restTemplate);

    //检测APP版本
    @Post("/v1/mobile/getCurrentMobileVersion?type={type}&appType={appType}")
    UpdateCheck checkAppVersion( String type,int appType);

    //检测手机号是否注册过
    @Post("/v1/user/vaildPhone?phoneNo={phoneNo}")
    VaildPhoneBean validatePhone(String phoneNo);


    // Takes no parameters, so nothing is substituted and no body is sent. The reply is read into
    // KDResponse typed to OrderMethod, the same list wrapper that other list calls such as cities,
    // menu classes and delivery contacts use.
    @Get("/v1/orderMethods")
    KDResponse<OrderMethod> getOrderMethods();


    // Unlike the KDResponse list calls, the response body is mapped straight onto the StoreClasses
    // bean with no shared envelope type.
    @Get("/v1/storeClasses")
    StoreClasses getStoreClasses();

    //获取美食搜索的分类
    @Get("/v1/mobile/SearchMenuItems/type")
    KDResponse<MenuClass> getMenuItemTypes();

    //获取业务区域的分类
    @Get("/v1/mobile/SearchMenuItems/area?cityId={cityId}")
    KDResponse<MenuClass> getAreaMenuItems(int cityId);

    //根据所在区，获取商圈信息
    @Get("/v1/businessArea?areaId={areaId}")
    RusinessAreaBean getBusinessArea(String areaId);

    //获取所有城市
    @Get("/v1/cities")
    KDResponse<City> getCities();

    //获取城市对应的区域
    @Get("/v1/areas?cityId={cityId}")
    AreaBean getAreas(int cityId);

    //获取配送联系方式
    @Get("/v1/mobile/deliveryContactWays")
    KDResponse<Address> getDeliveryContacts();


    //添加配送手机号
    @Post("/v1/mobile/deliveryContactWays")
    ApiResponse addDeliveryContact(Address address);


    //删除配送手机号
    @Delete("/v1/mobile/deliveryContactWays?delContactId={delContactId}")
    ApiResponse deleteDeliveryContact( String delContactId);

    //生产下单接口
    @Post("/v1/mobile/order/productionAdd")
    ApiResponse addOrderProduction(Generateorders proDetails);

    //检查订单未支付接口
    @Get("/v1/mobile/order/noIsInPay?storeId={storeId}&orderId={orderId}")
    ApiResponse checkOrderNotPaid(String storeId, String orderId);

    //更新订单信息接口
    @Put("/v1/mobile/Orders")
    ApiResponse updateOrder(Generateorders proDetails);

    //取消订单
    @Put("/v1/mobile/order/cancel?storeId={storeId}&orderId={orderId}")
    ApiResponse cancelOrder(String storeId, String orderId);


    //个人订单
    @Get("/v1/mobile/queryOrderInfoOfPerson?userId={userId}&pageSize={pageSize}&curPage={curPage}")
    KDResponse<OrderForm> getPersonOrders( String userId, Integer pageSize,
                                Integer curPage);

    //我的订单详情
    @Get("/v1/mobile/Orders?storeId={storeId}&orderId={orderId}")
    MyOrderDetails getOrderDetails(String storeId, String orderId);


    //获取红点消息
    @Post("/v1/getRedMsg")
    ApiResponse<RedMsgBean> getRedMessage();


    //商家配置
    @Get("/v1/store/configGetById?storeId={storeId}")
    ApiResponse<TemplateFormationBean> getStoreConfig(String storeId);


    // Posts to the same storeConfig/getById path as getStoreTemplate, but with no storeId and an
    // empty query after the question mark. With no parameters, there is also no request body.
    @Post("/v1/mobile/storeConfig/getById?")
    TemplateBean getDefaultStoreConfig();  //获取默认模板


    //获取同步消息
    @Get("/v1/syncMsg?userId={userId}&pageSize={pageSize}&curPage={curPage}&clientType={clientType}")
    ApiResponse<List<SyncMsg>> getSyncMessages(String userId, Integer pageSize,
                                               Integer curPage, Integer clientType);

    //首页广告
    @Get("/v1/mobile/homeRollingAD?lng={lng}&lat={lat}&cityId={cityId}&areaId={areaId}")
    HomeAdvertising getHomeRollingAds(Double lng, Double lat, Integer cityId, Integer areaId);

    // Returns the same HomeAdvertising type as getHomeRollingAds, but by POST, with cityId as a
    // String and the coordinates as primitive doubles, so lng and lat can never be null here. All
    // three values go into the query, which leaves the body empty.
    @Post("/v1/mobile/getIndexAdvertisement?cityId={cityId}&lng={lng}&lat={lat}")
    HomeAdvertising getIndexAdvertisement(String cityId, double lng, double lat);

    //获取用户消息中心
    @Post("/v1/mobile/getUserMsgPage?pageSize={pageSize}&curPage={curPage}")
    UsersNews getUserMessages(int pageSize,
                                                    int curPage);

    //获取商品列表
    @Get("/v1/mobile/MProductions?lng={lng}&lat={lat}&distance={distance}&mainClassId={mainClassId}" +
            "&subClassId={subClassId}&cityId={cityId}&mainAreaId={mainAreaId}&subAreaid={subAreaid}&" +
            "orderMethodId={orderMethodId}&searchContent={searchContent}&delivery={delivery}" +
            "&pageSize={pageSize}&curPage={curPage}")
    ApiResponse<List<MProduct>> searchProducts(String lng, String lat, String distance, String mainClassId, String subClassId, String cityId,
                                                       String mainAreaId, String subAreaid, String orderMethodId, String searchContent,
                                                       String delivery, String pageSize, String curPage);

    //获取门店列表
    @Get("/v1/mobile/MStores?lng={lng}&lat={lat}&distance={distance}&mainClassId={mainClassId}" +
            "&subClassId={subClassId}&cityId={cityId}&mainAreaId={mainAreaId}&subAreaid={subAreaid}&" +
            "orderMethodId={orderMethodId}&searchContent={searchContent}&delivery={delivery}" +
            "&pageSize={pageSize}&curPage={curPage}")
    ApiResponse<List<MStore>> searchStores(String lng, String lat, String distance, String mainClassId, String subClassId, String cityId,
                                                       String mainAreaId, String subAreaid, String orderMethodId, String searchContent,
                                                       String delivery, String pageSize, String curPage);

    //获取抢购优惠
    @Get("/v1/mobile/grabDiscounts?userId={userId}&storeId={storeId}&discountId={discountId}")
    ApiResponse grabDiscount(String userId, String storeId, String discountId);

    //获取门店详情信息
    @Get("/v1/mobile/StoreDetailInfo?storeId={storeId}")
    ApiResponse<StoreDetailInfo> getStoreDetailInfo(String storeId);

    //商品分类类型
    @Post("/v1/mobile/SearchMenuItems/productionClass")
    KDResponse<MenuClass> getProductionClasses();

    //获取门店商品分类
    @Get("/v1/mobile/productionItems?storeId={storeId}&type={type}")
    ApiResponse<List<ProDuctionClass>> getProductionItems(String storeId, int type);


    // Looks up remarks by store and production id through the query string. The result is read
    // straight into ProductionRemarkBean rather than into an ApiResponse envelope.
    @Get("/v1/mobile/productionRemark/getByProductionId?storeId={storeId}&productionId={productionId}")
    ProductionRemarkBean getProductionRemarks(String storeId, String productionId);

    // This POST's only parameter fills the storeId placeholder, so the request carries no body,
    // and the remark choices come back as RemarkSelectBean.
    @Post("/v1/mobile/order/remarkPageList?storeId={storeId}")
    RemarkSelectBean getOrderRemarkList(String storeId);



    // tableNo is a primitive int here, while the two table lookups that follow take it as a
    // String, so this call always sends a concrete number. For example, storeId S1, seatTypeId 2
    // and tableNo 5 give storeId=S1&seatTypeId=2&tableNo=5 after shoppingCart/get.
    @Post("/v1/mobile/shoppingCart/get?storeId={storeId}&seatTypeId={seatTypeId}&tableNo={tableNo}")
    ApiResponse<ShoppingChart> getShoppingCart(String storeId, String seatTypeId, int tableNo);

    //通过餐桌的二维码查询门店信息
    @Get("/v1/mobile/queryTwoDimension?storeId={storeId}&seatTypeId={seatTypeId}&tableNo={tableNo}")
    ApiResponse<StoreInfo> getStoreInfoByTable(String storeId, String seatTypeId, String tableNo);

    //获取用户在门店餐桌的状态
    @Post("/v1/mobile/userStoreState/getByStoreIdV2?storeId={storeId}&seatTypeId={seatTypeId}&tableNo={tableNo}")
    ApiResponse<StoreInfo> getStoreStateByTable(String storeId, String seatTypeId, String tableNo);

    //意向订单转订单
    @Post("/v1/mobile/orderIntention2do?storeId={storeId}&id={orderId}" +
            "&table_no={tableNo}&seat_type_id={seatTypeId}")
    ApiResponse applyIntentionToOrder(String storeId, String orderId, String tableNo, String seatTypeId);

    //门店服务
    @Get("/v1/mobile/storeServcies?storeId={storeId}")
    KDResponse<ServiceItem> getStoreServices(String storeId);

    //更新订单明细商品数量
    @Post("/v1/mobile/orderDetail/updateGoodNum?storeId={storeId}&orderDetailId={orderDetailId}")
    ApiResponse updateOrderDetailQuantity(String storeId, String orderDetailId);
    //获取门店模板
    @Post("/v1/mobile/storeConfig/getById?storeId={storeId}")
    TemplateBean getStoreTemplate(String storeId);
    //呼叫服务
    @Post("/v1/mobile/storeServcie/callService?storeId={storeId}&callerUserId={callerUserId}&serviceName={serviceName}" +
            "&seatNo={seatNo}&seatTypeName={seatTypeName}")
    ApiResponse<ServiceCall> callService(String storeId, String callerUserId, String serviceName, String seatNo,
                                              String seatTypeName);
    //评论
    @Post("/v1/mobile/orderEvaluation?isPraise={isPraise}&storeId={storeId}&orderId={orderId}")
    ApiResponse<Integer> submitEvaluation(int isPraise, String storeId, String orderId, List<String> imgUrls);

    //清除重置消息数
    @Get("/v1/user/reddotPromptMsgNum2Zero")
    ApiResponse clearRedDotMessageCount();

    //更新订单商品数量
    @Post("/v1/mobile/order/updateGoodNum?storeId={storeId}&orderId={orderId}")
    ApiResponse updateOrderQuantity(String storeId, String orderId);

    //获取门店的详情
    @Get("/v1/mobile/StoreDetailInfo?storeId={storeId}")
    StoreDetailsBean getStoreDetailsSummary(String storeId);

    //已抢优惠
    @Get("/v1/mobile/userDiscounts?storeId={storeId}&includeSystem={includeSystem}&pageSize={pageSize}&curPage={curPage}")
    GrabDinner getUserDiscounts(String storeId, Boolean includeSystem, int pageSize, int curPage);
    //获取用户最近的门店餐桌
    @Get("/v1/mobile/userStoreState/getUserLastStoreTable")
    UserLastStoreTableBean getLastStoreTable();
    // Posts to userDiscountCount2 with arrivalTime in the query. countUserDiscountsByType further
    // down hits the same path and omits that parameter.
    @Post("/v1/mobile/order/userDiscountCount2?storeId={storeId}&orderType={orderType}&arrivalTime={arrivalTime}")
    DiscountCountBean countUserDiscounts(String storeId,String orderType,String arrivalTime);
    // Fetches discount detail by discount id alone. getDiscountDetail below posts to the same path
    // and adds storeId and a coordinate pair.
    @Post("/v1/mobile/getDiscountDetail?discountId={discountId}")
    OfferDetails getDiscountDetailById(String discountId);
    //重置密码
    @Post("/v1/users/{phoneNo}/Password/reset?uuid={uuid}&verifyCode={verifyCode}&clientType={clientType}")
    Object resetPassword(String newPassword,
            String uuid,
            String verifyCode,
            String phoneNo,
            int clientType);
    //获取注册验证码
    @Get("/v1/users/{phoneNo}/registerVerfiyCode")
    SecurityCodeBean getRegisterVerifyCode(String phoneNo);
    // userId fills the query. Because no placeholder uses password, it becomes the POST body,
    // written by whichever configured converter accepts a String.
    @Post("/v1/users/Password/set?userId={userId}")
    ApiResponse setPassword(String userId,String password);

    // All four parameters go into the query. lng and lat are primitive doubles, so a value is
    // always sent for each, for example lng=121.5&lat=31.2.
    @Post("/v1/mobile/getDiscountDetail?storeId={storeId}&discountId={discountId}&lng={lng}&lat={lat}")
    OfferDetails getDiscountDetail(String storeId, String discountId,
            double lng,
            double lat);
    // orderType is an int here but a String in both userDiscountCount2 calls, so the same order
    // type must be passed in a different form depending on which call is made.
    @Post("/v1/mobile/order/userDiscountList?storeId={storeId}&orderType={orderType}&arrivalTime={arrivalTime}")
    GrabDinner getUserDiscountList(String storeId,int orderType,String arrivalTime);
    //创建订单
    @Post("/v1/mobile/createOrder?userId={userId}")
    ApiResponse<OrderBean> createOrder(String userId, Generateorders orders);
    //支付
    @Post("/v1/mobile/charge")
    ApiResponse<Object> pay(PaymentRequest paymentRequest);
    //添加想吃
    @Post("/v1/mobile/eatIntention/save")
    ApiResponse saveWhereEat(AddWhereEatBean business);
    //获取所有价位
    @Get("/v1/mobile/eatPrice/getAll")
    WhereEatLevelBean getEatPriceLevels();
    //更新想吃
    @Post("/v1/mobile/eatIntention/update")
    ApiResponse updateEatIntention(AddWhereEatBean business);
    //  想吃列表
    @Post("/v1/mobile/eatIntention/pageList?pageSize={pageSize}&curPage={curPage}")
    WhereEatNPBean getEatIntentions(int pageSize, int curPage);
    //意向报名列表
    @Post("/v1/mobile/intentionApply/pageList?pageSize={pageSize}&curPage={curPage}&intentionId={intentionId}&lng={lng}&lat={lat}")
    WEResponseBean getIntentionApplies(int pageSize, int curPage, String intentionId, double lng, double lat);
    //想吃意向转订单
    @Post("/v1/mobile/eatIntention/toOrder?intentionId={intentionId}&applyId={applyId}")
    ApiResponse applyIntentionToOrderById(String intentionId, String applyId);
    //注册用户
    @Post("/v1/users")
    Object registerUser(PUser user);
    //个推使用
    @Put("/v1/users/{userId}/clientTyps/{clientType}/sessions/{sessionId}/getuiCID?login_type=1")
    Object updateGetuiCid(
            String userId,
            String clientType,
            String sessionId,
            String getuiCid);
  //商品详情
    @Get("/v1/mobile/ProductionDetailInfo?productionId={productionId}&storeId={storeId}")
    ApiResponse<Dishdetails> getDishDetails(String productionId, String storeId);

    // A bare GET with no query parameters and no body. The result is an untyped ApiResponse.
    @Get("/v1/mobile/store/logout")
    ApiResponse logout();
    // phoneNo and clientType fill path segments and verifyCode fills the query. Every parameter is
    // therefore consumed by the URL, and this POST has no body; compare createSession below.
    @Post("/v1/users/{phoneNo}/clientTypes/{clientType}/sessions?&verifyCode={verifyCode}")
    ApiResponse<LoginResult> createSessionWithCode(String phoneNo,
            String clientType,
            String verifyCode);
    // Uses the same path as createSessionWithCode, but code has no placeholder, so it is sent as
    // the request body instead of in the query.
    @Post("/v1/users/{phoneNo}/clientTypes/{clientType}/sessions")
    ApiResponse<LoginResult> createSession(String phoneNo, String clientType,String code);
    // The login code travels in the query string. The reply is read into an ApiResponse wrapping
    // LoginResult, the same shape both session calls above return.
    @Post("/v1/mobile/user/login?code={code}")
    ApiResponse<LoginResult> login(String code);
    // Both identifiers go in the query, and the order's state log is read directly into
    // OrderProgressBean.
    @Post("/v1/mobile/orderStateLog/getByOrderId?storeId={storeId}&orderId={orderId}")
    OrderProgressBean getOrderProgress(String storeId, String orderId);
    // Same path as countUserDiscounts but without arrivalTime. Both read the result into
    // DiscountCountBean.
    @Post("/v1/mobile/order/userDiscountCount2?storeId={storeId}&orderType={orderType}")
    DiscountCountBean countUserDiscountsByType(String storeId,String orderType);
    // All thirteen parameters fill query placeholders, so the request has no body. Placeholders
    // are bound by name rather than by position, so reordering the signature would not change the
    // URL. cityId and orderMethodId are boxed Integers and can be passed as null, while lng, lat,
    // pageSize and curPage are primitives and always carry a value.
    @Get("/v1/mobile/discounts?cityId={cityId}&areaId={areaId}&businessAreaId={businessAreaId}&lng={lng}&lat={lat}&distance={distance}&storeId={storeId}&pageSize={pageSize}&curPage={curPage}&mainClassId={mainClassId}&subClassId={subClassId}&orderMethodId={orderMethodId}&searchContent={searchContent}")
     GrabDinner searchDiscounts(Integer cityId, String areaId, String businessAreaId,
                                             double lng, double lat,
                                             String distance,
                                             String storeId,
                                             int pageSize, int curPage, String mainClassId, String subClassId,
                                             Integer orderMethodId,
                                             String searchContent);

    // phoneNo fills a path segment and clientType fills the query. Unlike getRegisterVerifyCode,
    // this request sends the client type along with the phone number.
    @Get("/v1/users/{phoneNo}/resetPwdVerfiyCode?clientType={clientType}")
    ForgotPwdBean requestPasswordResetCode( String phoneNo,
                                  int clientType);
    // Store, order and pid all go into the query, so this POST sends no body.
    @Post("/v1/mobile/order/confirmSubtractProduction?storeId={storeId}&orderId={orderId}&pid={pid}")
    ApiResponse confirmSubtractProduction(String storeId, String orderId,String pid);

    // The index id is sent in the query. The reply's data is read as a plain String inside
    // ApiResponse.
    @Post("/v1/mobile/userDiscountIndex/use?userDiscountIndexId={userDiscountIndexId}")
    ApiResponse<String> useDiscountIndex(String userDiscountIndexId);
    // Takes no arguments, so the POST goes out with neither query parameters nor a body.
    @Post("/v1/mobile/userDiscountIndex/isRead")
    ApiResponse markDiscountIndexRead();
    // userId goes in the query. The response data is read as a list of DiscountEntity, with one
    // element per entry in the returned JSON array.
    @Post("/v1/mobile/OfferDiscounts?userId={userId}")
    ApiResponse<List<DiscountEntity>> getOfferedDiscounts(String userId);
}
