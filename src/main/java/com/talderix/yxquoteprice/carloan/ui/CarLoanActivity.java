/*
 * Shows the car-loan qualification screen. It loads the condition modules, lets the user pick one
 * option per module, and submits the picks with a certificate number for the order given at
 * launch. Each module's grid adapter writes into the shared selections map and calls back here,
 * which moves the progress bar and enables submit only at five picks. Submitting turns the map
 * into JSON and sends it through the qualification presenter, and success closes the screen with
 * RESULT_OK.
 */
package com.talderix.yxquoteprice.carloan.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.carloan.contract.CarLoanContract;
import com.talderix.yxquoteprice.carloan.contract.QualificationContract;
import com.talderix.yxquoteprice.carloan.presenter.CarLoanPresenter;
import com.talderix.yxquoteprice.carloan.presenter.QualificationPresenter;
import com.talderix.yxquoteprice.carloan.data.CarLoanCondition;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.view.TitleView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CarLoanActivity extends BaseAppCompatActivity implements CarLoanContract.View2, QualificationContract.View2,
        CarLoanBottomView.OnButtonClickListener, CarLoanCredentialsAdapter.OnSelectionChangedListener {
    @Bind(R.id.title_view)
    TitleView mTitleView;
    private String orderId;
    private CarLoanBottomView bottomView;
    /**
     * Maps each module id to the id of its chosen option. The same map object is handed to every
     * grid adapter, so its size is the number of modules answered so far.
     */
    private Map<Integer, Integer> selections = new HashMap<Integer, Integer>();
    private QualificationPresenter qualificationPresenter;
    private CarLoanPresenter conditionPresenter;
    @Bind(R.id.tv_persent)
    TextView tv_persent;
    @Bind(R.id.pb_bar)
    ProgressBar pb_bar;
    @Bind(R.id.ll_container)
    LinearLayout ll_container;

    /**
     * Maps the number of answered modules to the bar in steps of 20; for example, 3 picks set the
     * bar to 60 and show "60%". A count above 5 matches no case and leaves the bar as it was.
     */
    private void updateProgress(int progress) {
        switch (progress) {
            case 0:
                pb_bar.setProgress(0);
                tv_persent.setText("0%");
                break;
            case 1:
                pb_bar.setProgress(20);
                tv_persent.setText("20%");
                break;
            case 2:
                pb_bar.setProgress(40);
                tv_persent.setText("40%");
                break;
            case 3:
                pb_bar.setProgress(60);
                tv_persent.setText("60%");
                break;
            case 4:
                pb_bar.setProgress(80);
                tv_persent.setText("80%");
                break;
            case 5:
                pb_bar.setProgress(100);
                tv_persent.setText("100%");
                break;
        }
    }


    @Override
    public void onSelectionChanged() {
        updateProgress(selections.size());
        // The button is enabled only at exactly five picks, the top of the progress scale; any
        // other count, such as 4, keeps it disabled.
        if (selections.size() == 5) {
            bottomView.setButtonClickable(true);
        } else {
            bottomView.setButtonClickable(false);
        }
    }

    /**
     * Builds one titled, three-column option grid for a module and appends it to the container; a
     * null module adds nothing.
     */
    public void addQualificationSection(CarLoanCondition.QualificationBaseInfoBean info, CarLoanCredentialsAdapter.OnSelectionChangedListener listener) {
        if (info != null) {
            LinearLayout linear_content = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.credentials_conent_gridiview_item, null, true);
            TextView title_view = (TextView) linear_content.findViewById(R.id.title_view);
            if (title_view != null) {
                title_view.setText(info.getModuleName());
            }
            GridView gridView = (GridView) linear_content.findViewById(R.id.gridview_id);
            if (gridView != null) {
                gridView.setNumColumns(3);
                CarLoanCredentialsAdapter credentialsAdapter = new CarLoanCredentialsAdapter(CarLoanActivity.this, info.getModuleId(), info.getBaseInfo(), listener);
                // The adapter gets the activity's own map, so every pick it records is seen by
                // onSelectionChanged and onButtonClick.
                credentialsAdapter.setSelectedMap(selections);
                gridView.setAdapter(credentialsAdapter);
            }
            ll_container.addView(linear_content);
        }
    }

    @Override
    public void showCondition(CarLoanCondition condition) {
        if (condition != null) {
            // Sections are added in the order the server lists the modules.
            for (int i = 0; i < condition.getQualificationBaseInfo().size(); i++) {
                addQualificationSection(condition.getQualificationBaseInfo().get(i), this);
            }
            // The bottom view is appended after all sections. It is created in initView, so it
            // must exist before the conditions arrive.
            ll_container.addView(bottomView);
        }
    }

    @Override
    public void onSubmitResult(boolean isSuccess) {
        // On failure the screen stays open, and the presenter shows the error view.
        if (isSuccess) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carloan;
    }

    @Override
    protected void initData() {
        // Existing presenters are reused, but both are attached to this activity before the load
        // starts.
        if (qualificationPresenter == null) {
            qualificationPresenter = new QualificationPresenter();
        }
        if (conditionPresenter == null) {
            conditionPresenter = new CarLoanPresenter();
        }
        qualificationPresenter.attachView(this);
        conditionPresenter.attachView(this);
        // The load must come after attachView, because the presenter builds its subscriber from
        // the view's context.
        conditionPresenter.loadCondition();
    }

    @Override
    protected void initView() {
        mTitleView.setLayoutFlag(TitleView.FLAG_TITLE_RIGHT_TEXT);
        mTitleView.setRightText(getString(R.string.title_close));
        mTitleView.setRightTextSize(14);
        mTitleView.setRightTextColor(getResources().getColor(R.color.color_font_999999));
        mTitleView.setTitle(getString(R.string.loan_car));
        mTitleView.setRightClickListener(new CloseClickListener());
        bottomView = new CarLoanBottomView(this);
        // Clicks on the bottom view's button arrive in onButtonClick.
        bottomView.setOnItemClickListener(this);
    }

    //提交资质
    @Override
    public void onButtonClick(View view) {
        // Checks the five-pick rule again before sending anything.
        if (selections != null && selections.size() == 5) {
            // Gson writes the map as a JSON object keyed by module id; for example, option 12
            // picked in module 3 gives {"3":12}.
            String qualification = new Gson().toJson(selections);
            // getEditTextContent returns null after showing a toast when the number is invalid,
            // which blocks the submit. An empty field returns an empty string and is still
            // submitted.
            if (bottomView.getEditTextContent() != null) {
                qualificationPresenter.submitQualification(orderId, bottomView.getEditTextContent(), qualification);
            }
        }
    }

    @Override
    protected void onCreateBundle(Bundle bundle) {
        // A saved-state bundle takes precedence over the launching intent; in both cases a missing
        // order id becomes an empty string.
        if (bundle != null) {
            orderId = bundle.getString("OrderId", "");
        } else {
            orderId = getIntent().getExtras().getString("OrderId", "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both presenters' requests keeps late callbacks from reaching the destroyed
        // activity.
        if (qualificationPresenter != null) {
            qualificationPresenter.cancel();
            qualificationPresenter = null;
        }
        if (conditionPresenter != null) {
            conditionPresenter.cancel();
            conditionPresenter = null;
        }
    }

    private class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Reports the click to the analytics hook before closing.
            HookUtil.hookOnClick("onClick", v);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onErrorReload() {
        // Resets the label, bar, picks and sections before reloading, so the grids are rebuilt
        // from scratch. The bottom view is removed too, and showCondition adds it back.
        if (tv_persent != null) {
            tv_persent.setText("0%");
        }
        if (pb_bar != null) {
            pb_bar.setProgress(0);
        }
        if (selections != null) {
            selections.clear();
        }
        if (ll_container != null) {
            ll_container.removeAllViews();
        }
        if (conditionPresenter != null) {
            conditionPresenter.loadCondition();
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Back closes the screen with RESULT_OK, the same result as the close button and a
        // successful submission.
        if (i == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            finish();
            return false;
        }
        return false;
    }
}
