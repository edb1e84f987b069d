/*
 * Handles JPush broadcasts and dispatches them by intent action. A new registration id is saved to
 * the default shared preferences under "push_cid", and then the injected pushHelper is told to
 * sync. A custom message is parsed into a PushBean with Gson and kept only when it is addressed to
 * ClientApplication.userId. Type 19 goes through routePush, which either opens
 * FavorablePushActivity_ directly or posts a local notification; every other type goes to
 * pushHelper. When the user opens a notification, its extras are parsed again and the push type
 * picks the activity to start. All other actions are only logged.
 */
package com.syleren.android.client.util.JPush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.PushBean;
import com.syleren.android.client.view.FavorablePushActivity_;
import com.syleren.android.client.view.MainActivity_;
import com.syleren.android.client.view.MyOrderActivity_;
import com.syleren.android.client.view.WhereEatResponseActivity_;

import java.util.Iterator;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EReceiver;
import org.json.JSONException;
import org.json.JSONObject;

@EReceiver
public class BasePushReceiver extends BroadcastReceiver {

    @Bean
    public static ApiService pushHelper;

    /**
     * Writes one line per key using the generic bundle.get value, with no separator before the
     * value, so key "a" holding 1 gives "key:avalue1". Its only use here is a debug log.
     */
    public static String bundleToString(Bundle bundle) {
        StringBuffer sb = new StringBuffer();
        Iterator it = bundle.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            sb.append("key:" + key + "value" + bundle.get(key) + "\n");
        }
        return sb.toString();
    }

    /**
     * When isOtherAppOnTop is false, the activity starts at once; NEW_TASK is needed because a
     * receiver's context is not an Activity. Otherwise the user is reached through
     * showNotification, whose notification opens the same activity.
     */
    private void routePush(final Context context, PushBean pushBean) {
        // 路由聚会推送，如果在自己应用，则跳转到悬浮的聚会推送View，如果在其他应用，则发送通知，识别推荐
        if (!ClientApplication.isOtherAppOnTop(context)) {     // 在自己应用
            final Intent intent = new Intent(context, FavorablePushActivity_.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {                   // 在其他应用上，则发送通知，点击通知后进入，识别推荐
            showNotification(context, pushBean);
        }
    }

    /**
     * The extras string must be a JSON object whose "data" field holds the PushBean JSON as a
     * string. For example, {"data":"{\"type\":11,...}"} leads to WhereEatResponseActivity_. If
     * parsing throws JSONException, pushBean stays the freshly constructed default instance.
     */
    private void openFromNotification(final String extras, final Context context) {
        PushBean pushBean = new PushBean();
        try {
            final JSONObject jsonObject = new JSONObject(extras);
            final String dataJson = jsonObject.getString("data");
            Gson gson = new Gson();
            pushBean = gson.fromJson(dataJson, PushBean.class);

        } catch (JSONException e) {
            Log.e("JPush", "JPush通知解析出错");
        }
        // 按推送类型跳转到对应页面
        Intent intent = new Intent();
        // Order and refund types (6, 8, 10 and 12 to 18) all open MyOrderActivity_. For example,
        // type 9 opens MainActivity_ with tag "INSTORE". Unlisted types return here, so nothing is
        // started.
        switch (pushBean.getType()) {
            case 6:            //定时 回到我的订单，待确认状态
            case 8:            // 商家接单 回到我的订单，已接单状态
            case 10:           // 餐品过期
            case 12:           //修改预定时间
            case 13:           //商家改单
            case 14:           // 商家退款成功
            case 15:           //管理员退款审找结果
            case 16:           //管理员拒绝取消订单
            case 17:           //系统取消订单
            case 18:           //商家拒绝退款
                intent.setClass(context, MyOrderActivity_.class);
                break;
            case 7:
            case 9:            // 取餐的时候，跳回即时预定
                intent.setClass(context, MainActivity_.class);
                intent.putExtra("tag", "INSTORE");
                break;
            case 11:           // 商家应答了用餐意向
                intent.setClass(context, WhereEatResponseActivity_.class);
                intent.putExtra("eatIntentionId", pushBean.getExtData());
                break;
            case 19:           // 优惠
                intent.setClass(context, FavorablePushActivity_.class);
                break;
            default:           // 没有对应页面
                return;
        }

        // These extras are added for every target. A type 11 push therefore carries extData twice,
        // as "eatIntentionId" and as "orderId".
        intent.putExtra("storeId", pushBean.getStoreId());
        intent.putExtra("orderId", pushBean.getExtData());
        // CLEAR_TOP brings an existing instance of the target to the front by finishing the
        // activities above it in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Each known key is read with its matching getter, because the notification id is an int and
     * the connection flag is a boolean. The extras JSON is expanded into one entry per top-level
     * key, so {"a":1} adds "value: [a - 1]". Empty extras are skipped with a log line, and
     * malformed JSON is logged while the loop goes on with the remaining keys.
     */
    private static String describeExtras(Bundle bundle) {
        StringBuilder description = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                description.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                description.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i("JPush", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject object = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = object.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        description.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + object.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e("JPush", "Get message extra JSON error!");
                }

            } else {
                description.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return description.toString();
    }

    /**
     * The title is always the fixed app name, and the push title becomes the body text.
     */
    private void showNotification(final Context context, final PushBean pushBean) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle("觅食兔");
        builder.setContentText(pushBean.getTitle());
        builder.setSmallIcon(R.drawable.app_icon);
        final Notification notification = builder.build();
        // 识别推荐
        final Intent intent = new Intent();
        // 跳转到本应用，从推送开始，加入启动栈后再转向识别推荐
        intent.setClass(context, FavorablePushActivity_.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with flags 0 means every notification built here maps to the same
        // PendingIntent identity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        notification.contentIntent = pendingIntent;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is always 0, so a new notification from this method replaces the previous one
        // still showing.
        manager.notify(0, notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String summary = intent.getAction() + describeExtras(bundle);
        Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + describeExtras(bundle));
        Log.d("JPush", "ALLMSG" + bundleToString(bundle));
        // The id is written with commit(), which is synchronous, so it is already saved when
        // syncPushSession runs.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("push_cid", regId);
            editor.commit();
            pushHelper.syncPushSession(context);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            intent.putExtra(JPushInterface.EXTRA_EXTRA, message);
            Gson gson = new Gson();
            PushBean pushBean = gson.fromJson(message, PushBean.class);
            // Messages addressed to any other user id are dropped with no log.
            if (pushBean.getUser_id().equals(ClientApplication.userId)) {
                // 根据不同的type，分配到不同的处理行为
                switch (pushBean.getType()) {
                    case 19:             // 路由聚会推送

                        routePush(context, pushBean);
                        break;
                    default:
                        // Every message type except 19 takes this path, with both flags set to
                        // true.
                        pushHelper.onPushReceived(context, true, true);
                        break;
                }
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
            // Notifications that JPush displays itself are only logged here; the app acts on them
            // only when they are opened.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", describeExtras(intent.getExtras()));
            Log.d("JPush", "[MyReceiver] 用户点击打开了通知");
            // The raw EXTRA_EXTRA string is handed over as is; openFromNotification does its own
            // JSON parsing.
            openFromNotification(bundle.getString(JPushInterface.EXTRA_EXTRA), context);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // If the flag is missing from the intent, the state is reported as disconnected
            // (false).
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }
}
