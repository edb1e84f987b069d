/*
 * Application-wide startup and shared state: onCreate installs the crash handler, configures the
 * image loader, the Volley queue and push, loads saved location and user preferences, starts
 * periodic location updates and starts the city-list and red-point fetches. Most state lives in
 * static fields that activities, CityLocationListener and CrashHandler read and write directly, so
 * appContext, currentCity and lastLocationInfo are only meaningful after onCreate has run.
 * configureRestTemplate must have given apiClient its RestTemplate before onCreate uses apiClient;
 * the subclass does this before calling the parent's onCreate.
 */
package com.syleren.android.client;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.syleren.android.client.api.ApiConfig;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.api.UrlConnectionFactory;
import com.syleren.android.client.models.BuyCarManager;
import com.syleren.android.client.models.City;
import com.syleren.android.client.models.KDContainer;
import com.syleren.android.client.models.LocationInfo;
import com.syleren.android.client.models.RedMsgBean;
import com.syleren.android.client.models.RedptInfo;
import com.syleren.android.client.models.SyncDataUtil;
import com.syleren.android.client.models.SyncMsg;
import com.syleren.android.client.preferences.PrefsReader;
import com.syleren.android.client.util.SylerenService;
import com.syleren.android.client.util.RestInterceptor;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EApplication;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@EApplication
public class ClientApplication extends MultiDexApplication {
    /**
     * Set in onCreate and null until then, so static helpers that use it, such as
     * saveLocationPrefs, isAppForeground and fetchRedptInfo, must run after startup.
     */
    static Context appContext; // global application context
    private static ClientApplication instance;
    /**
     * Thread id of the thread running onCreate, which is the main thread.
     */
    private static int mainThreadId;
    /**
     * Built in onCreate with no Looper argument, so it binds to the main thread's looper.
     */
    private static Handler mainHandler;
    @Bean
    ApiService apiClient;
    private SharedPreferences prefs;
    /**
     * Wraps the started Volley queue; created in initVolley.
     */
    private static ApiConfig requestManager;
    private RequestQueue volleyQueue;
    /**
     * City the app is showing; seeded from saved prefs and compared by CityLocationListener before
     * it broadcasts, so it must be non-null before location updates start.
     */
    public static String currentCity;
    private static boolean userLoggedIn = false;
    /**
     * True only while startCooldown is sleeping; lets waitCooldown skip a second wait.
     */
    public static boolean inCooldown = false;
    public static boolean anonymousUser = true;
    public static String sessionId;
    public static String userId;
    public static boolean active = false;

    /**
     * Latest fix; overwritten by every accepted location callback.
     */
    public static LocationInfo locationInfo = new LocationInfo();
    /**
     * Baseline copied from saved prefs at startup; CityLocationListener compares new city ids
     * against it.
     */
    public static LocationInfo lastLocationInfo = new LocationInfo();
    public static boolean ready = true;

    /**
     * Starts empty so findCityId works before the background fetch replaces it.
     */
    public static KDContainer<City> cityList = new KDContainer<City>();

    /**
     * CrashHandler finishes each activity in this list before killing the process.
     */
    public static List<Activity> activityStack = new ArrayList<Activity>();

    public static LocationClient locationClient;

    private static BuyCarManager buyCarManager = null;

    public Object lock;

    /**
     * Replaced by fetchRedptInfo from the red-message response, then announced by broadcast.
     */
    public RedptInfo userRedptInfo = new RedptInfo();

    public RedptInfo redptSummary = new RedptInfo();

    public static IWXAPI wxApi;

    public List<SyncMsg> syncMessages = new ArrayList<SyncMsg>();

    /**
     * Lazily creates the manager when asked for it before onCreate has set one.
     */
    public static BuyCarManager getBuyCarManager() {
        if (buyCarManager == null) {
            buyCarManager = new BuyCarManager();
        }
        return buyCarManager;
    }


    /**
     * Checks only the top task: true when its top activity belongs to another package, false when
     * it is ours or no task is reported.
     */
    public static boolean isOtherAppOnTop(Context ctx) {
        // 判断当前是否在前台
        ActivityManager activityManager = (ActivityManager) ctx
                .getSystemService("activity");
        List<ActivityManager.RunningTaskInfo> services = activityManager
                .getRunningTasks(1);
        if (!services.isEmpty()) {
            if (!services.get(0).topActivity.getPackageName().equals(
                    ctx.getPackageName())) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


    /**
     * Re-initializes the loader with the helper's configuration and wipes both disk and memory
     * image caches, so every image is loaded again afterwards.
     */
    public static void resetImageLoader(Context ctx) {
        ImageLoaderConfiguration config = com.syleren.android.client.util.ImageLoaderHelper
                .createLoaderConfig(ctx);
        ImageLoader.getInstance().init(config);
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
    }


    /**
     * Finds this app's process by package name among running processes; true only at foreground
     * importance, false if the process is not listed.
     */
    public static boolean isAppForeground() {
        ActivityManager manager = (ActivityManager) getAppContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo proc : procList) {
            Log.i("Foreground App", proc.processName);
            if ("com.syleren.android.client".equals(proc.processName)) {
                return proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Runs startCooldown on the calling thread unless one is already running, in which case it
     * returns at once; on the main thread this would stall the UI for the whole wait.
     */
    public static void waitCooldown() {
        if (!inCooldown) {
            startCooldown();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isAnonymousUser() {
        return anonymousUser;
    }

    /**
     * SharedPreferences stores no doubles, so latitude and longitude are saved as their raw long
     * bits; loadLocationPrefs reverses this with longBitsToDouble under the same keys.
     */
    public static void saveLocationPrefs() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor e = sp.edit();
        e.putString("location_city", locationInfo.city);
        e.putLong("location_latitude",
                Double.doubleToLongBits(locationInfo.latitude));
        e.putLong("location_longitude",
                Double.doubleToLongBits(locationInfo.longitude));
        e.putInt("cityId", locationInfo.cityId);
        // commit writes synchronously and returns only once the write has finished.
        e.commit();
    }

    public static ClientApplication getInstance() {
        return instance;
    }

    private static void startCooldown() {
        // blocks the calling thread for 60 seconds
        inCooldown = true;
        // Sixty one-second sleeps; SystemClock.sleep ignores interrupts, so the wait cannot be cut
        // short.
        for (int i = 60; i > 0; i--) {
            SystemClock.sleep(1000);
        }
        inCooldown = false;
    }

    /**
     * Builds a Volley queue with an on-disk cache under the app cache dir and a network backed by
     * UrlConnectionFactory, starts it, and hands it to ApiConfig.
     */
    private void initVolley() {
        // Instantiate the cache
        File cacheDir = new File(getCacheDir(), "volley");
        UrlConnectionFactory factory = new UrlConnectionFactory();
        BasicNetwork hurlstack = new BasicNetwork(factory); // Set up the network to use
        // Instantiate the RequestQueue with the cache and network.
        volleyQueue = new RequestQueue(new DiskBasedCache(cacheDir), hurlstack);
        // Start the queue
        volleyQueue.start();
        // The queue is already started, so requests added through ApiConfig are dispatched right
        // away.
        requestManager = new ApiConfig(volleyQueue);
    }

    /**
     * Restores the last saved location, falling back to built-in defaults when none was saved, and
     * copies it into both locationInfo and the lastLocationInfo baseline.
     */
    private void loadLocationPrefs() {
        SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        locationInfo.city = prefs.getString("location_city", "\u5317\u4eac\u5e02");
        locationInfo.latitude = Double.longBitsToDouble(prefs.getLong("location_latitude",
                Double.doubleToLongBits(39.90960456049752)));
        locationInfo.longitude = Double.longBitsToDouble(prefs.getLong("location_longitude",
                Double.doubleToLongBits(116.3972282409668)));
        locationInfo.cityId = prefs.getInt("cityId", 110100);
        // currentCity starts as the saved city, so a first fix in that same city sends no
        // broadcast.
        currentCity = locationInfo.city;

        lastLocationInfo.city = locationInfo.city;
        lastLocationInfo.cityId = locationInfo.cityId;
        lastLocationInfo.latitude = locationInfo.latitude;
        lastLocationInfo.longitude = locationInfo.longitude;
    }

    /**
     * Requests high-accuracy fixes in bd09ll coordinates with address details every 10 seconds;
     * the address is needed because the listener keys on getCity().
     */
    private void startLocation() {
        if (locationClient == null)
            locationClient = new LocationClient(getApplicationContext());

        // The listener relies on currentCity and lastLocationInfo, which loadLocationPrefs sets
        // first.
        locationClient.registerLocationListener(new CityLocationListener(this));
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(com.baidu.location.LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
        option.setIsNeedAddress(true);
        option.setScanSpan(10000); // 10 seconds
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * The sync messages last fetched after a push; a red-point change among them refreshes the
     * red-point info.
     */
    public void setMessages(List<SyncMsg> msgList) {
        syncMessages = msgList;
        handleSyncMessages(msgList);
    }

    /**
     * Only a red-point-changed message in the list triggers a refresh; errors from the check or
     * the fetch are printed and swallowed.
     */
    public void handleSyncMessages(List<SyncMsg> msgList) {
        try {
            if (SyncDataUtil.isMsgTypeExists(
                    SyncDataUtil.SYNC_TYPE_RED_PT_CHANGED, msgList)) {
                fetchRedptInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once apiClient is injected, so the template is in place before any request uses it.
     */
    @AfterInject
    public void initRestClient() {
        configureRestTemplate();
    }

    /**
     * Builds a RestTemplate with a RestInterceptor on every request, 35 s read and 15 s connect
     * timeouts, and lenient Jackson converters, and installs it on apiClient.
     */
    public void configureRestTemplate() {
        // here we can setup some interceptors for every request
        List<ClientHttpRequestInterceptor> interceptors = new ArrayList<ClientHttpRequestInterceptor>();
        ClientHttpRequestInterceptor interceptor = new RestInterceptor();
        interceptors.add(interceptor);

        HttpComponentsClientHttpRequestFactory factory = new HttpComponentsClientHttpRequestFactory();
        factory.setReadTimeout(35000);
        factory.setConnectTimeout(15000);
        // The true flag asks for the default message converters, which the loop below then
        // adjusts.
        RestTemplate template = new RestTemplate(true, factory);
        template.setInterceptors(interceptors);

        // relax the JSON handling: no getters as setters, ignore unknown properties
        List<HttpMessageConverter<?>> converters = template
                .getMessageConverters();
        // Every Jackson converter in the list is changed in place; other converters are left as
        // they are.
        for (int i = 0; i < converters.size(); i++) {
            if (converters.get(i) instanceof MappingJackson2HttpMessageConverter) {
                MappingJackson2HttpMessageConverter conv = (MappingJackson2HttpMessageConverter) converters
                        .get(i);
                conv.getObjectMapper().configure(
                        MapperFeature.USE_GETTERS_AS_SETTERS, false);
                conv.getObjectMapper().disable(
                        DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            }
        }

        apiClient.setRestTemplate(template);

    }

    /**
     * Reads login state, anonymity, session and user ids from default prefs; prefs is kept for
     * onLoginSuccess, so this must run before a login completes.
     */
    public void loadUserPrefs() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        userLoggedIn = prefs.getBoolean("user_had_login", false);
        anonymousUser = prefs.getBoolean("user_anonymous", true);
        sessionId = PrefsReader.getSessionId(prefs);
        userId = PrefsReader.getUserId(prefs);
        // A returning logged-in user gets the push session re-synced and red-point info refreshed
        // at startup.
        if (userLoggedIn) {
            apiClient.syncPushSession(this);
            fetchRedptInfo();
        }
        if (anonymousUser) {
        }
    }

    @Background
    public void fetchRedptInfo() {
        try {
            RedMsgBean resp = apiClient.getRedMessages().responseData;
            userRedptInfo = resp.getUserMsg();
            // The summary keeps only the user id and the discount figure from the response.
            redptSummary = new RedptInfo(resp.getUserMsg().userId, resp.userDiscount);
            Intent intent = new Intent("com.syleren.android.client.redptinfo");
            // Ordered broadcast to the whole app so receivers can reread userRedptInfo and
            // redptSummary.
            appContext.sendOrderedBroadcast(intent, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("", "getRedptInfo " + e.getMessage());
        }
    }

    @Background
    void fetchCityList() {
        try {
            // Swaps the shared list wholesale; on failure the previous list stays.
            ClientApplication.cityList = apiClient.getCities().responseData;
        } catch (Exception e) {
            Log.e("error", "error", e);
        }
    }

    /**
     * Rereads identity from prefs written by the login flow, then notifies in-process receivers
     * only, through LocalBroadcastManager.
     */
    public void onLoginSuccess() {
        sessionId = PrefsReader.getSessionId(prefs);
        userId = PrefsReader.getUserId(prefs);
        anonymousUser = PrefsReader.isUserAnonymous(prefs);
        userLoggedIn = true;
        LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(
                new Intent("com.kuandian.android.intent.action.LOGGED_IN"));
    }

    @Override
    public void onCreate() {
        startService(new Intent(this, SylerenService.class));
        Log.e("", "KuaiDianApplication onCreate");
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        // Replaces any manager created lazily before onCreate.
        buyCarManager = new BuyCarManager();
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.defaultsmall)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .showImageOnFail(R.drawable.defaultsmall)
                .cacheInMemory(true)
                .cacheOnDisc(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .defaultDisplayImageOptions(options).memoryCache(new WeakMemoryCache())
                .discCacheSize(50 * 1024 * 1024).memoryCacheSize(10 * 1024 * 1024)
                .discCacheFileCount(3000).writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);

        super.onCreate();
        appContext = this.getApplicationContext();
        TCAgent.init(appContext);
        instance = this;
        mainThreadId = android.os.Process.myTid();
        mainHandler = new Handler();
        initVolley();

        // Returns at once in the subclass; until the list arrives, fixes map to city id 0 and send
        // no broadcast.
        fetchCityList();
        loadLocationPrefs();
        startLocation();
        // Runs after the init above and clears both image caches on every start.
        resetImageLoader(this);

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor e = sp.edit();
        // The push registration id is saved under push_cid before loadUserPrefs runs.
        String pushSecret = JPushInterface.getRegistrationID(this);
        e.putString("push_cid", pushSecret);
        e.commit();
        loadUserPrefs();
        SDKInitializer.initialize(getApplicationContext());

        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
    }
}
