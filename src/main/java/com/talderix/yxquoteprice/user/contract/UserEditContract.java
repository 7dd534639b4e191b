/*
 * Profile editing contract: the presenter uploads an avatar File, sends the loan user id and
 * profile fields as strings, and returns the current User; the view shows loading, a user or a
 * toast, returns the edited User and hears whether saving succeeded.
 */
package com.talderix.yxquoteprice.user.contract;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenterListener;
import com.talderix.yxquoteprice.networkrequest.base.BaseViewListener;
import com.talderix.yxquoteprice.user.data.User;

import java.io.File;

public interface UserEditContract {

    interface UserEditPresenter extends BasePresenterListener {

        void uploadAvatar(File file);

        void updateProfile(String loanUserId, String avatar, String nickName, String sex, String birthday, String area);

        User getCurrentUser();
    }

    interface UserEditView extends BaseViewListener {

        void showLoading();

        void showUser(User user);

        void showToast(String message);

        User getEditedUser();

        void onSaveSuccess();

        void onSaveFailed();

    }

}
