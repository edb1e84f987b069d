/*
 * Shows a bottom popup that slides in with one tile per service from serviceResponse and a
 * hold-to-record button, and slides out before it truly closes. Its package-private fields are
 * state shared with helper classes. RecordTouchListener starts and stops the recorder through
 * recordState, cancelled and touchStartY. AmplitudeUpdater, on its own thread, writes
 * recordSeconds and amplitude and posts to amplitudeHandler, which calls updateAmplitudeIcon.
 * ServiceClickListener starts a text service call. dismiss only starts the slide-out, and
 * DismissAnimationListener calls dismissPopup when it ends.
 */
package com.syleren.android.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.models.KDResponse;
import com.syleren.android.client.models.ServiceItem;
import com.syleren.android.client.view.MainActivity_;
import com.syleren.android.client.view.fragment.WaiterFragment;

import java.io.File;

public class VoiceRecordPopup extends PopupWindow {

    private View contentView;
    private LayoutInflater inflater;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ClientApplication.getAppContext());
    private LinearLayout galleryLayout;
    private Button recordButton;
    MainActivity_ activity;
    /**
     * May be null, in which case no service tiles are added.
     */
    KDResponse<ServiceItem> serviceResponse;
    int recordState = 0;                 //表示当前录音状态，1:正在录音，0:未录音
    float recordSeconds = 0;    //表示当前录音时长(秒数)
    double amplitude = 0;       //表示当前采样的录音音量值
    PopupWindow recordDialog;   //用于显示录音界面
    private ImageView dialogImage;  //录音界面上的图片区域
    private TextView dialogText;    //录音界面的文字区域
    private int screenWidth;
    /**
     * Set by startRecording on each press and interrupted by the release handler.
     */
    Thread recordThread;
    /**
     * True while the finger is dragged down past the cancel threshold; the sampler skips samples
     * while it is set, and each release resets it.
     */
    boolean cancelled = false;
    float touchStartY;
    /**
     * Created on each press, then released and nulled on release, so it is null between takes.
     */
    AudioRecorder recorder = null;
    /**
     * Becomes true after the first successful start and stays true for the rest of the popup's
     * life.
     */
    boolean recorderPrepared = false;
    /**
     * Fragment that anchors the recording dialog, supplies storeInfo, and saves location prefs
     * before a call screen opens.
     */
    WaiterFragment serviceDetail;

    public VoiceRecordPopup(Activity context, KDResponse<ServiceItem> serviceResponse, WaiterFragment serviceDetail) {
        super(context);
        // The cast throws ClassCastException unless the activity is a MainActivity_.
        this.activity = (MainActivity_)context;
        this.serviceResponse = serviceResponse;
        this.serviceDetail = serviceDetail;
        // The same absolute mp3 path the recorder writes and deleteRecordFile removes; it is sent
        // as recordFile after a voice take.
        recordFilePath = buildRecordPath();

        // 获取屏幕宽度
        WindowManager wm = activity.getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();

        LayoutInflater mInflater  = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = mInflater.inflate(R.layout.store_service_popwindow, null);

        this.setContentView(contentView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);

        // The content starts one own height below its place and slides up over 200 ms.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f ,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(200);
        contentView.clearAnimation();
        contentView.startAnimation(animation);

        // The leading zeros make this an octal literal equal to 0, a fully transparent color.
        this.setBackgroundDrawable(new ColorDrawable(000000000));

        inflater = LayoutInflater.from(activity);

        setUp();

        populateServices();
    }

    /**
     * Binds the record button even when serviceResponse is null. Each service gets a tile whose
     * width splits the screen: on a 1080 px screen one tile is 1080, two are 540 each, and three
     * or more are 360 each.
     */
    private void populateServices() {
        galleryLayout = (LinearLayout) contentView.findViewById(R.id.id_gallery);
        recordButton = (Button) contentView.findViewById(R.id.mBtnStartRecord);

        bindRecordButton();

        if( this.serviceResponse  != null ) {

            for (int i = 0; i < this.serviceResponse.responseData.size(); i++) {
                View view = inflater.inflate(R.layout.service_recyclerview_item, galleryLayout, false);
                TextView tv = (TextView) view.findViewById(R.id.service_name);
                tv.setText(this.serviceResponse.responseData.get(i).serviceName);

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.findViewById(R.id.service_pop_realtivelayout).getLayoutParams();
                if (this.serviceResponse.responseData.size() == 2 || this.serviceResponse.responseData.size() == 1) {
                    lp.width = screenWidth / this.serviceResponse.responseData.size();
                } else {
                    lp.width = screenWidth / 3;
                }
                lp.height = LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(lp);

                Button ib = (Button) view.findViewById(R.id.ib);

                ServiceClickListener clickListener = new ServiceClickListener(this, i );
                ib.setOnClickListener(clickListener);

                galleryLayout.addView(view);

            }

        }

    }

    private void bindRecordButton() {
        recordButton.setOnTouchListener(new RecordTouchListener(this));
    }

    String recordFilePath;

    private String buildRecordPath() {
        return new File(Environment.getExternalStorageDirectory(),
                "syleren/voiceRecord/record0033.mp3").getAbsolutePath();
    }

    /**
     * Performs the real PopupWindow dismissal and skips the slide-out; the animation listener
     * calls it.
     */
    public void dismissPopup()
    {
        super.dismiss();
    }

    /**
     * Every dismiss call only starts a 200 ms slide down by one content height; the window stays
     * showing until the animation end calls dismissPopup.
     */
    @Override
    public void dismiss() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f ,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(200);
        animation.setAnimationListener(new DismissAnimationListener(this));
        contentView.clearAnimation();
        contentView.startAnimation( animation );
    }


    /* 音量动画的切换，amplitude为录音的音量值 */
    void updateAmplitudeIcon(){
        // Bands are five units wide from 15 to 75: an amplitude of 42 selects frame 07, a value
        // below 15 frame 01, and a value above 75 frame 14. It touches views, so it runs from
        // amplitudeHandler.
        if (amplitude < 15) {
            dialogImage.setImageResource(R.drawable.record_animate_01);
        } else if (amplitude > 15 && amplitude < 20) {
            dialogImage.setImageResource(R.drawable.record_animate_02);
        } else if (amplitude > 20 && amplitude < 25) {
            dialogImage.setImageResource(R.drawable.record_animate_03);
        } else if (amplitude > 25 && amplitude < 30) {
            dialogImage.setImageResource(R.drawable.record_animate_04);
        } else if (amplitude > 30 && amplitude < 35) {
            dialogImage.setImageResource(R.drawable.record_animate_05);
        } else if (amplitude > 35 && amplitude < 40) {
            dialogImage.setImageResource(R.drawable.record_animate_06);
        } else if (amplitude > 40 && amplitude < 45) {
            dialogImage.setImageResource(R.drawable.record_animate_07);
        } else if (amplitude > 45 && amplitude < 50) {
            dialogImage.setImageResource(R.drawable.record_animate_08);
        } else if (amplitude > 50 && amplitude < 55) {
            dialogImage.setImageResource(R.drawable.record_animate_09);
        } else if (amplitude > 55 && amplitude < 60) {
            dialogImage.setImageResource(R.drawable.record_animate_10);
        } else if (amplitude > 60 && amplitude < 65) {
            dialogImage.setImageResource(R.drawable.record_animate_11);
        } else if (amplitude > 65 && amplitude < 70) {
            dialogImage.setImageResource(R.drawable.record_animate_12);
        } else if (amplitude > 70 && amplitude < 75) {
            dialogImage.setImageResource(R.drawable.record_animate_13);
        } else if (amplitude > 75) {
            dialogImage.setImageResource(R.drawable.record_animate_14);
        }
    }

    //显示录音界面
    //state为1时表示滑动手指后再显示的界面（提示：松开手指可取消录音）
    void showRecordDialog( int state ){
        // A view is inflated on every call, but only the first becomes the dialog and binds
        // dialogImage and dialogText; later calls just update those views and show the dialog
        // again.
        View view = View.inflate(activity, R.layout.record_dialog, null);
        // 对话框
        if (recordDialog == null) {
            recordDialog = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            recordDialog.setFocusable(true);
            recordDialog.setOutsideTouchable(true);
            recordDialog.setBackgroundDrawable(new BitmapDrawable());
            dialogImage = (ImageView) view.findViewById(R.id.record_dialog_img);
            dialogText = (TextView) view.findViewById(R.id.record_dialog_txt);
            dialogText.setTextSize(14);
        }

        // State 1 is the drag-to-cancel prompt; any other value resets to the recording prompt
        // with amplitude frame 01.
        switch (state) {
            case 1:     //取消录音时显示
                dialogImage.setImageResource(R.drawable.record_cancel);
                dialogText.setText("松开手指可取消录音");
                break;
            default:    //长按录音时显示的界面
                dialogImage.setImageResource(R.drawable.record_animate_01);
                dialogText.setText("向下滑动可取消录音");
                break;
        }

        int[] location = new int[2];

        serviceDetail.getView().getLocationOnScreen(location);
        recordDialog.showAtLocation(serviceDetail.getView(), Gravity.CENTER_HORIZONTAL, 0, -150);
    }

    void setUp (){
    }

    /**
     * Removes the mp3 left by an earlier take before a new one starts, so that take's file does
     * not remain.
     */
    void deleteRecordFile (){
        File amrFile = new File(Environment.getExternalStorageDirectory(),
                "syleren/voiceRecord/record0033.mp3");
        if( amrFile.exists() ){
            amrFile.delete();
        }
    }

    /**
     * Starts a new sampler thread on each press; it exits once recordState leaves 1, so
     * recordState must be set to 1 first, as the touch listener does.
     */
    void startRecording (){

        recordThread = new Thread(amplitudeTask);
        recordThread.start();


    }

    /**
     * Instance initializers run after super(context) and before the constructor body, so both
     * objects exist before any touch; the handler binds to the constructing thread's Looper.
     */
    private Runnable amplitudeTask = new AmplitudeUpdater(this);
    public Handler amplitudeHandler = new AmplitudeHandler(this);
}
