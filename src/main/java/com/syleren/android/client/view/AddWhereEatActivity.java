/*
 * Lets the user publish a new eating plan or edit an existing one; the "tag" extra picks the mode
 * and also titles the screen and labels the release button. On creation the form is filled with
 * defaults or, when a "whereEatBean" extra is present, with that entry's values, and then areas,
 * price levels and store classes are fetched off the UI thread. Each form row opens a picker
 * activity or dialog, and onActivityResult writes the result back into both the visible text and a
 * matching id field. submit checks those texts and ids, copies them into the shared request and
 * hands it to publishRequest, which sends an add or update call and closes the screen.
 */
package com.syleren.android.client.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.models.AddWhereEatBean;
import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.AreaBean;
import com.syleren.android.client.models.RusinessAreaBean;
import com.syleren.android.client.models.StoreClasses;
import com.syleren.android.client.models.WhereEatLevelBean;
import com.syleren.android.client.models.WhereEatNPBean;
import com.syleren.android.client.util.BackgroundTaskRunner;
import com.syleren.android.client.util.DateSelectDialog;
import com.syleren.android.client.util.DateSetListener;
import com.syleren.android.client.util.DateUtils;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.TaskCallback;
import com.syleren.android.client.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity
public class AddWhereEatActivity extends BaseActivity implements View.OnClickListener {
    private View budgetView;
    private View dateView;
    private View timeView;
    private View numPopView;
    private View markView;
    private View areaView;
    private View businessView;
    private View mainClassView;
    private View subClassView;
    @Bean
    ApiService api;
    private TextView dateText;
    private TextView timeText;
    private TextView markText;
    private TextView businessText;
    private TextView areaText;
    private TextView budgetText;
    private TextView mainClassText;
    private TextView subClassText;
    private TextView numPopText;
    private Button releaseButton;
    /**
     * The area, price level and business area lists are fetched in the background and then passed
     * as Parcelable extras to the picker screens, so their rows do nothing or show a notice until
     * these are set.
     */
    private AreaBean areaBean;
    private WhereEatLevelBean levelBean;
    private RusinessAreaBean businessAreaBean;
    /**
     * The area and business area ids come from picker results or from the edited entry, and submit
     * copies them into the request.
     */
    private String businessAreaId;
    private String areaId;
    private StoreClasses storeClasses;
    /**
     * Position of the chosen main class in the store class list; it stays 0 until
     * resolveMainClassIndex or the main class picker sets it, and it becomes -1 when the picker
     * returns no position.
     */
    private int mainClassIndex;
    private String eatPriceId;
    private String mainClassId;
    private String subClassId;
    /**
     * Created in onCreate before initViews, so the id and user id that edit mode writes into it
     * are still there when submit sends it.
     */
    AddWhereEatBean request;
    ApiResponse response;
    private WhereEatNPBean.ResponseDataEntity whereEatEntity;
    /**
     * Held as the picker's string and parsed only in submit.
     */
    private String peopleCount;
    /**
     * Holds the "tag" extra, and publishRequest compares it against the two mode strings to choose
     * between add and update.
     */
    String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView and initViews because both the title and the release button
        // text use it.
        mode = getIntent().getStringExtra("tag");
        showSimpleTitleBarWithBack(mode + "吃什么");
        setContentView(R.layout.activity_add_where_eat);
        whereEatEntity = getIntent().getParcelableExtra("whereEatBean");
        // Must exist before initViews, which fills edit-mode fields into it.
        request = new AddWhereEatBean();
        initViews();
        // Runs after initViews so the entry and the form are ready when resolveMainClassIndex
        // runs.
        loadData();
    }

    /**
     * Runs on a background thread through AndroidAnnotations, and the three calls are made one
     * after another. If any of them throws, the rest are skipped and the error handler gets the
     * exception's cause.
     */
    @Background
    void loadData() {
        try {
            areaBean = api.getArea(ClientApplication.locationInfo.cityId);
            levelBean = api.getWhereEatLevels();
            storeClasses = api.getStoreClasses();
            // Called last so that storeClasses is already loaded; the method itself posts to the
            // UI thread.
            resolveMainClassIndex();
        } catch (Exception e) {
            new ErrorHandler(this, (Exception) e.getCause());
        }

    }

    /**
     * Shows a 24-hour time picker that starts at the time currently shown, and on confirm writes
     * the chosen time into both the given view and timeBuilder.
     */
    private void showTimePicker(final TextView view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = View.inflate(this, R.layout.select_time, null);
        final TimePicker picker = (TimePicker) v.findViewById(R.id.time_picker);
        builder.setView(v);
        Calendar calendar = Calendar.getInstance();
        picker.setIs24HourView(true);
        // Expects the "H:mm" text set by initViews or by an earlier pick, with the hour before the
        // colon and the minutes after it.
        String selectTime = timeText.getText().toString();
        String[] timeStrs = selectTime.split("[:]");
        picker.setCurrentHour(Integer.parseInt(timeStrs[0]));
        picker.setCurrentMinute(Integer.parseInt(timeStrs[1]));
        builder.setTitle("请选择到店时间");
        builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Empties the shared buffer so it holds only the new time, since submit reads it
                // back.
                timeBuilder.delete(0, timeBuilder.length());
                // Pads single-digit minutes only: hour 9 with minute 5 gives "9:05", and minute 30
                // gives "9:30". The hour is never padded.
                if (picker.getCurrentMinute() < 10) {
                    timeBuilder.append(picker.getCurrentHour()).append(":").append("0").append(picker.getCurrentMinute());
                } else {
                    timeBuilder.append(picker.getCurrentHour()).append(":").append(picker.getCurrentMinute());
                }
                // The text and timeBuilder end up equal, which keeps the visible time and the
                // submitted time in step.
                view.setText(timeBuilder);
                dialog.cancel();
            }
        });

        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The selected arrival time as "H:mm" text; it is seeded by initViews, replaced by the time
     * picker and parsed twice in submit.
     */
    StringBuffer timeBuilder = new StringBuffer();


    /**
     * Checks each form field, rejecting the first failure with a toast, and only then fills the
     * request and publishes it. Checks run in order: required rows, main class, sub class, people
     * count, date and time text, and finally a time not in the past.
     */
    private void submit(View view) {
        // The placeholder prompt still showing means the row was never picked.
        if (budgetText.getText().toString().equals("请选择") ||
                dateText.getText().toString().equals("请选择") ||
                timeText.getText().toString().equals("请选择") ||
                numPopText.getText().toString().equals("请选择")) {
            ToastUtil.show(this, "请填写完整信息");
        } else if (mainClassText.getText().toString().equals("请选择")) {
            ToastUtil.show(this, "请填写完整信息");
        } else if (storeClasses != null && mainClassIndex >= 0 && storeClasses.getResponseData().get(mainClassIndex).getSubClasses().size() != 0 && subClassText.getText().toString().equals("请选择")) {
            ToastUtil.show(this, "请填写完整信息");
        } else if (Integer.parseInt(peopleCount) <= 0) {
            ToastUtil.show(this, "请输入正确的人数");
        } else if (dateText.getText().toString().equals("请输入日期") || timeText.getText().toString().equals("请输入时间")) {
            ToastUtil.show(this, "请输入日期以及时间");
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = null;
            try {
                // Joins the date field and timeBuilder into one timestamp, for example a date like
                // "…-3-7" and "9:05" become "…-3-7 9:05:00". Single-digit months and days still
                // parse. A time earlier than now stops submission, while a parse failure is only
                // logged and submission goes on.
                date1 = simpleDateFormat.parse(date + " " + timeBuilder + ":00");
                long time = date1.getTime();
                long time2 = new Date().getTime();
                if (time < time2) {
                    ToastUtil.show(this, "选中日期小于当前时间");
                    return;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The remark is sent only when the user entered text and not the placeholder prompt.
            if (!TextUtils.isEmpty(markText.getText().toString()) && !markText.getText().equals("请输入备注信息")) {
                request.setRemark(markText.getText().toString());
            }
            // The date is sent as shown, so it keeps the format it was written in: zero-padded
            // from initViews, or unpadded from the date picker.
            request.setPlanDate(dateText.getText().toString());

            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            Date date = null;
            try {
                // Parsing "HH:mm" alone puts the time on the epoch day in the default time zone.
                // For example, "12:30" in UTC gives 45,000,000 ms, and that number is sent as plan
                // time.
                date = format.parse(timeBuilder + "");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            request.setPlanTime(date.getTime() + "");
            request.setNumber_of_people(peopleCount);
            // The city comes from the global location info rather than from the form.
            request.setCity_id(ClientApplication.locationInfo.cityId + "");
            request.setArea_id(areaId);
            request.setBusiness_area_id(businessAreaId);
            // Optional ids are set only when present, so a null id leaves whatever value the
            // request already holds.
            if (eatPriceId != null) {
                request.setEat_price_id(eatPriceId);
            }
            if (mainClassId != null) {
                request.setStore_main_class_id(mainClassId);
            }
            if (subClassId != null) {
                request.setStore_sub_class_id(subClassId);
            }
            publishRequest(view);
        }

    }

    /**
     * The chosen date as text; it is set by initViews in "yyyy-MM-dd" form or by the date picker
     * in unpadded form, and submit reads it.
     */
    String date;

    /**
     * Opens the date dialog preset to the date shown in dateText, and on selection updates both
     * the given view and the date field.
     */
    private void showDatePicker(final TextView view) {
        String selectTime = dateText.getText().toString();
        // Expects year, month and day separated by dashes, and the month is lowered by 1 because
        // the picker counts months from zero.
        String[] timeStrs = selectTime.split("[-]");
        DateSelectDialog dialog = new DateSelectDialog(this,
                0,
                new DateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view1, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so 2 becomes "3", and nothing is zero-padded.
                        date = String.format("%d-%d-%d", year, (monthOfYear + 1), dayOfMonth);
                        view.setText(date);
                    }
                },
                Integer.parseInt(timeStrs[0]),
                Integer.parseInt(timeStrs[1]) - 1,
                Integer.parseInt(timeStrs[2]), true);
        dialog.show();
    }

    /**
     * Sends the request on a background runner tied to the clicked view; the call made depends on
     * mode.
     */
    void publishRequest(final View view) {
        if (request != null) {
            new BackgroundTaskRunner(this, view, new TaskCallback() {
                @Override
                public Object doInBackground(Context context) {
                    // A mode other than the two known strings makes no call and returns the
                    // response field unchanged.
                    if (mode.equals("发布")) {
                        response = api.addWhereEat(request);
                    } else if (mode.equals("修改")) {
                        response = api.updateWhereEat(request);
                    }
                    return response;
                }

                @Override
                public void onSuccess(Context context, Object data) {
                    // After a successful call, announces the change as an ordered broadcast with
                    // action "ADD_WHERE_EAT" and then closes the screen.
                    Intent intent = new Intent("ADD_WHERE_EAT");
                    sendOrderedBroadcast(intent, null);

                    finish();

                }

                @Override
                public void onError(Context context, Exception e) {
                    // Like loadData, this passes the exception's cause rather than the exception
                    // itself to the error handler.
                    new ErrorHandler((Activity) context, (Exception) e.getCause());
                }
            }).start();
        }
    }

    /**
     * Fetches the business areas of the given area on a background thread into businessAreaBean,
     * which the business row hands to its picker. A null id does nothing.
     */
    @Background
    void loadBusinessAreas(String id) {
        if (id != null) {
            try {
                businessAreaBean = api.getBusinessArea(id);
            } catch (Exception e) {
                new ErrorHandler(this, (Exception) e.getCause());
            }

        }
    }

    // Picks the main class that contains the sub class of the entry being edited
    @UiThread
    void resolveMainClassIndex() {
        // Does something only in edit mode, once store classes are loaded and the entry has a sub
        // class id. Ids are compared as strings; if several main classes hold the id, the last one
        // found wins, and with no match the index keeps its previous value.
        if (whereEatEntity != null) {
            if (storeClasses != null) {
                if (whereEatEntity.gettEatIntention().getStore_sub_class_id() != null) {
                    for (int i = 0; i < storeClasses.getResponseData().size(); i++) {
                        for (int j = 0; j < storeClasses.getResponseData().get(i).getSubClasses().size(); j++) {
                            if (whereEatEntity.gettEatIntention().getStore_sub_class_id().equals(storeClasses.getResponseData().get(i).getSubClasses().get(j).getId() + "")) {
                                mainClassIndex = i;
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the views and registers this activity as click listener for every row, then fills the
     * defaults and, in edit mode, the entry's values, ids and request identity.
     */
    private void initViews() {
        budgetText = (TextView) findViewById(R.id.et_budget);
        numPopText = (TextView) findViewById(R.id.et_num_pop);
        dateText = (TextView) findViewById(R.id.et_date);
        timeText = (TextView) findViewById(R.id.et_time);
        subClassText = (TextView) findViewById(R.id.text_sub_class);
        markText = (TextView) findViewById(R.id.et_mark);
        mainClassText = (TextView) findViewById(R.id.text_main_class);
        businessText = (TextView) findViewById(R.id.text_business);
        areaText = (TextView) findViewById(R.id.text_address);

        budgetView = findViewById(R.id.view_et_budget);
        budgetView.setOnClickListener(this);
        subClassView = findViewById(R.id.view_sub_class);
        subClassView.setOnClickListener(this);
        mainClassView = findViewById(R.id.view_main_class);
        mainClassView.setOnClickListener(this);
        areaView = findViewById(R.id.view_area);
        areaView.setOnClickListener(this);
        businessView = findViewById(R.id.view_business);
        businessView.setOnClickListener(this);
        dateView = findViewById(R.id.view_et_date);
        dateView.setOnClickListener(this);
        timeView = findViewById(R.id.view_et_time);
        timeView.setOnClickListener(this);
        numPopView = findViewById(R.id.view_et_num_pop);
        numPopView.setOnClickListener(this);
        markView = findViewById(R.id.view_et_mark);
        markView.setOnClickListener(this);
        releaseButton = (Button) findViewById(R.id.button_release);
        // Shows the mode string on the button, so the same button reads as publish or edit.
        releaseButton.setText(mode);
        releaseButton.setOnClickListener(this);


        // The default date is today, and the date field is set to match so that submit can parse
        // it even if the picker is never opened.
        dateText.setText(DateUtils.formatDate(new Date().getTime(), "yyyy-MM-dd"));
        date = dateText.getText().toString();
        Date date = new Date();
        // The default time is the next whole hour; for example, at 14:37 it shows "15:00".
        timeText.setText(date.getHours() + 1 + ":00");
        // Seeds the shared buffer with the default time, which edit mode replaces further down.
        timeBuilder.append(timeText.getText().toString());
        // Edit mode: copies the entry's values into the form, its ids into the fields, and its id
        // and user id into the request.
        if (whereEatEntity != null) {
            peopleCount = whereEatEntity.gettEatIntention().getNumber_of_people() + "";
            request.setId(whereEatEntity.gettEatIntention().getId());
            request.setUser_id(whereEatEntity.gettEatIntention().getUser_id());
            numPopText.setText(whereEatEntity.gettEatIntention().getNumber_of_people() + "");
            markText.setText(whereEatEntity.gettEatIntention().getRemark());
            String dateStr = DateUtils.formatDate(whereEatEntity.gettEatIntention().getPlanDate().longValue(), "yyyy-MM-dd");
            dateText.setText(dateStr);
            String timeStr = DateUtils.formatDate(whereEatEntity.gettEatIntention().getPlanTime().intValue(), "HH:mm");
            timeText.setText(timeStr);

            if (whereEatEntity.getAreaName() != null) {
                areaText.setText(whereEatEntity.getAreaName());
            }
            if (whereEatEntity.getBusinessAreaName() != null) {
                businessText.setText(whereEatEntity.getBusinessAreaName());
            }
            if (whereEatEntity.gettEatIntention().getArea_id() != null) {
                // Starts loading the area's business areas so that the business row can open its
                // picker without reselecting the area.
                loadBusinessAreas(whereEatEntity.gettEatIntention().getArea_id() + "");
                request.setArea_id(whereEatEntity.gettEatIntention().getArea_id() + "");
                areaId = whereEatEntity.gettEatIntention().getArea_id() + "";
            }
            if (whereEatEntity.gettEatIntention().getBusiness_area_id() != null) {
                request.setBusiness_area_id(whereEatEntity.gettEatIntention().getBusiness_area_id() + "");
                businessAreaId = whereEatEntity.gettEatIntention().getBusiness_area_id() + "";
            }

            if (whereEatEntity.getMainClassName() != null) {
                mainClassText.setText(whereEatEntity.getMainClassName());
            }
            if (whereEatEntity.getSubClassName() != null) {
                subClassText.setText(whereEatEntity.getSubClassName());
            }
            if (whereEatEntity.gettEatIntention().getStore_main_class_id() != null) {
                mainClassId = whereEatEntity.gettEatIntention().getStore_main_class_id();
            }
            if (whereEatEntity.gettEatIntention().getStore_sub_class_id() != null) {
                subClassId = whereEatEntity.gettEatIntention().getStore_sub_class_id();
            }
            if (whereEatEntity.getEatPriceName() != null && whereEatEntity.getEatPriceDetail() != null) {
                // The budget row shows the level name followed by its detail, the same join used
                // for picker results.
                budgetText.setText(whereEatEntity.getEatPriceName() + whereEatEntity.getEatPriceDetail());
            }
            if (whereEatEntity.gettEatIntention().getEat_price_id() != null) {
                eatPriceId = whereEatEntity.gettEatIntention().getEat_price_id() + "";
            }
            if (whereEatEntity.gettEatIntention().getPlanDate() != null) {
                // Overrides the default date field with the entry's plan date in the same
                // "yyyy-MM-dd" form shown in dateText.
                this.date = DateUtils.formatDate(whereEatEntity.gettEatIntention().getPlanDate().longValue(), "yyyy-MM-dd");
            }
            if (whereEatEntity.gettEatIntention().getPlanTime() != null) {
                // replace the default time instead of appending to it
                timeBuilder.delete(0, timeBuilder.length());
                timeBuilder.append(DateUtils.formatDate(Long.parseLong(whereEatEntity.gettEatIntention().getPlanTime() + ""), "HH:mm"));
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the rows: 0 remark, 1 area, 2 business area, 3 budget level, 4 main
        // class, 5 sub class, 6 people count. Each case ignores a null result intent.
        switch (requestCode) {
            case 0:
                if (requestCode == 0 && data != null) {
                    if (!TextUtils.isEmpty(data.getStringExtra("remarks"))) {
                        markText.setText(data.getStringExtra("remarks"));
                    }
                }
                break;
            // A new area resets the business area text and id, because business areas belong to
            // one area, and then loads the new area's list.
            case 1:
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getStringExtra("area"))) {
                        areaText.setText(data.getStringExtra("area"));
                        businessText.setText("请选择");
                        businessAreaId = null;
                        areaId = data.getStringExtra("area_id");
                        loadBusinessAreas(areaId);
                    }
                }
                break;
            case 2:
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getStringExtra("business_area"))) {
                        businessText.setText(data.getStringExtra("business_area"));
                        businessAreaId = data.getStringExtra("business_id");
                    }
                }
                break;
            case 3:
                if (data != null) {
                    // The budget text and the level id are each updated only when the picker
                    // returned them.
                    if (data.getStringExtra("level_name") != null && data.getStringExtra("level_detail") != null) {
                        budgetText.setText(data.getStringExtra("level_name") + data.getStringExtra("level_detail"));
                    }
                    if (data.getStringExtra("level_id") != null) {
                        eatPriceId = data.getStringExtra("level_id");
                    }
                }
                break;
            // A new main class clears the sub class, since sub classes belong to it. A missing
            // "position" extra sets the index to -1, which keeps the sub class row from opening.
            case 4:
                if (data != null) {
                    mainClassText.setText(data.getStringExtra("store_class_name"));
                    mainClassId = data.getStringExtra("store_class_id");
                    mainClassIndex = data.getIntExtra("position", -1);
                    subClassText.setText("请选择");
                    subClassId = null;
                }
                break;

            case 5:
                if (data != null) {
                    subClassText.setText(data.getStringExtra("store_sub_name"));
                    subClassId = data.getStringExtra("store_sub_id");
                }
                break;
            // The same string fills both the visible count and peopleCount, which submit parses.
            case 6:
                if (data != null) {
                    numPopText.setText(data.getStringExtra("pop_num"));
                    peopleCount = data.getStringExtra("pop_num");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes the area list as loaded so far to the area picker, and the result comes back
            // with request code 1.
            case R.id.view_area:
                Intent areaIntent = new Intent(AddWhereEatActivity.this, LocationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("areaBean", areaBean);
                areaIntent.putExtras(bundle);
                startActivityForResult(areaIntent, 1);
                break;
            case R.id.view_business:
                // Business areas can be picked only after an area; with an empty or unloaded list
                // a notice is shown instead.
                if (areaText.getText().toString().equals("请选择")) {
                    ToastUtil.show(this, "请先选择区域");
                } else {
                    if (businessAreaBean != null && businessAreaBean.getResponseData().size() > 0) {
                        Intent intent = new Intent(AddWhereEatActivity.this, RusineaaAreaActivity.class);
                        Bundle rusineaaAreaBundle = new Bundle();
                        rusineaaAreaBundle.putParcelable("rusinessAreaBean", businessAreaBean);
                        intent.putExtras(rusineaaAreaBundle);
                        startActivityForResult(intent, 2);
                    } else {
                        ToastUtil.show(this, "暂无商圈");
                    }

                }

                break;
            case R.id.view_main_class:
                // Does nothing until loadData has fetched the store classes.
                if (storeClasses != null) {
                    Intent intent = new Intent(AddWhereEatActivity.this, StoreMainClassSelectActivity.class);
                    Bundle rusineaaAreaBundle = new Bundle();
                    rusineaaAreaBundle.putParcelable("storeClassesBean", storeClasses);
                    intent.putExtras(rusineaaAreaBundle);
                    startActivityForResult(intent, 4);
                }
                break;
            case R.id.view_sub_class:
                // Requires a main class. When one is chosen, only its own sub class entry is
                // passed to the picker, and a main class with no sub classes gets a notice
                // instead.
                if (mainClassText.getText().toString().equals("请选择")) {
                    ToastUtil.show(this, "请先选择主分类");
                } else {
                    if (mainClassIndex != -1) {
                        if (storeClasses.getResponseData().get(mainClassIndex) == null || storeClasses.getResponseData().get(mainClassIndex).getSubClasses().size() == 0) {
                            ToastUtil.show(this, "暂无次分类");
                        } else {
                            Intent intent = new Intent(AddWhereEatActivity.this, StoreSubClassSelectActivity.class);
                            Bundle rusineaaAreaBundle = new Bundle();
                            rusineaaAreaBundle.putParcelable("storeSubBean", (Parcelable) storeClasses.getResponseData().get(mainClassIndex));
                            intent.putExtras(rusineaaAreaBundle);
                            startActivityForResult(intent, 5);
                        }

                    }
                }

                break;
            case R.id.view_et_budget:
                // Does nothing until the price levels have been loaded.
                if (levelBean != null) {
                    Intent intent = new Intent(AddWhereEatActivity.this, LevelSelectActivity.class);
                    Bundle bundlex = new Bundle();
                    bundlex.putParcelable("whereEatLevelBean", levelBean);
                    intent.putExtras(bundlex);
                    startActivityForResult(intent, 3);
                }
                break;
            case R.id.view_et_date:
                showDatePicker(dateText);
                break;
            case R.id.view_et_time:
                showTimePicker(timeText);
                break;
            case R.id.view_et_num_pop:
                Intent intent = new Intent(this, PopNumSelectActivity.class);
                startActivityForResult(intent, 6);
                break;
            case R.id.view_et_mark:
                Intent remarkIntent = new Intent(AddWhereEatActivity.this, RemarkActivity_.class);
                startActivityForResult(remarkIntent, 0);
                break;
            // The release button starts validation and then publishing through submit.
            case R.id.button_release:
                submit(v);
                break;
        }
    }

    private List<String> mainIds = new ArrayList<>();
    private List<String> selectedLabels = new ArrayList<>();
}
