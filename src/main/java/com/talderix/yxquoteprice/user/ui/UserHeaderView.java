/*
 * Shows the user header: an avatar, the nickname, a masked phone account, and a login prompt when
 * nobody is signed in. Every constructor inflates the header layout, binds its views through
 * ButterKnife, installs the click listener and fills the views from the UserManager session.
 * loginState, set by the refresh and logout methods, decides where a header click goes. When
 * logged in, it opens the personal data screen; when logged out, it starts the login screen for a
 * result through the Activity given to setParent.
 */
package com.talderix.yxquoteprice.user.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.util.DimensionUtils;
import com.talderix.yxquoteprice.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class UserHeaderView extends FrameLayout {
    @Bind(R.id.user_header_layout)
    RelativeLayout userHeaderLayout;
    @Bind(R.id.user_header_icon)
    SimpleDraweeView userHeaderIcon;
    @Bind(R.id.user_info_account_tv)
    TextView userInfoAccount;
    @Bind(R.id.user_info_name_tv)
    TextView userInfoName;
    @Bind(R.id.login_tv)
    TextView loginTv;

    /**
     * Starts logged out and is changed only by refreshUser, refreshFromSession and showLoggedOut.
     */
    private LoginState loginState = LoginState.LOGINOUT_STATE;
    private Context context;

    /**
     * Needed only for logged-out clicks. setParent must be called before such a click, because the
     * listener calls startActivityForResult on this field.
     */
    private Activity activity;

    private enum LoginState {
        LOGIN_STATE,
        LOGINOUT_STATE
    }

    public UserHeaderView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public UserHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public UserHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void setHeaderClickListener() {
        if (userHeaderLayout != null) {
            userHeaderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick",v);
                    // The state is read at click time, not when the listener is set, so later
                    // refreshes change the target without reinstalling the listener.
                    switch (loginState) {
                        case LOGIN_STATE:
                            PersonalDataActivity.start(getContext());
                            break;
                        case LOGINOUT_STATE:
                            // login screen result comes back with request code 10001
                            Intent intent = new Intent(getContext(), LoginValidateCodeActivity.class);
                            activity.startActivityForResult(intent, 10001);
                            break;
                    }
                }
            });
        }
    }

    public void initView() {
        // Inflated without a parent and then added as the only child. ButterKnife.bind(this) must
        // come after addView, because it searches this view's children for the ids.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_user_header, null, false);
        this.addView(layout);
        ButterKnife.bind(this);
        setHeaderClickListener();
        refreshFromSession();
    }

    /**
     * Login and telephone presence come from UserManager, but the displayed values come from the
     * passed user. With no stored user id, only the state and the login prompt change, and the
     * name and account views keep what they showed before.
     */
    public void refreshUser(User user) {
        if (UserManager.getInstance().hasLoanUserId()) {
            loginState = LoginState.LOGIN_STATE;
            loginTv.setVisibility(GONE);
            if (UserManager.getInstance().hasTelephone()) {
                String name;
                String phoneStr;
                if (userInfoName != null) {
                    name = user.getNickName();
                    phoneStr = user.getTelphone();
                    // A non-empty telephone that fails isPhoneNumber leaves the account view
                    // unchanged.
                    if (!StringUtils.isEmpty(phoneStr)) {
                        if (StringUtils.isPhoneNumber(phoneStr)) {
                            // Keeps the first three and last four digits of an eleven-digit run
                            // and masks the middle four, so "12345678901" becomes "123****8901".
                            String phone = phoneStr.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                            userInfoAccount.setVisibility(VISIBLE);
                            userInfoAccount.setText(context.getResources().getString(R.string.login_account_title) + phone);
                        }
                    } else {
                        userInfoAccount.setVisibility(INVISIBLE);
                    }
                    if (!StringUtils.isEmpty(name)) {
                        userInfoName.setVisibility(VISIBLE);
                        userInfoName.setText(name);
                    } else {
                        userInfoName.setVisibility(INVISIBLE);
                    }

                }

                if (userHeaderIcon != null) {
                    String head_portrait = user.getHeadPortrait();
                    if (!StringUtils.isEmpty(head_portrait)) {
                        // An empty portrait leaves the current avatar in place.
                        userHeaderIcon.setImageURI(Uri.parse(head_portrait));
                    }
                }
            }
        } else {
            loginState = LoginState.LOGINOUT_STATE;
            loginTv.setVisibility(VISIBLE);
        }
    }

    public void unbindViews() {
        // After this call the bound fields are null, and the refresh and logout methods read them,
        // so those methods should run only before it.
        ButterKnife.unbind(this);
    }

    /**
     * Follows the same flow as refreshUser but reads the user from UserManager. Unlike
     * refreshUser, it writes the account line even when the number fails isPhoneNumber, in which
     * case the number appears unmasked.
     */
    public void refreshFromSession() {
        if (UserManager.getInstance().hasLoanUserId()) {
            loginState = LoginState.LOGIN_STATE;
            loginTv.setVisibility(GONE);
            if (UserManager.getInstance().hasTelephone()) {
                User user = UserManager.getInstance().getUser();
                String telphone = user.getTelphone();
                String name = user.getNickName();
                if (!TextUtils.isEmpty(name)) {
                    userInfoName.setVisibility(VISIBLE);
                    if(userInfoName != null){
                        userInfoName.setText(name);
                    }
                } else {
                    userInfoName.setVisibility(INVISIBLE);
                }
                if (!TextUtils.isEmpty(telphone)) {
                    userInfoAccount.setVisibility(VISIBLE);
                } else {
                    userInfoAccount.setVisibility(INVISIBLE);
                }
                if(userInfoAccount != null){
                    String account = telphone;
                    if(StringUtils.isPhoneNumber(telphone)){
                        account = user.getTelphone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    }
                    userInfoAccount.setText(context.getResources().getString(R.string.login_account_title) + account);
                }

                if (userHeaderIcon != null) {
                    String head_portrait = user.getHeadPortrait();
                    if (!StringUtils.isEmpty(head_portrait)) {
                        userHeaderIcon.setImageURI(Uri.parse(head_portrait));
                    }
                }
            }
        } else {
            loginState = LoginState.LOGINOUT_STATE;
            loginTv.setVisibility(VISIBLE);
        }
    }


    /**
     * The only method that hides the name and account (GONE) and resets the avatar to the bundled
     * default icon. The refresh methods' logged-out branch changes only the state and the prompt.
     */
    public void showLoggedOut() {
        loginState = LoginState.LOGINOUT_STATE;
        if (loginTv != null) {
            userInfoName.setVisibility(GONE);
            userInfoAccount.setVisibility(GONE);
            loginTv.setVisibility(VISIBLE);
            loginTv.setText(R.string.please_click_login_title);
        }
        if (userHeaderIcon != null) {
            userHeaderIcon.setImageURI(DimensionUtils.getResourceUri(R.mipmap.user_header_icon, getContext()));
        }
    }

    public void setParent(Activity activity){
        this.activity = activity;
    }
}
