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
 * One shared instance per application scope. restClient is injected by the annotation processor,
 * so it is only set once that injection has run.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ApiService {

    @RestService
    RestApiClient restClient;

    /**
     * Applies the given template to the injected client. Call it before issuing requests if the
     * defaults must not be used.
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
    public Object updateUser(PUser pUser){
        return  restClient.registerUser(pUser);
    }
    public  Object register(String pn,String pd,String clientId,String calcnt){
        return  restClient.updateGetuiCid(pn,pd,clientId,calcnt);
    }
    public Object bindAccount(String mobile, String vcode,String token, String clientId, int type){
        return  restClient.resetPassword(mobile ,vcode, token,clientId,type);
    }

    public HomeAdvertising getHomeAds(double lat, double lon,Integer secDistrict,Integer distance){
        return  restClient.getHomeRollingAds(lat,lon,secDistrict,distance);
    }

    public HomeAdvertising getNearbyAds(String key, double lat, double lon){
        return  restClient.getIndexAdvertisement(key,lat,lon);
    }
    public ApiResponse<List<MStore>> searchStores(Double lat, Double lon, String secDistrict, String distance, String key, final Integer orderBy,
                                                  String storeType, String storeClass, Integer pages, String shopType, String addressId, Integer pageSize, Integer radius) {
        // A null Double or Integer goes through NullableNumbers instead of being unboxed, so the
        // request can be built with lat, lon, orderBy, paging or radius left out. A null shopType
        // is sent as an empty string rather than passed through.
        return restClient.searchStores(NullableNumbers.doubleToString(lat), NullableNumbers.doubleToString(lon), secDistrict, distance,
                key, NullableNumbers.integerToString(orderBy), storeType, storeClass, NullableNumbers.integerToString(pages), shopType == null ? "" : shopType, addressId,
                NullableNumbers.integerToString(pageSize), NullableNumbers.integerToString(radius));
    }
    public OfferDetails getOffer(String session_id,String user_id,double lat, double lon){
        return  restClient.getDiscountDetail(session_id,user_id,lat,lon);
    }
    public KDResponse<MenuClass> getMenuClass(int secDistrictId) {
        return restClient.getAreaMenuItems(secDistrictId);
    }
    public ApiResponse<OrderBean> placeOrder(String sessin_id,Generateorders bean) {
        return restClient.createOrder(sessin_id,bean);
    }
    public GrabDinner grabDinner(Integer type,String session_id,String user_id,double lat,
                                 double lon,String secDistrictId,String distance,int pages, int pageSize,String keyword,String expireDate,Integer orderBy,String items){
        return  restClient.searchDiscounts( type, session_id, user_id, lat,lon, secDistrictId, distance, pages, pageSize, keyword, expireDate, orderBy, items);
    }
    public MyOrderDetails getMyOrderDetails(String orderNumber,String sesion_Id){
        return  restClient.getOrderDetails(orderNumber,sesion_Id);
    }
    public ApiResponse fetchOrderList(String sessionId,String orderNo){
        return  restClient.checkOrderNotPaid(sessionId,orderNo);
    }
    public GrabDinner findDinner(String orderNumber, int returnRules, String sessionId){
        return  restClient.getUserDiscountList(orderNumber,returnRules,sessionId);
    }
    public OfferDetails getOfferById(String discountID) {
        return restClient.getDiscountDetailById(discountID);
    }
    public GrabDinner listDinners(String session_id, Boolean discountState, int currPage, int showCount) {
        return restClient.getUserDiscounts(session_id,discountState,currPage,showCount);
    }

    public DiscountCountBean getDiscountCount(String orderNo,String storeId,String nothing){
        return  restClient.countUserDiscounts(orderNo,storeId,nothing);
    }
    public StoreClasses getStoreClasses(){
        return  restClient.getStoreClasses();
    }
    public AreaBean getArea(int secDistrictId){
       return  restClient.getAreas(secDistrictId);
    }
    public ApiResponse<StoreInfo> getStoreInfoByCode(String inviteCode, String sessionId, String tableNo) {
        return restClient.getStoreStateByTable(inviteCode,sessionId,tableNo);
    }
    public ApiResponse<StoreInfo> getStoreInfo(String storeCode, String sessionId,String tableNo) {
        return restClient.getStoreInfoByTable(storeCode,sessionId,tableNo);
    }
    public ApiResponse addWhereEat(AddWhereEatBean whereEatBean) {
        return  restClient.saveWhereEat(whereEatBean);
    }

    public TemplateBean getTemplate(){
        return  restClient.getDefaultStoreConfig();
    }
    public TemplateBean getTemplateById(String templateId){
        return  restClient.getStoreTemplate(templateId);
    }

    public DiscountCountBean getDiscountByStore(String sessionId,String storeId){
        return  restClient.countUserDiscountsByType(sessionId,storeId);
    }
    public KDResponse<MenuClass> getMenuClassesSimple(){
        return  restClient.getProductionClasses();
    }

    public KDResponse<MenuClass> getMenuClassesFull(){
        return  restClient.getMenuItemTypes();
    }
    public ApiResponse<TemplateFormationBean> getTemplateFormation(String oldTemplateId){
        return  restClient.getStoreConfig(oldTemplateId);
    }
    public KDResponse<Address> getAddresses(){
        return  restClient.getDeliveryContacts();
    }
    public ApiResponse saveAddress(Address address){
        return  restClient.addDeliveryContact(address);
    }
    public ApiResponse<List<MProduct>> searchProducts(Double lat, Double lon, String secDistrict, String distance, String key, final Integer orderBy,
                                                      String storeType, String storeClass, Integer pageIndex, String prodClass, String offerId, Integer pageSize, Integer zoneId) {
        // Same null handling as searchStores. A null prodClass becomes an empty string, and the
        // numeric arguments go through NullableNumbers.
        return restClient.searchProducts(NullableNumbers.doubleToString(lat), NullableNumbers.doubleToString(lon), secDistrict, distance,
                key, NullableNumbers.integerToString(orderBy), storeType, storeClass, NullableNumbers.integerToString(pageIndex), prodClass == null ? "" : prodClass, offerId,
                NullableNumbers.integerToString(pageSize), NullableNumbers.integerToString(zoneId));
    }
    public ApiResponse<List<ProDuctionClass>> getProductionClasses(String classIdParent,int sort){
        return  restClient.getProductionItems(classIdParent,sort);
    }
    public ApiResponse<ShoppingChart> getShoppingCart(String cartId,String remoteNo,int orderSatusNo){
       return  restClient.getShoppingCart(cartId,remoteNo,orderSatusNo);
    }
    public ApiResponse praiseOrder(String sessionId,String storeId){
        return  restClient.updateOrderQuantity(sessionId,storeId);
    }
    public ApiResponse submitOrder(Generateorders bean) {
        return  restClient.updateOrder(bean);
    }
    public ApiResponse previewOrder(Generateorders bean) {
        return  restClient.addOrderProduction(bean);
    }
    public ApiResponse praiseOrderDetail(String orderDetailId,String quantity){
        return  restClient.updateOrderDetailQuantity(orderDetailId,quantity);
    }
    public KDResponse<OrderForm> getOrderForms(String sessionId,Integer pageNum,Integer pageSize){
        return  restClient.getPersonOrders(sessionId,pageNum,pageSize);
    }
    public KDResponse<OrderMethod> getOrderMethods(){
        return  restClient.getOrderMethods();
    }
    public ApiResponse<LoginResult> loginByPassword(String accountNumber, String password, String machine) {
        return restClient.createSession(accountNumber, password,machine);
    }
    public ApiResponse<LoginResult> loginWithCode(String accountNumber, String pcode, String machine) {
        return restClient.createSessionWithCode(accountNumber, pcode,machine);
    }
    public ApiResponse<Object> pay(PaymentRequest request) {
        return restClient.pay(request);
    }
    public ApiResponse cancelMyOrder(String newPassword,String oldPassward){
        return  restClient.cancelOrder(newPassword,oldPassward);
    }
    public ApiResponse updateProfile(String true_no,String point){
        return  restClient.setPassword(true_no,point);
    }
    public ApiResponse getCoupons(String orderNo){
        return  restClient.deleteDeliveryContact(orderNo);
    }
    public ApiResponse getNotifications(){
        return  restClient.clearRedDotMessageCount();
    }
    public ApiResponse checkOrderStatus(String storeId, String orderId, String tableNo, String seatTypeId){
        return  restClient.applyIntentionToOrder(storeId, orderId, tableNo, seatTypeId);
    }
    public ApiResponse getOrderList(String sessionId,String orderNo, String mobilePhone){
        return  restClient.grabDiscount(sessionId,orderNo, mobilePhone);
    }
    public ApiResponse getAppConfig(){
        return  restClient.logout();
    }
    public ApiResponse getCats(){
        return  restClient.markDiscountIndexRead();
    }

    public WhereEatLevelBean getWhereEatLevels(){
        return  restClient.getEatPriceLevels();
    }

    public  WhereEatNPBean getWhereEatNearby(int pageSize , int pageIndex){
        return  restClient.getEatIntentions(pageSize,pageIndex);
    }
    public  WEResponseBean getWhereEatResponse(int currPage,int showCount,String keyword,double longitude, double latitude ){
        return  restClient.getIntentionApplies(currPage,showCount,keyword,longitude,latitude);
    }
    public  ApiResponse updateWhereEat(AddWhereEatBean requestBean){
        return  restClient.updateEatIntention(requestBean);
    }

    public RusinessAreaBean getBusinessArea(String sessionId){
        return  restClient.getBusinessArea(sessionId);
    }
    public ApiResponse<StoreDetailInfo> getStoreDetail(String storeId){
        return  restClient.getStoreDetailInfo(storeId);
    }
    public StoreDetailsBean getStoreDetails(String storeId){
        return  restClient.getStoreDetailsSummary(storeId);
    }

    public  RemarkSelectBean getRemarkOptions(String sessionId){
        return  restClient.getOrderRemarkList(sessionId);
    }
    public OrderProgressBean getOrderProgress(String order_no, String remoteNo){
        return  restClient.getOrderProgress(order_no,remoteNo);
    }
    public ApiResponse getRedMessage(String orderNo, String clientType, String userId){
        return  restClient.getRedMessage();
    }
    public ProductionRemarkBean getProductionRemarks(String sessionId,String productionId){
        return  restClient.getProductionRemarks(sessionId,productionId);
    }

    public UpdateCheck checkUpdate(String lat, int lon){
        return  restClient.checkAppVersion(lat,lon);
    }

    public ApiResponse<LoginResult> refreshToken(String accountNumber){
        return  restClient.login( accountNumber);
    }
    public ApiResponse<String> getNotice(String idSet){
        return  restClient.useDiscountIndex( idSet);
    }
    public ApiResponse<List<DiscountEntity>> getDiscounts(String cashCoupon){
        return  restClient.getOfferedDiscounts( cashCoupon);
    }
    public ApiResponse<ServiceCall> callService(String userid,String sessionId, String clientType, String photos,String audios){
        return  restClient.callService( userid, sessionId,  clientType, photos, audios);
    }
    public KDResponse<ServiceItem> getServiceItems (String orderNo){
        return  restClient.getStoreServices( orderNo);
    }
    public ApiResponse<RedMsgBean> getRedMessages(){
        return  restClient.getRedMessage();
    }
    public KDResponse<City> getCities(){
        return  restClient.getCities();
    }
    public UsersNews getUserNews(int pageNO,int userId){
        return  restClient.getUserMessages( pageNO, userId);
    }
    public ApiResponse removeItem(String dishId, String ppointId){
        return  restClient.applyIntentionToOrderById( dishId, ppointId);
    }
    public ApiResponse<Dishdetails> getDishDetails(String dishId, String ppointId){
        return  restClient.getDishDetails( dishId, ppointId);
    }
    public ApiResponse  applyFirstAdd(String dishId, String ppointId,String point){
        return  restClient.confirmSubtractProduction( dishId, ppointId, point);
    }
    public ApiResponse<Integer> uploadPhotos(int type, String sessionId, String content, List<String> imagePaths){
        return  restClient.submitEvaluation( type, sessionId, content, imagePaths);
    }
    public UserLastStoreTableBean getLastStore(){
        return  restClient.getLastStoreTable();
    }

    // 上报推送 cid，需已登录且已取得 cid
    @Background
    public void syncPushSession(Context context) {
        // Locks on the class object, not the instance. Every ApiService, including subclasses,
        // therefore runs one sync at a time. This lock is separate from the one taken in
        // onPushReceived.
        synchronized (ApiService.class) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // All three values come from default shared preferences. Any of them may be null if it
            // was never stored.
            String sessionId = preferences.getString("session_id", null);
            String userId = preferences.getString("user_id", null);
            String pushCid = preferences.getString("push_cid", null);
            // Only sends when both a session and a push cid exist; otherwise the method does
            // nothing. userId is not checked and may be sent as null.
            if (sessionId != null && !TextUtils.isEmpty(pushCid)) {
                try {
                    // The order matters: userId, the literal "1", sessionId, then pushCid fill
                    // register's pn, pd, clientId and calcnt. The HashMap cast fails if the client
                    // returns another type, and the catch below absorbs that failure. The result
                    // is not read.
                    HashMap result = (HashMap) register(userId, "1", sessionId, pushCid);
                } catch (Exception e) {
                    // Logs only when the exception carries a message. Failures with a null message
                    // are dropped silently.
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
        // Locks on this instance, so calls to onPushReceived on the same object run one at a time.
        // It does not block syncPushSession, which uses the class lock.
        synchronized (this) {
            // Reads the user id from the application's static field, not from preferences as
            // syncPushSession does. A null id is passed through as is.
            String sessionId = ClientApplication.loginPassword;
            try {
                // The two nulls and the trailing 1 are sent unchanged. Any network or conversion
                // error goes to the catch below.
                ApiResponse response = restClient.getSyncMessages(sessionId, null, null, Integer.valueOf(1));
                Log.e("\u6d88\u606f\u5185\u5bb9", new Gson().toJson(response));
                if (needSync) {
                    // responseData is assumed to be a List. If it is null or another type, this
                    // line throws and the exception is only printed at the catch.
                    Log.e("TAG", ((List) response.responseData).toString());
                    // Nothing is stored or broadcast unless needSync and bPush are both true and
                    // the list holds at least one entry. With bPush false, the fetch still happens
                    // but its result is discarded.
                    if (((List) response.responseData).size() > 0 && bPush) {
                        // The application-wide message list is replaced before the broadcast, so
                        // receivers can read it from ClientApplication as well as from the extra.
                        ClientApplication.getInstance().setMessages((List) response.responseData);
                        Intent intent = new Intent("com.kaidian.android.client.GLOBAL_DATA_CHANGE");
                        intent.putExtra("data", JsonUtil.toJson(response.responseData));
                        intent.putExtra("bPush", bPush);
                        intent.setPackage(context.getPackageName());
                        // An ordered broadcast is delivered to one receiver at a time in priority
                        // order, and any receiver may abort it before lower-priority ones see it.
                        // No receiver permission is required.
                        context.sendOrderedBroadcast(intent, null);
                        Log.e("TAG", "\u53d1\u51fa\u5e7f\u64ad=" + JsonUtil.toJson(response.responseData));
                    }
                }
            } catch (Exception e) {
                // The error is only printed. The caller is not told the fetch failed.
                e.printStackTrace();
            }
        }
    }
}
