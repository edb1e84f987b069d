/*
 * Turns calls on the app's server API into HTTP requests, one method per endpoint. Each method
 * puts its arguments into a map keyed by the {placeholder} names in a path string. Some also wrap
 * one argument in an HttpEntity that is sent as a JSON body. The path is appended to baseUrl and
 * sent through the one shared RestTemplate, and the reply is read back into a model class. The
 * template and the base URL are the only shared state. The constructor configures the template,
 * and configureRestTemplate can later swap it for another.
 */
package com.syleren.android.client.api;

import android.content.Context;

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
import com.syleren.android.client.responses.AddressResponse;
import com.syleren.android.client.responses.CityResponse;
import com.syleren.android.client.responses.DiscountListResponse;
import com.syleren.android.client.responses.DishdetailsResponse;
import com.syleren.android.client.responses.IntegerResponse;
import com.syleren.android.client.responses.LoginResponse;
import com.syleren.android.client.responses.MenuClassResponse;
import com.syleren.android.client.responses.ObjectResponse;
import com.syleren.android.client.responses.OrderFormResponse;
import com.syleren.android.client.responses.OrderMethodResponse;
import com.syleren.android.client.responses.OrderResponse;
import com.syleren.android.client.responses.ProductListResponse;
import com.syleren.android.client.responses.ProductionClassListResponse;
import com.syleren.android.client.responses.RedMsgResponse;
import com.syleren.android.client.responses.ServiceCallResponse;
import com.syleren.android.client.responses.ServiceItemResponse;
import com.syleren.android.client.responses.ShoppingChartResponse;
import com.syleren.android.client.responses.StoreDetailResponse;
import com.syleren.android.client.responses.StoreInfoResponse;
import com.syleren.android.client.responses.StoreListResponse;
import com.syleren.android.client.responses.StringResponse;
import com.syleren.android.client.responses.SyncMsgListResponse;
import com.syleren.android.client.responses.TemplateFormationResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * REST client that maps each RestApiClient call onto one blocking RestTemplate.exchange and
 * returns the deserialized body as is. No method checks status codes or nulls; with RestTemplate's
 * default error handler a 4xx or 5xx reply throws instead of returning, and a reply with no body
 * returns null.
 */
public final class HttpApiClient implements RestApiClient {

	/**
	 * Used by every endpoint method. configureRestTemplate replaces it outright, so whichever
	 * template is current at call time decides the converters, interceptors and transport.
	 */
	private RestTemplate restTemplate;

	private String baseUrl;

	/**
	 * The server root comes from the syleren.server system property, with the built-in default
	 * used when the property is unset. Code that sets that property before construction can point
	 * the client at another server.
	 */
	public HttpApiClient(Context ctx) {
		restTemplate = new RestTemplate();

		this.baseUrl = System.getProperty("syleren.server", "https://api.example/server/api");

		// Clearing the default converters leaves exactly two. RestTemplate picks the first
		// converter that accepts a type, and the form converter only handles multi-value maps. So
		// every body here is written and read by Jackson, including plain String bodies: a String
		// abc goes out as the JSON literal with quotes. A reply whose content type Jackson does
		// not accept, such as text/html, cannot be read and makes exchange throw.
		restTemplate.getMessageConverters().clear();
		restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
		restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());

		// Swaps in a fresh list and adds a single RestInterceptor to it, so every exchange below
		// passes through that interceptor.
		restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
		restTemplate.getInterceptors().add(new RestInterceptor());
		// Requests go through Apache HttpComponents rather than the JDK's default URL connection.
		restTemplate.setRequestFactory(new HttpComponentsClientHttpRequestFactory());
	}

	/**
	 * keywords travel as a JSON array in the POST body, and the three scalar arguments go in the
	 * query string. satisfaction is boxed and rendered with toString, so 1 becomes isPraise=1.
	 * Placeholders are matched to map keys by name, so the order of the put calls does not matter.
	 * A placeholder with no key in the map makes exchange throw IllegalArgumentException.
	 */
	@Override
	public ApiResponse<Integer> submitEvaluation(int satisfaction,
			String storeId, String orderId, List<String> keywords) {

		HttpEntity<List<String>> httpEntity = new HttpEntity<>(keywords);

		Map<String, Object> map = new HashMap<>();

		map.put("orderId", orderId);

		map.put("isPraise", satisfaction);

		map.put("storeId", storeId);

		ResponseEntity<IntegerResponse> response = restTemplate.exchange(
				this.baseUrl
						.concat("/v1/mobile/orderEvaluation?isPraise={isPraise}&storeId={storeId}&orderId={orderId}"),
						HttpMethod.POST, httpEntity, IntegerResponse.class, map);

		return response.getBody();
	}

	/**
	 * Posts the bean as JSON to the update path; saveWhereEat posts the same bean type to the save
	 * path. The raw ApiResponse class gives Jackson no type argument, so any field typed by
	 * ApiResponse's parameter comes back as plain maps, lists, strings or numbers.
	 */
	@Override
	public ApiResponse updateEatIntention(AddWhereEatBean bean) {
		HttpEntity<AddWhereEatBean> httpEntity = new HttpEntity<>(bean);
		ResponseEntity<ApiResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/eatIntention/update"),
				HttpMethod.POST, httpEntity, ApiResponse.class);
		return response.getBody();
	}

	/**
	 * Uses the same path as getDeliveryContacts and deleteDeliveryContact; here the POST verb
	 * selects the create call, and the Address goes in the body as JSON.
	 */
	@Override
	public ApiResponse addDeliveryContact(Address address) {
		HttpEntity<Address> httpEntity = new HttpEntity<>(address);
		ResponseEntity<ApiResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/deliveryContactWays"),
				HttpMethod.POST, httpEntity, ApiResponse.class);
		return response.getBody();
	}

	/**
	 * Posts the order model to the productionAdd path. createOrder and updateOrder send the same
	 * Generateorders type to other paths.
	 */
	@Override
	public ApiResponse addOrderProduction(Generateorders order) {
		HttpEntity<Generateorders> httpEntity = new HttpEntity<>(order);
		ResponseEntity<ApiResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/order/productionAdd"),
				HttpMethod.POST, httpEntity, ApiResponse.class);
		return response.getBody();
	}

	/**
	 * ObjectResponse is passed because a Class literal cannot carry type arguments; a concrete
	 * reply class is how the code names the target of the deserialization. The result is then
	 * returned as ApiResponse<Object>.
	 */
	@Override
	public ApiResponse<Object> pay(PaymentRequest charge) {
		HttpEntity<PaymentRequest> httpEntity = new HttpEntity<>(charge);
		ResponseEntity<ObjectResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/charge"),
				HttpMethod.POST, httpEntity, ObjectResponse.class);
		return response.getBody();
	}

	/**
	 * GET with a null request entity, so no body is written and storeId reaches the server only
	 * through the query string.
	 */
	@Override
	public ApiResponse<TemplateFormationBean> getStoreConfig(String storeId) {
		
		Map<String, Object> map = new HashMap<>();

		map.put("storeId", storeId);
		

		ResponseEntity<TemplateFormationResponse> response =  restTemplate.exchange(
				this.baseUrl.concat("/v1/store/configGetById?storeId={storeId}"),
				HttpMethod.GET, null,TemplateFormationResponse.class, map);
		return response.getBody();

	}

	/**
	 * Mixes both channels: userId fills the query placeholder while the order itself is serialized
	 * as the JSON body.
	 */
	@Override
	public ApiResponse<OrderBean> createOrder(String userId, Generateorders order) {
		HttpEntity<Generateorders> httpEntity = new HttpEntity<>(order);
		Map<String, Object> parameters = new HashMap<>();
		parameters.put("userId", userId);
		ResponseEntity<OrderResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/createOrder?userId={userId}"),
				HttpMethod.POST, httpEntity, OrderResponse.class, parameters);
		return response.getBody();
	}

	/**
	 * The boxed Integer arguments are rendered with toString. For example, pageSize 20, curPage 1
	 * and clientType 2 give pageSize=20&curPage=1&clientType=2 after the userId parameter.
	 */
	@Override
	public ApiResponse<List<SyncMsg>> getSyncMessages(String userId, Integer pageSize, Integer curPage,
													  Integer clientType) {
		
		Map<String, Object> map = new HashMap<>();

		map.put("curPage", curPage);

		map.put("clientType", clientType);

		map.put("pageSize", pageSize);

		map.put("userId", userId);

		ResponseEntity<SyncMsgListResponse> response = restTemplate.exchange(
				this.baseUrl
						.concat("/v1/syncMsg?userId={userId}&pageSize={pageSize}&curPage={curPage}&clientType={clientType}"),
				HttpMethod.GET, null, SyncMsgListResponse.class, map);
		return response.getBody();
	}

	/**
	 * The new password is sent as the whole POST body. Because only the Jackson converter can
	 * write a String here, it arrives as a quoted JSON string, not raw text. userId goes in the
	 * query string.
	 */
	@Override
	public ApiResponse setPassword(String userId, String newPassword ) {
		
		 HttpEntity<String> httpEntity = new HttpEntity<>(newPassword);
		
		Map<String, Object> map = new HashMap<>();

		map.put("userId", userId);
		
		ResponseEntity<ApiResponse> response = restTemplate.exchange(
				this.baseUrl
						.concat("/v1/users/Password/set?userId={userId}"),
				HttpMethod.POST, httpEntity, ApiResponse.class, map);
		
		
		return response.getBody();
	}

	/**
	 * Despite only reading, this uses POST with no body, and all three values travel in the query.
	 * The int tableNo is boxed, so table 12 is sent as tableNo=12.
	 */
	@Override
	public ApiResponse<ShoppingChart> getShoppingCart(String storeId, String seatTypeId, int tableNo) {

		Map<String, Object> map = new HashMap<>();

		map.put("storeId", storeId);

		map.put("seatTypeId", seatTypeId);

		map.put("tableNo", tableNo);

		ResponseEntity<ShoppingChartResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/shoppingCart/get?storeId={storeId}&seatTypeId={seatTypeId}&tableNo={tableNo}"),
						HttpMethod.POST, null, ShoppingChartResponse.class, map);

		return response.getBody();

	}

	/**
	 * phoneNo and clientType fill path segments rather than query parameters, and the pwd argument
	 * is sent under the verifyCode name. Unlike createSession, no request body is written.
	 */
	@Override
	public ApiResponse<LoginResult> createSessionWithCode(String phoneNo, String clientType, String pwd) {

		Map<String, Object> map = new HashMap<>();

		map.put("clientType", clientType);

		map.put("verifyCode", pwd);

		map.put("phoneNo", phoneNo);

		ResponseEntity<LoginResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/users/{phoneNo}/clientTypes/{clientType}/sessions?&verifyCode={verifyCode}"),
				HttpMethod.POST, null, LoginResponse.class, map);
		return response.getBody();
	}

	/**
	 * callerId is sent under the callerUserId name and serName under serviceName. The template
	 * percent-encodes each value, so a space in serviceName or seatTypeName cannot break the
	 * query.
	 */
	@Override
	public ApiResponse<ServiceCall> callService(String storeId, String callerId, String serName, String seatNo, String seatTypeName) {

		Map<String, Object> map = new HashMap<>();

		map.put("callerUserId", callerId);

		map.put("storeId", storeId);

		map.put("serviceName", serName);

		map.put("seatNo", seatNo);

		map.put("seatTypeName", seatTypeName);

		ResponseEntity<ServiceCallResponse> response = restTemplate.exchange(this.baseUrl
						.concat("/v1/mobile/storeServcie/callService?storeId={storeId}&callerUserId={callerUserId}&serviceName={serviceName}&seatNo={seatNo}&seatTypeName={seatTypeName}"),
				HttpMethod.POST, null, ServiceCallResponse.class, map);

		return response.getBody();

	}

	/**
	 * The thirteen String arguments are forwarded unchanged but under server names that differ
	 * from the parameter names. isDelivery goes out as delivery, storeClassType as mainClassId and
	 * storeClassChildType as subClassId. areaId becomes mainAreaId, commercialArea becomes
	 * subAreaid, orderMethod becomes orderMethodId, q becomes searchContent, rowPage becomes
	 * pageSize and currentPage becomes curPage.
	 */
	@Override
	public ApiResponse<List<MProduct>> searchProducts(String curLon, String curLat, String distance, String storeClassType, String storeClassChildType,
													  String cityId, String areaId, String commercialArea, String orderMethod, String q, String isDelivery,
													  String rowPage, String currentPage) {

		Map<String, Object> map = new HashMap<>();

		map.put("delivery", isDelivery);

		map.put("subClassId", storeClassChildType);

		map.put("subAreaid", commercialArea);

		map.put("lng", curLon);

		map.put("distance", distance);

		map.put("orderMethodId", orderMethod);

		map.put("pageSize", rowPage);

		map.put("cityId", cityId);

		map.put("curPage", currentPage);

		map.put("mainClassId", storeClassType);

		map.put("mainAreaId", areaId);

		map.put("lat", curLat);

		map.put("searchContent", q);

		// searchStores builds the same thirteen-parameter query against the MStores path; only the
		// path and the reply class differ.
		ResponseEntity<ProductListResponse> response = restTemplate.exchange(
				this.baseUrl
						.concat("/v1/mobile/MProductions?lng={lng}&lat={lat}&distance={distance}&mainClassId={mainClassId}&subClassId={subClassId}&cityId={cityId}&mainAreaId={mainAreaId}&subAreaid={subAreaid}&orderMethodId={orderMethodId}&searchContent={searchContent}&delivery={delivery}&pageSize={pageSize}&curPage={curPage}"),
				HttpMethod.GET, null, ProductListResponse.class, map);

		return response.getBody();
	}

	/**
	 * GET with the phone number as a path segment and the int clientType in the query. The reply
	 * is read straight into ForgotPwdBean with no ApiResponse wrapper.
	 */
	@Override
	public ForgotPwdBean requestPasswordResetCode(String phoneNo, int clientType) {

		Map<String, Object> map = new HashMap<>();

		map.put("clientType", clientType);

		map.put("phoneNo", phoneNo);

		ResponseEntity<ForgotPwdBean> response = restTemplate.exchange(this.baseUrl
						.concat("/v1/users/{phoneNo}/resetPwdVerfiyCode?clientType={clientType}"),
				HttpMethod.GET, null, ForgotPwdBean.class, map);

		return response.getBody();
	}

	/**
	 * The double coordinates are boxed and rendered by Double.toString. For example, curLon
	 * 116.397 gives lng=116.397, but a very small value such as 0.0001 would be sent as 1.0E-4.
	 * Unlike the product and store searches, areaId and businessAreaId keep their own names here,
	 * and storeId narrows the search.
	 */
	@Override
	public GrabDinner searchDiscounts(final Integer cityId, final String areaId, final String businessAreaId, final double curLon,
									  final double curLat, final String distance, final String storeId, final int rowPage,
									  final int currentPage, final String mainClassId, final String subClassId, final Integer orderMethodId, final String searchContent) {


		Map<String, Object> map = new HashMap<>();

		map.put("subClassId", subClassId);

		map.put("lng", curLon);

		map.put("distance", distance);

		map.put("pageSize", rowPage);

		map.put("orderMethodId", orderMethodId);

		map.put("cityId", cityId);

		map.put("storeId", storeId);

		map.put("businessAreaId", businessAreaId);

		map.put("areaId", areaId);

		map.put("curPage", currentPage);

		map.put("mainClassId", mainClassId);

		map.put("lat", curLat);

		map.put("searchContent", searchContent);

		ResponseEntity<GrabDinner> response = restTemplate.exchange(
				this.baseUrl
						.concat("/v1/mobile/discounts?cityId={cityId}&areaId={areaId}&businessAreaId={businessAreaId}&lng={lng}&lat={lat}&distance={distance}&storeId={storeId}&pageSize={pageSize}&curPage={curPage}&mainClassId={mainClassId}&subClassId={subClassId}&orderMethodId={orderMethodId}&searchContent={searchContent}"),
				HttpMethod.GET, null, GrabDinner.class, map);

		return response.getBody();
	}

	/**
	 * POST with no body; the int orderType is boxed and sent with the store and arrival time as
	 * query parameters.
	 */
	@Override
	public GrabDinner getUserDiscountList(String storeId, int orderType, String arrivalTime) {

		Map<String, Object> map = new HashMap<String, Object>();

		map.put("orderType", orderType);

		map.put("arrivalTime", arrivalTime);

		map.put("storeId", storeId);

		ResponseEntity<GrabDinner> response = restTemplate.exchange(
				this.baseUrl
						.concat("/v1/mobile/order/userDiscountList?storeId={storeId}&orderType={orderType}&arrivalTime={arrivalTime}"),
				HttpMethod.POST, null, GrabDinner.class, map);

		return response.getBody();

	}

	/**
	 * ishowSystem is sent under the includeSystem name and rendered by Boolean.toString, so true
	 * gives includeSystem=true.
	 */
	@Override
	public GrabDinner getUserDiscounts(String storeId, Boolean ishowSystem,
									   int pageSize, int curPage) {

		Map<String, Object> map = new HashMap<String, Object>();

		map.put("curPage", curPage);

		map.put("includeSystem", ishowSystem);

		map.put("pageSize", pageSize);

		map.put("storeId", storeId);

		ResponseEntity<GrabDinner> response = restTemplate.exchange(
				this.baseUrl
						.concat("/v1/mobile/userDiscounts?storeId={storeId}&includeSystem={includeSystem}&pageSize={pageSize}&curPage={curPage}"),
				HttpMethod.GET, null, GrabDinner.class, map);

		return response.getBody();

	}

	/**
	 * Takes boxed Double and Integer arguments and renders them with toString. lon and lat are
	 * renamed to lng and lat in the query.
	 */
	@Override
	public HomeAdvertising getHomeRollingAds(Double lon, Double lat, Integer cityId, Integer areaId) {

		Map<String, Object> map = new HashMap<>();

		map.put("areaId", areaId);

		map.put("lng", lon);

		map.put("cityId", cityId);

		map.put("lat", lat);

		ResponseEntity<HomeAdvertising> response = restTemplate.exchange(
				this.baseUrl
						.concat("/v1/mobile/homeRollingAD?lng={lng}&lat={lat}&cityId={cityId}&areaId={areaId}"),
				HttpMethod.GET, null, HomeAdvertising.class, map);

		return response.getBody();
	}

	/**
	 * The x argument is sent as lng and y as lat, so callers must pass longitude first; the
	 * request is a POST with no body.
	 */
	@Override
	public HomeAdvertising getIndexAdvertisement(String cityId, double x, double y) {

		Map<String, Object> map = new HashMap<>();

		map.put("lng", x);

		map.put("cityId", cityId);

		map.put("lat", y);

		ResponseEntity<HomeAdvertising> response = restTemplate.exchange(
				this.baseUrl
						.concat("/v1/mobile/getIndexAdvertisement?cityId={cityId}&lng={lng}&lat={lat}"),
				HttpMethod.POST, null, HomeAdvertising.class, map);

		return response.getBody();
	}

	/**
	 * GET on the delivery contact path with no variables, so the two-argument exchange overload is
	 * used. The reply is read into AddressResponse and returned as KDResponse<Address>.
	 */
	@Override
	public KDResponse<Address> getDeliveryContacts() {

		ResponseEntity<AddressResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/deliveryContactWays"),
				HttpMethod.GET, null, AddressResponse.class);

		return response.getBody();
	}

	/**
	 * One of three menu item lookups, each on its own SearchMenuItems subpath. This one narrows by
	 * city through the boxed int cityId.
	 */
	@Override
	public KDResponse<MenuClass> getAreaMenuItems(int cityId) {
		Map<String, Object> map = new HashMap<>();

		map.put("cityId", cityId);

		ResponseEntity<MenuClassResponse> response = restTemplate.exchange(
				this.baseUrl
						.concat("/v1/mobile/SearchMenuItems/area?cityId={cityId}"),
				HttpMethod.GET, null, MenuClassResponse.class, map);

		return response.getBody();
	}

	/**
	 * Pages through a user's orders; userId and the two Integer paging values go in the query of a
	 * GET.
	 */
	@Override
	public KDResponse<OrderForm> getPersonOrders(String userId, Integer pageSize, Integer curPage) {

		Map<String, Object> map = new HashMap<String, Object>();

		map.put("curPage", curPage);

		map.put("pageSize", pageSize);

		map.put("userId", userId);

		ResponseEntity<OrderFormResponse> response = restTemplate.exchange(
				this.baseUrl
						.concat("/v1/mobile/queryOrderInfoOfPerson?userId={userId}&pageSize={pageSize}&curPage={curPage}"),
				HttpMethod.GET, null, OrderFormResponse.class, map);

		return response.getBody();
	}

	/**
	 * Same path as getDiscountDetailById, but this call also sends storeId and the caller's
	 * coordinates. The doubles are rendered by Double.toString, for example lat=39.9.
	 */
	@Override
	public OfferDetails getDiscountDetail(String storeId, String discountId,
										  double longitude, double latitude) {
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("lng", longitude);

		map.put("storeId", storeId);

		map.put("discountId", discountId);

		map.put("lat", latitude);

		ResponseEntity<OfferDetails> response = restTemplate.exchange(
				this.baseUrl
						.concat("/v1/mobile/getDiscountDetail?storeId={storeId}&discountId={discountId}&lng={lng}&lat={lat}"),
				HttpMethod.POST, null, OfferDetails.class, map);

		return response.getBody();

	}

	/**
	 * userDinnerIntention_id is sent under the intentionId name; paging and coordinates go in the
	 * query of a bodiless POST.
	 */
	@Override
	public WEResponseBean getIntentionApplies(int pageSize, int curPage,
											  String userDinnerIntention_id, double longitude, double latitude) {
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("curPage", curPage);

		map.put("lng", longitude);

		map.put("intentionId", userDinnerIntention_id);

		map.put("pageSize", pageSize);

		map.put("lat", latitude);

		ResponseEntity<WEResponseBean> response = restTemplate.exchange(
				this.baseUrl
						.concat("/v1/mobile/intentionApply/pageList?pageSize={pageSize}&curPage={curPage}&intentionId={intentionId}&lng={lng}&lat={lat}"),
				HttpMethod.POST, null, WEResponseBean.class, map);

		return response.getBody();

	}

	/**
	 * Pages the eat intentions with only pageSize and curPage; getIntentionApplies lists the
	 * applies under one of them.
	 */
	@Override
	public WhereEatNPBean getEatIntentions(int pageSize, int curPage) {

		Map<String, Object> map = new HashMap<String, Object>();

		map.put("curPage", curPage);

		map.put("pageSize", pageSize);

		ResponseEntity<WhereEatNPBean> response = restTemplate.exchange(
				this.baseUrl
						.concat("/v1/mobile/eatIntention/pageList?pageSize={pageSize}&curPage={curPage}"),
				HttpMethod.POST, null, WhereEatNPBean.class, map);

		return response.getBody();

	}

	/**
	 * Reading into Object.class makes Jackson build its natural types: a JSON object becomes a
	 * LinkedHashMap, an array a List, and scalars a String, Number or Boolean.
	 */
	@Override
	public Object registerUser(PUser mobileUser) {

		HttpEntity<PUser> httpEntity = new HttpEntity<>(mobileUser);

		ResponseEntity<Object> response = restTemplate.exchange(this.baseUrl.concat("/v1/users"),
				HttpMethod.POST, httpEntity, Object.class);

		return response.getBody();
	}

	/**
	 * PUT with three path variables and the push client id as a quoted JSON string body.
	 * login_type is fixed at 1 in the path string rather than taken from the map.
	 */
	@Override
	public Object updateGetuiCid(String userId, String clientType, String sessionId, String getuiCid) {

		HttpEntity<String> httpEntity = new HttpEntity<>(getuiCid);


		Map<String, Object> parameters = new HashMap<>();

		parameters.put("clientType", clientType);

		parameters.put("sessionId", sessionId);

		parameters.put("userId", userId);

		ResponseEntity<Object> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/users/{userId}/clientTyps/{clientType}/sessions/{sessionId}/getuiCID?login_type=1"),
				HttpMethod.PUT, httpEntity, Object.class, parameters);

		return response.getBody();
	}

	/**
	 * newPin travels as the JSON string body, and phoneNo fills a path segment. uuid, verfiyCode
	 * (sent as verifyCode) and the int clientType go in the query.
	 */
	@Override
	public Object resetPassword(String newPin, String uuid, String verfiyCode, String phoneNo, int clientType) {

		HttpEntity<String> httpEntity = new HttpEntity<>(newPin);

		Map<String, Object> parameters = new HashMap<>();

		parameters.put("verifyCode", verfiyCode);

		parameters.put("clientType", clientType);

		parameters.put("uuid", uuid);

		parameters.put("phoneNo", phoneNo);

		ResponseEntity<Object> response = restTemplate.exchange(
				this.baseUrl
						.concat("/v1/users/{phoneNo}/Password/reset?uuid={uuid}&verifyCode={verifyCode}&clientType={clientType}"),
				HttpMethod.POST, httpEntity, Object.class, parameters);

		return response.getBody();

	}

	/**
	 * Replaces the template outright. The converters, interceptor and request factory set in the
	 * constructor do not carry over, so the new template must bring its own. baseUrl is unchanged.
	 */
	@Override
	public void configureRestTemplate(RestTemplate restTemplate) {
		this.restTemplate = restTemplate;

	}

	/**
	 * Same bean type as updateEatIntention, posted to the save path instead of the update path.
	 */
	@Override
	public ApiResponse saveWhereEat(AddWhereEatBean bean) {
		HttpEntity<AddWhereEatBean> httpEntity = new HttpEntity<>(bean);
		ResponseEntity<ApiResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/eatIntention/save"),
				HttpMethod.POST, httpEntity, ApiResponse.class);
		return response.getBody();
	}

	/**
	 * PUT on the same Orders path that getOrderDetails reads with GET; the order model is the JSON
	 * body and no URI variables are passed.
	 */
	@Override
	public ApiResponse updateOrder(Generateorders order) {
		HttpEntity<Generateorders> httpEntity = new HttpEntity<>(order);
		ResponseEntity<ApiResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/Orders"),
				HttpMethod.PUT, httpEntity, ApiResponse.class);
		return response.getBody();
	}

	/**
	 * POST with no body; the authorization code reaches the server only as the code query
	 * parameter.
	 */
	@Override
	public ApiResponse<LoginResult> login(String authorizationCode) {

		Map<String, Object> urlVariables = new HashMap<>();

		urlVariables.put("code", authorizationCode);

		ResponseEntity<LoginResponse> response = restTemplate.exchange(this.baseUrl
						.concat("/v1/mobile/user/login?code={code}"),
				HttpMethod.POST, null, LoginResponse.class, urlVariables);
		return response.getBody();

	}

	/**
	 * The int type is boxed and sent beside storeId; the reply class fixes the list element type
	 * as ProDuctionClass.
	 */
	@Override
	public ApiResponse<List<ProDuctionClass>> getProductionItems(String storeId, int type) {

		Map<String, Object> map = new HashMap<>();

		map.put("storeId", storeId);

		map.put("type", type);

		ResponseEntity<ProductionClassListResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/productionItems?storeId={storeId}&type={type}"),
				HttpMethod.GET, null, ProductionClassListResponse.class, map);

		return response.getBody();
	}

	/**
	 * GET that sends the store and order ids as query parameters and returns the raw ApiResponse.
	 */
	@Override
	public ApiResponse checkOrderNotPaid(String storeId, String orderId) {

		Map<String, Object> map = new HashMap<>();

		map.put("orderId", orderId);

		map.put("storeId", storeId);

		ResponseEntity<ApiResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/order/noIsInPay?storeId={storeId}&orderId={orderId}"),
				HttpMethod.GET, null, ApiResponse.class, map);

		return response.getBody();
	}

	/**
	 * Same sessions path as createSessionWithCode, but here the device string is posted as a
	 * quoted JSON body and no verify code is sent.
	 */
	@Override
	public ApiResponse<LoginResult> createSession(String phoneNo, String clientType, String device) {
		HttpEntity<String> httpEntity = new HttpEntity<>(device);
		Map<String, Object> urlVariables = new HashMap<>();

		urlVariables.put("clientType", clientType);

		urlVariables.put("phoneNo", phoneNo);

		ResponseEntity<LoginResponse> response = restTemplate.exchange(this.baseUrl
						.concat("/v1/users/{phoneNo}/clientTypes/{clientType}/sessions"),
				HttpMethod.POST, httpEntity, LoginResponse.class, urlVariables);
		return response.getBody();
	}

	/**
	 * The placeholder names differ from the query names. orderId fills the id parameter, tableNo
	 * fills table_no and seatTypeId fills seat_type_id, so the map keys must follow the
	 * placeholders, not the server names.
	 */
	@Override
	public ApiResponse applyIntentionToOrder(String storeId, String orderId, String tableNo, String seatTypeId) {
		Map<String, Object> map = new HashMap<>();

		map.put("orderId", orderId);

		map.put("storeId", storeId);

		map.put("seatTypeId", seatTypeId);

		map.put("tableNo", tableNo);

		ResponseEntity<ApiResponse> response = restTemplate.exchange(this.baseUrl
						.concat("/v1/mobile/orderIntention2do?storeId={storeId}&id={orderId}&table_no={tableNo}&seat_type_id={seatTypeId}"),
				HttpMethod.POST, null, ApiResponse.class, map);

		return response.getBody();
	}

	/**
	 * Mirrors searchProducts parameter for parameter, including the same renames (q to
	 * searchContent, rowPage to pageSize, and so on), but hits MStores and reads a list of MStore.
	 */
	@Override
	public ApiResponse<List<MStore>> searchStores(String curLon, String curLat, String distance, String storeClassType,
												  String storeClassChildType, String cityId, String areaId, String commercialArea, String orderMethod,
												  String q, String isDelivery, String rowPage, String currentPage) {

		Map<String, Object> map = new HashMap<>();

		map.put("delivery", isDelivery);

		map.put("subClassId", storeClassChildType);

		map.put("subAreaid", commercialArea);

		map.put("lng", curLon);

		map.put("distance", distance);

		map.put("orderMethodId", orderMethod);

		map.put("pageSize", rowPage);

		map.put("cityId", cityId);

		map.put("curPage", currentPage);

		map.put("mainClassId", storeClassType);

		map.put("mainAreaId", areaId);

		map.put("lat", curLat);

		map.put("searchContent", q);

		ResponseEntity<StoreListResponse> response = restTemplate.exchange(
				this.baseUrl
						.concat("/v1/mobile/MStores?lng={lng}&lat={lat}&distance={distance}&mainClassId={mainClassId}&subClassId={subClassId}&cityId={cityId}&mainAreaId={mainAreaId}&subAreaid={subAreaid}&orderMethodId={orderMethodId}&searchContent={searchContent}&delivery={delivery}&pageSize={pageSize}&curPage={curPage}"),
				HttpMethod.GET, null, StoreListResponse.class, map);

		return response.getBody();

	}

	/**
	 * The int cityId is boxed into the query; the reply is read straight into AreaBean with no
	 * ApiResponse wrapper.
	 */
	@Override
	public AreaBean getAreas(int cityId) {
		Map<String, Object> map = new HashMap<>();

		map.put("cityId", cityId);

		ResponseEntity<AreaBean> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/areas?cityId={cityId}"),
				HttpMethod.GET, null, AreaBean.class, map);

		return response.getBody();

	}

	/**
	 * GET with no variables. The reply is read into CityResponse so Jackson knows the element
	 * type, then returned as KDResponse<City>.
	 */
	@Override
	public KDResponse<City> getCities() {

		ResponseEntity<CityResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/cities"),
				HttpMethod.GET, null, CityResponse.class);

		return response.getBody();
	}

	/**
	 * POST with no body and only paging values in the query; no user id is sent by this method.
	 */
	@Override
	public UsersNews getUserMessages(int pageSize, int curPage) {

		Map<String, Object> map = new HashMap<>();

		map.put("curPage", curPage);

		map.put("pageSize", pageSize);

		ResponseEntity<UsersNews> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/getUserMsgPage?pageSize={pageSize}&curPage={curPage}"),
				HttpMethod.POST, null, UsersNews.class, map);

		return response.getBody();
	}

	/**
	 * PUT with no body; the store and order ids go only in the query.
	 */
	@Override
	public ApiResponse cancelOrder(String storeId, String orderId) {
		Map<String, Object> map = new HashMap<>();

		map.put("orderId", orderId);

		map.put("storeId", storeId);

		ResponseEntity<ApiResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/order/cancel?storeId={storeId}&orderId={orderId}"),
				HttpMethod.PUT, null, ApiResponse.class, map);

		return response.getBody();
	}

	/**
	 * productionId is sent under the short pid name beside the store and order ids.
	 */
	@Override
	public ApiResponse confirmSubtractProduction(String storeId, String orderId, String productionId) {

		Map<String, Object> map = new HashMap<>();

		map.put("orderId", orderId);

		map.put("pid", productionId);

		map.put("storeId", storeId);

		ResponseEntity<ApiResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/order/confirmSubtractProduction?storeId={storeId}&orderId={orderId}&pid={pid}"),
				HttpMethod.POST, null, ApiResponse.class, map);

		return response.getBody();

	}

	/**
	 * Parameterless GET read into OrderMethodResponse and returned as KDResponse<OrderMethod>.
	 */
	@Override
	public KDResponse<OrderMethod> getOrderMethods() {

		ResponseEntity<OrderMethodResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/orderMethods"),
				HttpMethod.GET, null, OrderMethodResponse.class);

		return response.getBody();
	}

	/**
	 * versioncode is sent under the type name and the int clientType under appType; the request is
	 * a POST with no body.
	 */
	@Override
	public UpdateCheck checkAppVersion(String versioncode, int clientType) {

		Map<String, Object> map = new HashMap<>();

		map.put("appType", clientType);

		map.put("type", versioncode);

		ResponseEntity<UpdateCheck> response = restTemplate.exchange(
				this.baseUrl
						.concat("/v1/mobile/getCurrentMobileVersion?type={type}&appType={appType}"),
				HttpMethod.POST, null, UpdateCheck.class, map);

		return response.getBody();
	}

	/**
	 * POST with the phone number as its only query parameter; the reply is read into
	 * VaildPhoneBean.
	 */
	@Override
	public VaildPhoneBean validatePhone(String phoneNo) {

		Map<String, Object> map = new HashMap<>();

		map.put("phoneNo", phoneNo);

		ResponseEntity<VaildPhoneBean> response = restTemplate.exchange(this.baseUrl
						.concat("/v1/user/vaildPhone?phoneNo={phoneNo}"),
				HttpMethod.POST, null, VaildPhoneBean.class, map);

		return response.getBody();

	}

	/**
	 * Same three query values as getStoreStateByTable, but sent by GET to the queryTwoDimension
	 * path; both read StoreInfoResponse.
	 */
	@Override
	public ApiResponse<StoreInfo> getStoreInfoByTable(String storeId, String seatTypeId, String tableNo) {

		Map<String, Object> map = new HashMap<>();

		map.put("storeId", storeId);

		map.put("seatTypeId", seatTypeId);

		map.put("tableNo", tableNo);

		ResponseEntity<StoreInfoResponse> response = restTemplate.exchange(this.baseUrl
						.concat("/v1/mobile/queryTwoDimension?storeId={storeId}&seatTypeId={seatTypeId}&tableNo={tableNo}"),
				HttpMethod.GET, null, StoreInfoResponse.class, map);

		return response.getBody();

	}

	/**
	 * Parameterless GET on the type subpath. getAreaMenuItems and getProductionClasses use sibling
	 * subpaths and the same reply class.
	 */
	@Override
	public KDResponse<MenuClass> getMenuItemTypes() {
		ResponseEntity<MenuClassResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/SearchMenuItems/type"),
				HttpMethod.GET, null, MenuClassResponse.class);
		return response.getBody();
	}

	/**
	 * GET on the Orders path that updateOrder writes with PUT; the reply is read into
	 * MyOrderDetails.
	 */
	@Override
	public MyOrderDetails getOrderDetails(String storeId, String orderId) {

		Map<String, Object> map = new HashMap<>();

		map.put("orderId", orderId);

		map.put("storeId", storeId);

		ResponseEntity<MyOrderDetails> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/Orders?storeId={storeId}&orderId={orderId}"),
				HttpMethod.GET, null, MyOrderDetails.class, map);

		return response.getBody();
	}

	/**
	 * GET with the phone number as a path segment and no query string.
	 */
	@Override
	public SecurityCodeBean getRegisterVerifyCode(String phoneNo) {

		Map<String, Object> map = new HashMap<>();

		map.put("phoneNo", phoneNo);

		ResponseEntity<SecurityCodeBean> response = restTemplate.exchange(this.baseUrl
						.concat("/v1/users/{phoneNo}/registerVerfiyCode"),
				HttpMethod.GET, null, SecurityCodeBean.class, map);

		return response.getBody();
	}

	/**
	 * Same path as addDeliveryContact, distinguished by the DELETE verb. addressId is sent under
	 * the delContactId name with no body.
	 */
	@Override
	public ApiResponse deleteDeliveryContact(String addressId) {

		Map<String, Object> map = new HashMap<>();

		map.put("delContactId", addressId);

		ResponseEntity<ApiResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/deliveryContactWays?delContactId={delContactId}"),
				HttpMethod.DELETE, null, ApiResponse.class, map);

		return response.getBody();

	}

	/**
	 * Targets a single order line through orderDetailId. updateOrderQuantity hits the order-level
	 * updateGoodNum path with orderId instead.
	 */
	@Override
	public ApiResponse updateOrderDetailQuantity(String storeId, String orderDetailId) {
		Map<String, Object> map = new HashMap<>();

		map.put("storeId", storeId);

		map.put("orderDetailId", orderDetailId);

		ResponseEntity<ApiResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/orderDetail/updateGoodNum?storeId={storeId}&orderDetailId={orderDetailId}"),
				HttpMethod.POST, null, ApiResponse.class, map);

		return response.getBody();
	}

	/**
	 * Same userDiscountCount2 path as countUserDiscountsByType, which differs only by leaving out
	 * arrivalTime.
	 */
	@Override
	public DiscountCountBean countUserDiscounts(String storeId, String orderType, String arrivalTime) {

		Map<String, Object> map = new HashMap<>();

		map.put("orderType", orderType);

		map.put("arrivalTime", arrivalTime);

		map.put("storeId", storeId);

		ResponseEntity<DiscountCountBean> response = restTemplate.exchange(
				this.baseUrl
						.concat("/v1/mobile/order/userDiscountCount2?storeId={storeId}&orderType={orderType}&arrivalTime={arrivalTime}"),
				HttpMethod.POST, null, DiscountCountBean.class, map);

		return response.getBody();

	}

	/**
	 * Unlike the other two SearchMenuItems lookups, this one is a POST; it sends no variables.
	 */
	@Override
	public KDResponse<MenuClass> getProductionClasses() {

		ResponseEntity<MenuClassResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/SearchMenuItems/productionClass"),
				HttpMethod.POST, null, MenuClassResponse.class);

		return response.getBody();

	}

	/**
	 * GET with the production and store ids in the query; DishdetailsResponse fixes the payload
	 * type as Dishdetails.
	 */
	@Override
	public ApiResponse<Dishdetails> getDishDetails(String productionId, String storeId) {

		Map<String, Object> map = new HashMap<>();

		map.put("productionId", productionId);

		map.put("storeId", storeId);

		ResponseEntity<DishdetailsResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/ProductionDetailInfo?productionId={productionId}&storeId={storeId}"),
				HttpMethod.GET, null, DishdetailsResponse.class, map);

		return response.getBody();

	}

	/**
	 * orderDiscountId is sent under the discountId name, and all three values travel in the query
	 * of a GET.
	 */
	@Override
	public ApiResponse grabDiscount(String userId, String storeId, String orderDiscountId) {

		Map<String, Object> map = new HashMap<>();

		map.put("storeId", storeId);

		map.put("discountId", orderDiscountId);

		map.put("userId", userId);

		ResponseEntity<ApiResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/grabDiscounts?userId={userId}&storeId={storeId}&discountId={discountId}"),
				HttpMethod.GET, null, ApiResponse.class, map);

		return response.getBody();

	}

	/**
	 * GET with areaId as the only query parameter; the reply is read into RusinessAreaBean.
	 */
	@Override
	public RusinessAreaBean getBusinessArea(String areaId) {

		Map<String, Object> map = new HashMap<>();

		map.put("areaId", areaId);

		ResponseEntity<RusinessAreaBean> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/businessArea?areaId={areaId}"),
				HttpMethod.GET, null, RusinessAreaBean.class, map);

		return response.getBody();

	}

	/**
	 * Same path as getStoreTemplate but with no storeId and no URI variables, so the two-argument
	 * exchange overload is used.
	 */
	@Override
	public TemplateBean getDefaultStoreConfig() {

		ResponseEntity<TemplateBean> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/storeConfig/getById?"),
				HttpMethod.POST, null, TemplateBean.class);

		return response.getBody();

	}

	/**
	 * Same three query values as getStoreInfoByTable, but sent by POST to the getByStoreIdV2 path.
	 */
	@Override
	public ApiResponse<StoreInfo> getStoreStateByTable(String storeId, String seatTypeId, String tableNo) {


		Map<String, Object> map = new HashMap<>();

		map.put("storeId", storeId);

		map.put("seatTypeId", seatTypeId);

		map.put("tableNo", tableNo);

		ResponseEntity<StoreInfoResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/userStoreState/getByStoreIdV2?storeId={storeId}&seatTypeId={seatTypeId}&tableNo={tableNo}"),
				HttpMethod.POST, null, StoreInfoResponse.class, map);

		return response.getBody();

	}

	/**
	 * Sends only storeId and orderType to the userDiscountCount2 path that countUserDiscounts also
	 * calls with an arrival time.
	 */
	@Override
	public DiscountCountBean countUserDiscountsByType(String storeId, String orderType) {

		Map<String, Object> map = new HashMap<>();

		map.put("orderType", orderType);

		map.put("storeId", storeId);

		ResponseEntity<DiscountCountBean> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/order/userDiscountCount2?storeId={storeId}&orderType={orderType}"),
				HttpMethod.POST, null, DiscountCountBean.class, map);

		return response.getBody();

	}

	/**
	 * POST with storeId in the query; the reply is read into TemplateBean, the same model as
	 * getDefaultStoreConfig.
	 */
	@Override
	public TemplateBean getStoreTemplate(String storeId) {

		Map<String, Object> map = new HashMap<>();

		map.put("storeId", storeId);

		ResponseEntity<TemplateBean> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/storeConfig/getById?storeId={storeId}"),
				HttpMethod.POST, null, TemplateBean.class, map);

		return response.getBody();

	}

	/**
	 * Parameterless GET read straight into WhereEatLevelBean.
	 */
	@Override
	public WhereEatLevelBean getEatPriceLevels() {

		ResponseEntity<WhereEatLevelBean> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/eatPrice/getAll"),
				HttpMethod.GET, null, WhereEatLevelBean.class);

		return response.getBody();

	}

	/**
	 * Same StoreDetailInfo URL as getStoreDetailsSummary; the same reply is read into
	 * StoreDetailResponse here and into StoreDetailsBean there.
	 */
	@Override
	public ApiResponse<StoreDetailInfo> getStoreDetailInfo(String storeId) {

		Map<String, Object> map = new HashMap<>();

		map.put("storeId", storeId);

		ResponseEntity<StoreDetailResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/StoreDetailInfo?storeId={storeId}"),
				HttpMethod.GET, null, StoreDetailResponse.class, map);

		return response.getBody();

	}

	/**
	 * POST with no body; eatIntentionId is sent as intentionId and applyId keeps its name.
	 */
	@Override
	public ApiResponse applyIntentionToOrderById(String eatIntentionId, String applyId) {

		Map<String, Object> map = new HashMap<>();

		map.put("applyId", applyId);

		map.put("intentionId", eatIntentionId);

		ResponseEntity<ApiResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/eatIntention/toOrder?intentionId={intentionId}&applyId={applyId}"),
				HttpMethod.POST, null, ApiResponse.class, map);

		return response.getBody();

	}

	/**
	 * Parameterless GET read straight into StoreClasses.
	 */
	@Override
	public StoreClasses getStoreClasses() {

		ResponseEntity<StoreClasses> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/storeClasses"),
				HttpMethod.GET, null, StoreClasses.class);

		return response.getBody();

	}

	/**
	 * Order-level counterpart of updateOrderDetailQuantity; both POST to an updateGoodNum path
	 * with no body.
	 */
	@Override
	public ApiResponse updateOrderQuantity(String storeId, String orderId) {
		Map<String, Object> map = new HashMap<>();

		map.put("orderId", orderId);

		map.put("storeId", storeId);

		ResponseEntity<ApiResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/order/updateGoodNum?storeId={storeId}&orderId={orderId}"),
				HttpMethod.POST, null, ApiResponse.class, map);

		return response.getBody();
	}

	/**
	 * Reads the same URL as getStoreDetailInfo into the flatter StoreDetailsBean model.
	 */
	@Override
	public StoreDetailsBean getStoreDetailsSummary(String storeId) {

		Map<String, Object> map = new HashMap<>();

		map.put("storeId", storeId);

		ResponseEntity<StoreDetailsBean> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/StoreDetailInfo?storeId={storeId}"),
				HttpMethod.GET, null, StoreDetailsBean.class, map);

		return response.getBody();

	}

	/**
	 * Sends no user or store id; the request carries only what the template and its interceptor
	 * add.
	 */
	@Override
	public UserLastStoreTableBean getLastStoreTable() {

		ResponseEntity<UserLastStoreTableBean> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/userStoreState/getUserLastStoreTable"),
				HttpMethod.GET, null, UserLastStoreTableBean.class);

		return response.getBody();

	}

	/**
	 * Uses GET with no variables on the logout path and returns the raw ApiResponse.
	 */
	@Override
	public ApiResponse logout() {

		ResponseEntity<ApiResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/store/logout"),
				HttpMethod.GET, null, ApiResponse.class);

		return response.getBody();

	}

	/**
	 * GET with storeId in the query; ServiceItemResponse fixes the element type for the returned
	 * KDResponse.
	 */
	@Override
	public KDResponse<ServiceItem> getStoreServices(String storeId) {

		Map<String, Object> map = new HashMap<>();

		map.put("storeId", storeId);

		ResponseEntity<ServiceItemResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/storeServcies?storeId={storeId}"),
				HttpMethod.GET, null, ServiceItemResponse.class,map);

		return response.getBody();

	}

	/**
	 * POST with no body; the store and order ids go in the query, and the reply is read into
	 * OrderProgressBean.
	 */
	@Override
	public OrderProgressBean getOrderProgress(String storeId, String orderId) {

		Map<String, Object> map = new HashMap<>();

		map.put("orderId", orderId);

		map.put("storeId", storeId);

		ResponseEntity<OrderProgressBean> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/orderStateLog/getByOrderId?storeId={storeId}&orderId={orderId}"),
				HttpMethod.POST, null, OrderProgressBean.class, map);

		return response.getBody();

	}

	/**
	 * Parameterless GET that returns the raw ApiResponse.
	 */
	@Override
	public ApiResponse clearRedDotMessageCount() {

		ResponseEntity<ApiResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/user/reddotPromptMsgNum2Zero"),
				HttpMethod.GET, null, ApiResponse.class);

		return response.getBody();
	}

	@Override
	public OfferDetails getDiscountDetailById(String discountId) {

		Map<String, Object> map = new HashMap<>();

		map.put("discountId", discountId);

		ResponseEntity<OfferDetails> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/getDiscountDetail?discountId={discountId}"),
				HttpMethod.POST, null, OfferDetails.class, map);

		return response.getBody();

	}

	/**
	 * GET with the store and production ids in the query; the reply is read into
	 * ProductionRemarkBean.
	 */
	@Override
	public ProductionRemarkBean getProductionRemarks(String storeId, String productionId) {

		Map<String, Object> map = new HashMap<>();

		map.put("productionId", productionId);

		map.put("storeId", storeId);

		ResponseEntity<ProductionRemarkBean> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/productionRemark/getByProductionId?storeId={storeId}&productionId={productionId}"),
				HttpMethod.GET, null, ProductionRemarkBean.class, map);

		return response.getBody();

	}

	/**
	 * Parameterless POST with no body on the userDiscountIndex path that useDiscountIndex also
	 * calls.
	 */
	@Override
	public ApiResponse markDiscountIndexRead() {

		ResponseEntity<ApiResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/userDiscountIndex/isRead"),
				HttpMethod.POST, null, ApiResponse.class);

		return response.getBody();

	}

	/**
	 * POST with storeId as the only query parameter; the reply is read into RemarkSelectBean.
	 */
	@Override
	public RemarkSelectBean getOrderRemarkList(String storeId) {

		Map<String, Object> map = new HashMap<>();

		map.put("storeId", storeId);

		ResponseEntity<RemarkSelectBean> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/order/remarkPageList?storeId={storeId}"),
				HttpMethod.POST, null, RemarkSelectBean.class, map);

		return response.getBody();

	}

	/**
	 * Parameterless POST read into RedMsgResponse and returned as ApiResponse<RedMsgBean>.
	 */
	@Override
	public ApiResponse<RedMsgBean> getRedMessage() {

		ResponseEntity<RedMsgResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/getRedMsg"),
				HttpMethod.POST, null, RedMsgResponse.class);

		return response.getBody();

	}

	/**
	 * The element type is the DiscountEntity of GrabDinner's entries, so the list shares its model
	 * with the discount search replies.
	 */
	@Override
	public ApiResponse<List<DiscountEntity>> getOfferedDiscounts(String userId) {

		// userId is the only variable and goes in the query of a bodiless POST.
		Map<String, Object> map = new HashMap<>();

		map.put("userId", userId);

		ResponseEntity<DiscountListResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/OfferDiscounts?userId={userId}"),
				HttpMethod.POST, null, DiscountListResponse.class, map);

		return response.getBody();

	}

	/**
	 * POST with the index id in the query; StringResponse fixes the payload as a String for the
	 * returned ApiResponse.
	 */
	@Override
	public ApiResponse<String> useDiscountIndex(String userDiscountIndexId) {

		Map<String, Object> map = new HashMap<>();

		map.put("userDiscountIndexId", userDiscountIndexId);

		ResponseEntity<StringResponse> response = restTemplate.exchange(
				this.baseUrl.concat("/v1/mobile/userDiscountIndex/use?userDiscountIndexId={userDiscountIndexId}"),
				HttpMethod.POST, null, StringResponse.class, map);

		return response.getBody();

	}
}
