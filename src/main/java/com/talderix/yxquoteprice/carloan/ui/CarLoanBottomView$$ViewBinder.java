/*
 * Binds the certificate-number field and the submit button of the loan bottom view to their views
 * in the layout, and nulls both on unbind. Both lookups are required, so a missing id makes
 * binding fail with a message that names the field.
 */
package com.talderix.yxquoteprice.carloan.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;

public class CarLoanBottomView$$ViewBinder<T extends CarLoanBottomView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.et_credit_number = (EditText) finder.castView((View) finder
                .findRequiredView(source, R.id.et_credit_number, "field 'et_credit_number'"), R.id.et_credit_number, "field 'et_credit_number'");
        target.ok = (Button) finder.castView((View) finder
                .findRequiredView(source, R.id.ok, "field 'ok'"), R.id.ok, "field 'ok'");
    }

    @Override
    public void unbind(T target) {
        target.et_credit_number = null;
        target.ok = null;
    }

}
