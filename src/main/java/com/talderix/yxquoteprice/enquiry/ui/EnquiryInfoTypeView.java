/*
 * Inflates an enquiry contact form and fills it in. It shows the saved city or a default one, and
 * prefills the name and phone from the signed-in user. Phone text is reformatted as the user
 * types, and touches on either field are reported as statistics events. The clear icons empty
 * their field. Taps on the city row and the personal statement are passed to the
 * OnGetInfoListener. The host reads the trimmed values through the getters, can set the city name
 * after a switch, and can show the phone alert icon.
 */
package com.talderix.yxquoteprice.enquiry.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.PhoneNumberFormatter;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.util.StringUtils;

/**
 * 获取询价人信息
 */
public class EnquiryInfoTypeView extends LinearLayout {

    /**
     * These constants are read from the application context when the class loads, so that context
     * must be available before the first EnquiryInfoTypeView is created.
     */
    public static final int RED_COLOR = YXQuotePriceApp.getAppContext().getResources().getColor(R.color.color_font_red);
    private static final String DEFAULT_CITY = YXQuotePriceApp.getAppContext().getString(R.string.default_city);
    private static final String INVALID_NAME_HINT = YXQuotePriceApp.getAppContext().getString(R.string.please_type_valid_name);
    private static final String INVALID_PHONE_HINT = YXQuotePriceApp.getAppContext().getString(R.string.err_not_tel);

    private EditText nameEditText;
    private EditText phoneEditText;
    private TextView cityNameText;
    private RelativeLayout citySwitchLayout;
    private ImageView nameRemoveIcon;
    private ImageView phoneRemoveIcon;
    private ImageView nameAlertIcon;
    private ImageView phoneAlertIcon;
    private TextView personalStatementText;
    private Context context;

    /**
     * Must be set through setOnGetInfoListener before the user taps the city row or personal
     * statement, because those handlers call it without a null check.
     */
    private OnGetInfoListener listener;

    public EnquiryInfoTypeView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_type_enquiry_info,
            this, true);
        initViews();
    }

    public EnquiryInfoTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_type_enquiry_info,
            this, true);
        initViews();
    }

    /**
     * Depends on layout_type_enquiry_info already being inflated into this view; both constructors
     * inflate it first and then call this method.
     */
    public void initViews() {
        nameRemoveIcon = (ImageView) findViewById(R.id.iv_name_remove);
        phoneRemoveIcon = (ImageView) findViewById(R.id.iv_phone_remove);
        nameAlertIcon = (ImageView) findViewById(R.id.iv_icon_name_alert);
        phoneAlertIcon = (ImageView) findViewById(R.id.iv_icon_phone_alert);

        cityNameText = (TextView) findViewById(R.id.tv_city_name);
        citySwitchLayout = (RelativeLayout) findViewById(R.id.rl_switch_city);
        personalStatementText = (TextView) findViewById(R.id.tv_personal_statement);
        personalStatementText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                listener.onPersonalStatement();
            }
        });
        citySwitchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                listener.onSwitchCity();
            }
        });

        // An empty saved city name falls back to DEFAULT_CITY, so the city label never starts
        // blank.
        if (!StringUtils.isEmpty(CityRepository.getInstance().getMyCity().getCityName())) {
            cityNameText.setText(CityRepository.getInstance().getMyCity().getCityName());
        }else{
            cityNameText.setText(DEFAULT_CITY);
        }

        nameEditText = (EditText) findViewById(R.id.et_name);
        phoneEditText = (EditText) findViewById(R.id.et_phone);

        nameEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                HookUtil.hookOnTouch("onTouch", v, event);
                // Only ACTION_DOWN sends a statistics event. Returning false leaves the touch
                // unconsumed, so the EditText still takes focus and places the cursor as usual.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d("etclick", "multi name");
                        StatisticsUtils.onEvent(context, "askprice_change_name_click");
                        break;
                }
                return false;
            }
        });

        phoneEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                HookUtil.hookOnTouch("onTouch", v, event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d("etclick", "multi phone");
                        StatisticsUtils.onEvent(context, "askprice_change_phone_click");
                        break;
                }
                return false;
            }
        });

        //监听电话号码输入状态, 对其格式化
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted; it is 0 for a pure deletion.
                // The formatter receives it together with the field so it can rewrite the text in
                // place.
                PhoneNumberFormatter.formatText(s, count, phoneEditText);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        User user = UserManager.getInstance().getUser();

        //使用用户信息中的姓名和手机号填入对应的view
        if (user != null) {
            // Users whose getIsAuth() is exactly 1 get their real name prefilled; any other value
            // uses the plain name. An empty value leaves the field blank.
            if(user.getIsAuth()==1){
                if (!StringUtils.isEmpty(user.getRealName())) {
                    nameEditText.setText(user.getRealName());
                }
            }else {
                if (!StringUtils.isEmpty(user.getName())) {
                    nameEditText.setText(user.getName());
                }
            }

            // The phone is prefilled only when it passes isMobileNumber, and then in the formatted
            // form from StringUtils.formatPhoneNumber.
            if (!StringUtils.isEmpty(user.getTelphone())) {
                if(CommonUtils.isMobileNumber(user.getTelphone()))
                    phoneEditText.setText(StringUtils.formatPhoneNumber(user.getTelphone()));
            }
        }

        nameRemoveIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                nameEditText.setText("");
            }
        });

        phoneRemoveIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                // Setting the text to "" also fires the TextWatcher above, with count 0.
                phoneEditText.setText("");
            }
        });
    }

    /**
     * 显示电话号码错误提示
     */
    public void showPhoneAlert() {
        // Only shows the icon; nothing in this class hides it again.
        phoneAlertIcon.setVisibility(View.VISIBLE);
    }


    /**
     * 获得询价记录上的姓名
     *
     * @return String类型姓名
     */
    public String getNameEditText() {
        return nameEditText.getText().toString().trim();
    }

    /**
     * 获得询价记录上的电话号码
     *
     * @return String类型电话号码
     */
    public String getPhoneEditText() {
        // Returns the text as displayed, trimmed of outer whitespace, so any characters added by
        // the formatting remain.
        return phoneEditText.getText().toString().trim();
    }

    /**
     * 设置城市名称
     *
     * @param cityName String类型城市名称
     */
    public void setCityName(String cityName) {
        // An empty name is ignored and the current label kept.
        if (!StringUtils.isEmpty(cityName)) {
            cityNameText.setText(cityName);
        }
    }

    public void setOnGetInfoListener(OnGetInfoListener listener) {
        this.listener = listener;
    }

    /**
     * onSwitchCity fires when the city row is tapped, and onPersonalStatement when the statement
     * text is tapped.
     */
    public interface OnGetInfoListener {
        void onSwitchCity();

        void onPersonalStatement();
    }
}
