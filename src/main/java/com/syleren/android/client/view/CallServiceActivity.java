/*
 * Places a service call for a store seat and shows its progress in two steps. onCreate reads the
 * call details from intent extras, and startCall sends either a text request through ApiService
 * (makeCall) or an uploaded voice recording (sendAudioFile), both on a background thread. On
 * success the returned id is kept in callId, step one is highlighted, and three dots cycle every
 * 500 ms. Each GLOBAL_DATA_CHANGE broadcast is searched for a service-call message whose id equals
 * callId; a match highlights step two, enables the finish button and stops the dots. On failure
 * the error is shown, the result is set to 1 and the screen closes.
 */
package com.syleren.android.client.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.gson.Gson;
import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.ServiceCall;
import com.syleren.android.client.models.SyncDataUtil;
import com.syleren.android.client.models.SyncMsg;
import com.syleren.android.client.util.ApiException;
import com.syleren.android.client.util.DecodedHttpResponse;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.FileUploader;
import com.syleren.android.client.util.JsonUtil;
import com.tendcloud.tenddata.TCAgent;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_call_service)
public class CallServiceActivity extends BaseActivity {

    @ViewById
    ImageView stepOneCircle, stepTwoCircle,dotOne,dotTwo,dotThree;
    @ViewById
    TextView statusTextOne, statusTextTwo;
    @ViewById
    Button finishButton;
    @ViewById
    View callLayout;

    @Bean
    ApiService serviceCallService;
    /**
     * Filled from intent extras in onCreate, except callId, which is set by whichever call path
     * succeeds and later compared with the ids of synced messages.
     */
    String storeId, serviceId, serviceName,seatTypeName,seatNo, callId;

    ServiceCall serviceCall;
    boolean voiceMode = false;
    private boolean offlinePayEnabled;
    String recordFile;

    /**
     * One non-daemon Timer drives the dots; after cancel it can never schedule again, so blinking
     * cannot restart in this instance.
     */
    Timer timer = new Timer(false);

    public void startCall() {
        // The started flag makes repeated calls do nothing, so each instance sends at most one
        // request.
        if(!started) {
            started = true;
            if (!voiceMode)
                makeCall();
            else
                uploadRecording();
        }
    }

    @Receiver(actions = "com.kaidian.android.client.GLOBAL_DATA_CHANGE")
    public void onGlobalDataChange(Context context, Intent intent) {
        try {
            // The "data" extra is parsed as a JSON list of SyncMsg; on a parse failure
            // (IOException) the trace is printed and the broadcast is ignored.
            List<SyncMsg> subcribeMsgs=(List<SyncMsg>) JsonUtil.fromJsonType(intent.getStringExtra("data"),
                    new TypeReference<List<SyncMsg>>(){});
            checkSyncedCall(subcribeMsgs);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void checkSyncedCall(List<SyncMsg> subcribeMsgs) {

        // Only messages that SyncDataUtil.getAllUnSyncedMsgByType returns for the service-call
        // type are checked.
        List<SyncMsg> subcribeCalls = SyncDataUtil.getAllUnSyncedMsgByType(SyncDataUtil.TOSERVCIECALL, subcribeMsgs);
        for (int i = 0; i < subcribeCalls.size(); i++) {
            String strServiceCall = subcribeCalls.get(i).getExt_data();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(strServiceCall);
                // JSONObject.get throws JSONException when "id" is absent, so that message is
                // logged and the loop moves on. The first match ends the scan, and a null callId
                // never matches.
                if(jsonObject.get("id") != null && jsonObject.get("id").equals(callId)) {
                    showAnswered();
                    return;
                }
                Log.d("TAG","callId ="+callId);
            } catch (JSONException e) {
                Log.d("TAG", "strServiceCall   =" + strServiceCall);
                Log.d("TAG", "jsonObject   =" + jsonObject);
                e.printStackTrace();

            }
        }
    }

    boolean started = false;

    /**
     * A TimerTask can be scheduled only once, so a second schedule of this task throws.
     */
    TimerTask blinkTask = new TimerTask() {

        @Override
        public void run() {
            cycleDots();
        }
    };

    void setBlinking(boolean blink) {
        if (blink) {

            try {
                // First tick after 500 ms, then every 500 ms. The exception that schedule throws
                // for an already scheduled task or a cancelled timer is ignored, so a repeated
                // call is harmless.
                timer.schedule(blinkTask, 500, 500);
            } catch (Exception e) {
            }
        } else {

            // cancel is permanent for this Timer.
            timer.cancel();
            timer.purge();
            hideDots();
        }
    }

    public void uploadRecording() {
        sendAudioFile();
    }

    @Background
    void sendAudioFile()
    {
        // The upload URL is built from the "syleren.server" system property or its fallback, plus
        // storeId, the URL-encoded seat type name and the seat number; storeId and seatNo are
        // added without encoding.
        String audioUploadUrl = System.getProperty("syleren.server", "http://server.example/server/api") + "/v1/mobile/audioFileUpload?storeId="+storeId +"&seatTypeId="+Uri.encode(seatTypeName)+"&tableNo="+seatNo;
        try {
            String sres = DecodedHttpResponse.decodeResponse(FileUploader.uploadFile(audioUploadUrl,recordFile));
            Gson gson = new Gson();
            ApiResponse response = gson.fromJson(sres, ApiResponse.class);
            // Any code other than "200" is raised as ApiException, so the same catch handles
            // server refusals and transport failures.
            if(!response.code.equals("200")) {
                throw new ApiException(response.code,response.msg);
            }else {
                showCalling();

                // For a voice call, responseData holds the new call's id as a String.
                callId = (String) response.responseData;
            }
        } catch (Exception e) {
            // Result code 1 tells the caller the call failed before the screen closes.
            new ErrorHandler(this,e,null,true);
            setResult(1);
            finish();
        }
    }

    @Background
    public void makeCall() {
        try {
            // The ServiceCall in the response supplies the id that later sync messages are matched
            // against.
            serviceCall = serviceCallService.callService(storeId, ClientApplication.userId, serviceName, seatNo,this.seatTypeName).responseData;
            callId = serviceCall.getId();
            showCalling();
            // ClientApplication.waitCooldown is called only when the "offlinePay" extra is true,
            // and it runs on this background thread after showCalling has been posted.
            if(offlinePayEnabled)
                ClientApplication.waitCooldown();
        } catch (Exception e) {
            new ErrorHandler(this,e,null,true);
            setResult(1);
            finish();
        }
    }

    @UiThread
    public void showCalling() {
        stepOneCircle.setBackgroundResource(R.drawable.servcie_response_circle_1);
        statusTextOne.setTextColor(getResources().getColor(R.color.app_orange));
        setBlinking(true);
    }

    @UiThread
    void hideDots() {
        dotOne.setVisibility(View.GONE);
        dotTwo.setVisibility(View.GONE);
        dotThree.setVisibility(View.GONE);
    }

    @UiThread
    void cycleDots() {
        if(dotOne.getVisibility() == View.VISIBLE){
            dotTwo.setVisibility(View.VISIBLE);
            dotOne.setVisibility(View.GONE);
            dotThree.setVisibility(View.GONE);
        }else if(dotTwo.getVisibility() == View.VISIBLE){
            dotThree.setVisibility(View.VISIBLE);
            dotTwo.setVisibility(View.GONE);
            dotOne.setVisibility(View.GONE);
        }else if(dotThree.getVisibility() == View.VISIBLE){
            dotOne.setVisibility(View.VISIBLE);
            dotThree.setVisibility(View.GONE);
            dotTwo.setVisibility(View.GONE);
        }

    }

    @UiThread
    public void showAnswered() {
        stepTwoCircle.setBackgroundResource(R.drawable.servcie_response_circle_1);
        statusTextTwo.setTextColor(getResources().getColor(R.color.app_orange));
        stepOneCircle.setBackgroundResource(R.drawable.servcie_response_circle_2);
        statusTextOne.setTextColor(getResources().getColor(R.color.viewfinder_mask));
        // The finish button is enabled only here, once a matching sync message has arrived.
        finishButton.setEnabled(true);
        setBlinking(false);
    }

    @Click(2131493061)
    public void cancelCall() {
        // Stops the dot timer, then closes without setting a result.
        setBlinking(false);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        storeId = getIntent().getStringExtra("storeId");
        serviceId = getIntent().getStringExtra("serviceId");
        serviceName = getIntent().getStringExtra("serviceName");
        seatTypeName = getIntent().getStringExtra("seatTypeName");
        seatNo = getIntent().getStringExtra("seatNo");
        recordFile = getIntent().getStringExtra("recordFile");
        voiceMode = getIntent().getBooleanExtra("voice", false);
        offlinePayEnabled = getIntent().getBooleanExtra("offlinePay",false);
        showSimpleTitleBarWithBack("服务呼叫");
        setContentView(R.layout.activity_call_service);

        // The request is sent as soon as the screen is created.
        startCall();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further ticks from posting dot updates after the screen is
        // gone.
        timer.cancel();
        timer.purge();
        super.onDestroy();
    }
}
