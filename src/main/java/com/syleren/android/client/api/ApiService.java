/*
 * Gives the app one object through which it makes its server calls for accounts, stores,
 * discounts, orders, addresses, payments and messages, and it adds two push-related background
 * tasks. Nearly every method hands its arguments to restClient in the same order and returns the
 * parsed result as is, so each call runs synchronously on the caller's thread. The two search
 * methods first turn nullable numbers into strings. syncPushSession reads the login session and
 * push client id from default preferences and reports them. onPushReceived pulls pending messages,
 * keeps them on the application and announces them with an ordered broadcast.
 */
package com.syleren.android.client.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.syleren.android.client.ClientApplication;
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
import com.syleren.android.client.models.TemplateBean;
import com.syleren.android.client.models.TemplateFormationBean;
import com.syleren.android.client.models.UpdateCheck;
import com.syleren.android.client.models.UserLastStoreTableBean;
import com.syleren.android.client.models.UsersNews;
import com.syleren.android.client.models.VaildPhoneBean;
import com.syleren.android.client.models.WEResponseBean;
import com.syleren.android.client.models.WhereEatLevelBean;
import com.syleren.android.client.models.WhereEatNPBean;
import com.syleren.android.client.util.JsonUtil;
import com.syleren.android.client.util.NullableNumbers;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.rest.RestService;
import org.springframework.web.client.RestTemplate;

/**
 * Singleton scope makes the generated class hand out one shared instance. BackgroundApiService
 * builds a separate instance of its own, so two ApiService objects can exist at once.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ApiService {

    /**
     * Every method below dereferences this field. It is filled by AndroidAnnotations in the
     * generated subclass, or assigned by hand in BackgroundApiService.
     */
    @RestService
    RestApiClient restClient;

    /**
     * The template goes to the shared client, so it applies to every later call made through this
     * instance.
     */
    public void setRestTemplate(RestTemplate rest) {
        restClient.configureRestTemplate(rest);
    }

    public SecurityCodeBean getSecurityCode(String phoneNum) {
        return  restClient.getRegisterVerifyCode(phoneNum);
    }
    public VaildPhoneBean validatePhone(String phoneNum) {
        return  restClient.validatePhone(phoneNum);
    }

    public ForgotPwdBean forgotPassword(String phoneNum, int type){
        return  restClient.requestPasswordResetCode(phoneNum,type);
    }
    public Object registerUser(PUser user){
        return  restClient.registerUser(user);
    }
    /**
     * The Object result is what syncPushSession casts to HashMap. clientType is a plain string
     * here, and syncPushSession passes the literal "1".
     */
    public  Object updateGetuiCid(String userId,String clientType,String sessionId,String getuiCid){
        return  restClient.updateGetuiCid(userId,clientType,sessionId,getuiCid);
    }
    /**
     * newPassword, uuid, verifyCode, phoneNo and clientType go to the client in exactly this
     * order, so swapping two String parameters at a call site compiles but sends wrong values.
     */
    public Object resetPassword(String newPassword, String uuid,String verifyCode, String phoneNo, int clientType){
        return  restClient.resetPassword(newPassword ,uuid, verifyCode,phoneNo,clientType);
    }

    /**
     * lng and lat are primitives, so coordinates are required. cityId and areaId are Integers that
     * reach the client unconverted, unlike in searchStores, which routes them through
     * NullableNumbers.
     */
    public HomeAdvertising getHomeAds(double lng, double lat,Integer cityId,Integer areaId){
        return  restClient.getHomeRollingAds(lng,lat,cityId,areaId);
    }

    /**
     * The argument order changes here: the city id comes first, as a String, and the coordinates
     * follow.
     */
    public HomeAdvertising getNearbyAds(String cityId, double lng, double lat){
        return  restClient.getIndexAdvertisement(cityId,lng,lat);
    }
    public ApiResponse<List<MStore>> searchStores(Double lng, Double lat, String distance, String mainClassId, String subClassId, final Integer cityId,
                                                  String mainAreaId, String subAreaId, Integer orderMethodId, String searchContent, String delivery, Integer pageSize, Integer curPage) {
        // A null Double or Integer goes through NullableNumbers instead of being unboxed, so the
        // request can be built with lng, lat, cityId, orderMethodId or paging left out. A null
        // searchContent is sent as an empty string rather than passed through.
        return restClient.searchStores(NullableNumbers.doubleToString(lng), NullableNumbers.doubleToString(lat), distance, mainClassId,
                subClassId, NullableNumbers.integerToString(cityId), mainAreaId, subAreaId, NullableNumbers.integerToString(orderMethodId), searchContent == null ? "" : searchContent, delivery,
                NullableNumbers.integerToString(pageSize), NullableNumbers.integerToString(curPage));
    }
    public OfferDetails getOffer(String storeId,String discountId,double lng, double lat){
        return  restClient.getDiscountDetail(storeId,discountId,lng,lat);
    }
    /**
     * Takes a primitive city id, so unlike the Integer-based calls it cannot send an absent city.
     */
    public KDResponse<MenuClass> getMenuClass(int cityId) {
        return restClient.getAreaMenuItems(cityId);
    }
    /**
     * Only this order call passes userId. submitOrder and previewOrder send the same
     * Generateorders type to different client calls without it.
     */
    public ApiResponse<OrderBean> placeOrder(String userId,Generateorders bean) {
        return restClient.createOrder(userId,bean);
    }
    /**
     * Thirteen positional arguments go to searchDiscounts in this exact order. Coordinates and
     * paging are primitives, but a null cityId or orderMethodId is passed through without
     * NullableNumbers.
     */
    public GrabDinner grabDinner(Integer cityId,String areaId,String businessAreaId,double lng,
                                 double lat,String distance,String storeId,int pageSize, int curPage,String mainClassId,String subClassId,Integer orderMethodId,String searchContent){
        return  restClient.searchDiscounts( cityId, areaId, businessAreaId, lng,lat, distance, storeId, pageSize, curPage, mainClassId, subClassId, orderMethodId, searchContent);
    }
    public MyOrderDetails getMyOrderDetails(String storeId,String orderId){
        return  restClient.getOrderDetails(storeId,orderId);
    }
    public ApiResponse checkOrderNotPaid(String storeId,String orderId){
        return  restClient.checkOrderNotPaid(storeId,orderId);
    }
    /**
     * orderType is an int here but a String in getDiscountCount and getDiscountByStore, so callers
     * convert it differently for each call.
     */
    public GrabDinner findDinner(String storeId, int orderType, String arrivalTime){
        return  restClient.getUserDiscountList(storeId,orderType,arrivalTime);
    }
    public OfferDetails getOfferById(String discountId) {
        return restClient.getDiscountDetailById(discountId);
    }
    /**
     * includeSystem is a Boolean and may be null. It goes to the client without a default.
     */
    public GrabDinner listDinners(String storeId, Boolean includeSystem, int pageSize, int curPage) {
        return restClient.getUserDiscounts(storeId,includeSystem,pageSize,curPage);
    }

    public DiscountCountBean getDiscountCount(String storeId,String orderType,String arrivalTime){
        return  restClient.countUserDiscounts(storeId,orderType,arrivalTime);
    }
    public StoreClasses getStoreClasses(){
        return  restClient.getStoreClasses();
    }
    public AreaBean getArea(int cityId){
       return  restClient.getAreas(cityId);
    }
    /**
     * Same three arguments as getStoreInfo but a different client call, getStoreStateByTable. Pick
     * the method by the call it makes, not by its name.
     */
    public ApiResponse<StoreInfo> getStoreInfoByCode(String storeId, String seatTypeId, String tableNo) {
        return restClient.getStoreStateByTable(storeId,seatTypeId,tableNo);
    }
    public ApiResponse<StoreInfo> getStoreInfo(String storeId, String seatTypeId,String tableNo) {
        return restClient.getStoreInfoByTable(storeId,seatTypeId,tableNo);
    }
    public ApiResponse addWhereEat(AddWhereEatBean whereEatBean) {
        return  restClient.saveWhereEat(whereEatBean);
    }

    /**
     * Takes no store id and calls getDefaultStoreConfig. getTemplateById fetches one store's
     * template into the same bean type.
     */
    public TemplateBean getTemplate(){
        return  restClient.getDefaultStoreConfig();
    }
    public TemplateBean getTemplateById(String storeId){
        return  restClient.getStoreTemplate(storeId);
    }

    public DiscountCountBean getDiscountByStore(String storeId,String orderType){
        return  restClient.countUserDiscountsByType(storeId,orderType);
    }
    /**
     * Both menu-class methods return KDResponse<MenuClass> but call different endpoints:
     * getProductionClasses here and getMenuItemTypes in getMenuClassesFull.
     */
    public KDResponse<MenuClass> getMenuClassesSimple(){
        return  restClient.getProductionClasses();
    }

    public KDResponse<MenuClass> getMenuClassesFull(){
        return  restClient.getMenuItemTypes();
    }
    public ApiResponse<TemplateFormationBean> getTemplateFormation(String storeId){
        return  restClient.getStoreConfig(storeId);
    }
    public KDResponse<Address> getAddresses(){
        return  restClient.getDeliveryContacts();
    }
    public ApiResponse saveAddress(Address address){
        return  restClient.addDeliveryContact(address);
    }
    public ApiResponse<List<MProduct>> searchProducts(Double lng, Double lat, String distance, String mainClassId, String subClassId, final Integer cityId,
                                                      String mainAreaId, String subAreaId, Integer orderMethodId, String searchContent, String delivery, Integer pageSize, Integer curPage) {
        // Same null handling as searchStores. A null searchContent becomes an empty string, and
        // the numeric arguments go through NullableNumbers.
        return restClient.searchProducts(NullableNumbers.doubleToString(lng), NullableNumbers.doubleToString(lat), distance, mainClassId,
                subClassId, NullableNumbers.integerToString(cityId), mainAreaId, subAreaId, NullableNumbers.integerToString(orderMethodId), searchContent == null ? "" : searchContent, delivery,
                NullableNumbers.integerToString(pageSize), NullableNumbers.integerToString(curPage));
    }
    /**
     * Not the same as getMenuClassesSimple: this call is per store, takes a type and returns an
     * ApiResponse list.
     */
    public ApiResponse<List<ProDuctionClass>> getProductionClasses(String storeId,int type){
        return  restClient.getProductionItems(storeId,type);
    }
    /**
     * tableNo is an int here, while getStoreInfo and applyIntentionToOrder take it as a String.
     */
    public ApiResponse<ShoppingChart> getShoppingCart(String storeId,String seatTypeId,int tableNo){
       return  restClient.getShoppingCart(storeId,seatTypeId,tableNo);
    }
    /**
     * Calls updateOrderQuantity with just the store and order ids. praiseOrderDetail does the same
     * for one order line.
     */
    public ApiResponse praiseOrder(String storeId,String orderId){
        return  restClient.updateOrderQuantity(storeId,orderId);
    }
    /**
     * submitOrder calls updateOrder and previewOrder calls addOrderProduction. Neither passes a
     * user id, unlike placeOrder.
     */
    public ApiResponse submitOrder(Generateorders bean) {
        return  restClient.updateOrder(bean);
    }
    public ApiResponse previewOrder(Generateorders bean) {
        return  restClient.addOrderProduction(bean);
    }
    public ApiResponse praiseOrderDetail(String storeId,String orderDetailId){
        return  restClient.updateOrderDetailQuantity(storeId,orderDetailId);
    }
    /**
     * pageSize and curPage are Integers and may be null. They are not converted first.
     */
    public KDResponse<OrderForm> getOrderForms(String userId,Integer pageSize,Integer curPage){
        return  restClient.getPersonOrders(userId,pageSize,curPage);
    }
    public KDResponse<OrderMethod> getOrderMethods(){
        return  restClient.getOrderMethods();
    }
    /**
     * Both logins send the account and a machine value. One uses a password and the other a code,
     * to createSession or createSessionWithCode.
     */
    public ApiResponse<LoginResult> loginByPassword(String accountNumber, String password, String machine) {
        return restClient.createSession(accountNumber, password,machine);
    }
    public ApiResponse<LoginResult> loginWithCode(String accountNumber, String pcode, String machine) {
        return restClient.createSessionWithCode(accountNumber, pcode,machine);
    }
    /**
     * Returns ApiResponse<Object>, so callers must cast whatever payload comes back.
     */
    public ApiResponse<Object> pay(PaymentRequest request) {
        return restClient.pay(request);
    }
    public ApiResponse cancelMyOrder(String storeId,String orderId){
        return  restClient.cancelOrder(storeId,orderId);
    }
    public ApiResponse setPassword(String userId,String password){
        return  restClient.setPassword(userId,password);
    }
    public ApiResponse deleteAddress(String addressId){
        return  restClient.deleteDeliveryContact(addressId);
    }
    public ApiResponse clearRedDotMessageCount(){
        return  restClient.clearRedDotMessageCount();
    }
    public ApiResponse applyIntentionToOrder(String storeId, String orderId, String tableNo, String seatTypeId){
        return  restClient.applyIntentionToOrder(storeId, orderId, tableNo, seatTypeId);
    }
    public ApiResponse grabDiscount(String userId,String storeId, String discountId){
        return  restClient.grabDiscount(userId,storeId, discountId);
    }
    public ApiResponse logout(){
        return  restClient.logout();
    }
    public ApiResponse markDiscountIndexRead(){
        return  restClient.markDiscountIndexRead();
    }

    public WhereEatLevelBean getWhereEatLevels(){
        return  restClient.getEatPriceLevels();
    }

    public  WhereEatNPBean getWhereEatNearby(int pageSize , int pageIndex){
        return  restClient.getEatIntentions(pageSize,pageIndex);
    }
    public  WEResponseBean getWhereEatResponse(int pageSize,int curPage,String intentionId,double lng, double lat ){
        return  restClient.getIntentionApplies(pageSize,curPage,intentionId,lng,lat);
    }
    public  ApiResponse updateWhereEat(AddWhereEatBean requestBean){
        return  restClient.updateEatIntention(requestBean);
    }

    public RusinessAreaBean getBusinessArea(String areaId){
        return  restClient.getBusinessArea(areaId);
    }
    public ApiResponse<StoreDetailInfo> getStoreDetail(String storeId){
        return  restClient.getStoreDetailInfo(storeId);
    }
    public StoreDetailsBean getStoreDetails(String storeId){
        return  restClient.getStoreDetailsSummary(storeId);
    }

    public  RemarkSelectBean getRemarkOptions(String storeId){
        return  restClient.getOrderRemarkList(storeId);
    }
    public OrderProgressBean getOrderProgress(String storeId, String orderId){
        return  restClient.getOrderProgress(storeId,orderId);
    }
    public ApiResponse getRedMessage(String orderNo, String clientType, String userId){
        return  restClient.getRedMessage();
    }
    public ProductionRemarkBean getProductionRemarks(String storeId,String productionId){
        return  restClient.getProductionRemarks(storeId,productionId);
    }

    public UpdateCheck checkUpdate(String type, int appType){
        return  restClient.checkAppVersion(type,appType);
    }

    /**
     * Sends only the code to the client's login call and returns the same LoginResult type as the
     * two login methods.
     */
    public ApiResponse<LoginResult> refreshToken(String code){
        return  restClient.login( code);
    }
    public ApiResponse<String> useDiscountIndex(String userDiscountIndexId){
        return  restClient.useDiscountIndex( userDiscountIndexId);
    }
    public ApiResponse<List<DiscountEntity>> getDiscounts(String userId){
        return  restClient.getOfferedDiscounts( userId);
    }
    public ApiResponse<ServiceCall> callService(String storeId,String callerUserId, String serviceName, String seatNo,String seatTypeName){
        return  restClient.callService( storeId, callerUserId,  serviceName, seatNo, seatTypeName);
    }
    public KDResponse<ServiceItem> getServiceItems (String storeId){
        return  restClient.getStoreServices( storeId);
    }
    /**
     * Calls the same client method as getRedMessage but returns a typed ApiResponse<RedMsgBean>.
     */
    public ApiResponse<RedMsgBean> getRedMessages(){
        return  restClient.getRedMessage();
    }
    public KDResponse<City> getCities(){
        return  restClient.getCities();
    }
    public UsersNews getUserNews(int pageSize,int curPage){
        return  restClient.getUserMessages( pageSize, curPage);
    }
    public ApiResponse applyIntentionToOrderById(String intentionId, String applyId){
        return  restClient.applyIntentionToOrderById( intentionId, applyId);
    }
    public ApiResponse<Dishdetails> getDishDetails(String productionId, String storeId){
        return  restClient.getDishDetails( productionId, storeId);
    }
    /**
     * Despite the name, it calls confirmSubtractProduction with the store, order and pid.
     */
    public ApiResponse  applyFirstAdd(String storeId, String orderId,String pid){
        return  restClient.confirmSubtractProduction( storeId, orderId, pid);
    }
    /**
     * Sends only the praise flag, store, order and production ids to submitEvaluation. No image
     * data passes through here, and the reply holds an Integer.
     */
    public ApiResponse<Integer> uploadPhotos(int isPraise, String storeId, String orderId, List<String> productionIds){
        return  restClient.submitEvaluation( isPraise, storeId, orderId, productionIds);
    }
    public UserLastStoreTableBean getLastStore(){
        return  restClient.getLastStoreTable();
    }

    // 上报推送 cid，需已登录且已取得 cid
    @Background
    public void syncPushSession(Context context) {
        // The lock is on the class, not the instance, so reports from this singleton and from
        // BackgroundApiService run one at a time.
        synchronized (ApiService.class) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // All three values come from the default shared preferences under "session_id",
            // "user_id" and "push_cid". Whatever code stores them there controls when a report is
            // possible.
            String sessionId = preferences.getString("session_id", null);
            String userId = preferences.getString("user_id", null);
            String pushCid = preferences.getString("push_cid", null);
            // A null session id or a null or empty push id skips the report silently. userId is
            // not checked and may be sent as null.
            if (sessionId != null && !TextUtils.isEmpty(pushCid)) {
                try {
                    // The order matters: userId, the literal "1", sessionId, then pushCid fill
                    // userId, clientType, sessionId and getuiCid. The HashMap cast fails if the client
                    // returns another type, and the catch below absorbs that failure. The result
                    // is not read.
                    HashMap result = (HashMap) updateGetuiCid(userId, "1", sessionId, pushCid);
                } catch (Exception e) {
                    // A failure whose message is null is dropped without any log line.
                    if (e != null && e.getMessage() != null) {
                        Log.e("Error", e.getMessage());
                    }
                }
            }
        }
    }

    // 收到推送后拉取消息，有新消息时发出有序广播
    @Background
    public void onPushReceived(Context context, boolean bPush, boolean needSync) {
        Log.e("TAG", "\u63a5\u53d7\u5230\u63a8\u9001");
        // This lock is per instance and differs from the class lock in syncPushSession. A message
        // pull can therefore overlap a cid report, or a pull in the other instance.
        synchronized (this) {
            // Reads the user id from the application's static field, not from preferences as
            // syncPushSession does. A null id is passed through as is.
            String userId = ClientApplication.userId;
            try {
                // The null, null and 1 arguments are fixed and sent on every pull. A null response
                // makes the toJson log print null, and a later dereference throws.
                ApiResponse response = restClient.getSyncMessages(userId, null, null, Integer.valueOf(1));
                Log.e("\u6d88\u606f\u5185\u5bb9", new Gson().toJson(response));
                // With needSync false, the messages are fetched and logged but neither stored nor
                // broadcast.
                if (needSync) {
                    // The payload is cast to a raw List. A payload of another type throws
                    // ClassCastException, and a null response or payload throws
                    // NullPointerException. The catch below absorbs both.
                    Log.e("TAG", ((List) response.responseData).toString());
                    // Example: bPush true with 3 messages broadcasts, bPush false with 3 does not,
                    // and any call with 0 messages does not. So the "bPush" extra is always true
                    // when sent.
                    if (((List) response.responseData).size() > 0 && bPush) {
                        // The list is stored on the application before the broadcast goes out, so
                        // receivers can read it there as well as from the "data" extra.
                        ClientApplication.getInstance().setMessages((List) response.responseData);
                        Intent intent = new Intent("com.kaidian.android.client.GLOBAL_DATA_CHANGE");
                        intent.putExtra("data", JsonUtil.toJson(response.responseData));
                        intent.putExtra("bPush", bPush);
                        intent.setPackage(context.getPackageName());
                        // An ordered broadcast is delivered to one receiver at a time in priority
                        // order, and any receiver may abort it before lower-priority ones see it.
                        // The package is set, so only this app's receivers get it.
                        context.sendOrderedBroadcast(intent, null);
                        Log.e("TAG", "\u53d1\u51fa\u5e7f\u64ad=" + JsonUtil.toJson(response.responseData));
                    }
                }
            } catch (Exception e) {
                // The failure is only printed. The method returns normally and the caller learns
                // nothing.
                e.printStackTrace();
            }
        }
    }
}
