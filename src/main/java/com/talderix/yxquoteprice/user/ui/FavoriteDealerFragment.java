/*
 * Shows the user's favorited dealers, grouped by car, in a list with an edit mode for deleting a
 * selection or everything. initView inflates the empty-state view and the edit footer, and
 * initData attaches the two presenters, requests the favorites and installs the adapter. The
 * presenters report back through showFavoriteDealers, which flattens the per-car groups into the
 * shared dealers list, and through setFavorite, which applies a delete result. In edit mode, list
 * taps move items into selectedDealers; deleteData encodes them into id strings, and on success
 * removeDeletedDealers prunes dealers and moves the group headers.
 */
package com.talderix.yxquoteprice.user.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.dealerdetail.contract.DeleteFavoriteContract;
import com.talderix.yxquoteprice.dealerdetail.presenter.DeleteFavoritePresenter;
import com.talderix.yxquoteprice.dealerdetail.ui.DealerDetailActivity;
import com.talderix.yxquoteprice.networkrequest.base.BaseFragment;
import com.talderix.yxquoteprice.user.contract.FavoriteDealerContract;
import com.talderix.yxquoteprice.user.data.FavoriteDealerInfo;
import com.talderix.yxquoteprice.user.presenter.FavoriteDealerPresenter;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDealerFragment extends BaseFragment implements DeleteFavoriteContract.DeleteFavoriteViewContract, FavoriteDealerContract.FavoriteDealerView {
    @Bind(R.id.enquiry_list_view)
    ListView mListView;

    @Bind(R.id.refresh_layout)
    TwinklingRefreshLayout mRefreshLayout;

    @Bind(R.id.ll_edit)
    LinearLayout llEdit;

    @Bind(R.id.page_no_data_stub)
    ViewStub viewStubNoData;

    private FavoriteDealerPresenter favoritePresenter;
    private DeleteFavoritePresenter dealerPresenter;
    private FavoriteDealerAdapter adapter;

    /**
     * Entries are added from dealers when a row is tapped, so removeDeletedDealers can look each
     * one up in dealers with indexOf and remove it.
     */
    private List<FavoriteDealerInfo.DealerInfo> selectedDealers = new ArrayList<FavoriteDealerInfo.DealerInfo>();
    /**
     * Per-car groups from the last load; showFavoriteDealers replaces this reference with the
     * presenter's list.
     */
    private List<FavoriteDealerInfo> favoriteInfos = new ArrayList<FavoriteDealerInfo>();
    /**
     * Flat list backing the adapter; list tap positions index straight into it.
     */
    private List<FavoriteDealerInfo.DealerInfo> dealers = new ArrayList<FavoriteDealerInfo.DealerInfo>();

    private View footerView;
    private View noDataView;

    /**
     * Decides whether a list tap toggles selection or opens the dealer detail page.
     */
    private boolean editMode;
    /**
     * Set before each delete request; setFavorite reads it to choose between clearing the whole
     * list and removing only the selection.
     */
    private boolean deleteAll = false;

    @BindString(R.string.please_select_item)
    String PLEASE_SELECT_ITEM;

    @BindString(R.string.hint_ok)
    String HINT_OK;

    @BindString(R.string.hint_cancel)
    String HINT_CANCEL;

    @BindString(R.string.delete_successful)
    String DELETE_SUCCESSFUL;

    @BindString(R.string.delete_failed)
    String DELETE_FAILED;

    @BindString(R.string.confirm_delete_all_favorite_data)
    String CONFIRM_DELETE_ALL_DATA;

    @BindString(R.string.no_favorite_data)
    String NO_FAVORITE_DATA;

    public static FavoriteDealerFragment newInstance(@Nullable Bundle args) {
        FavoriteDealerFragment fragment = new FavoriteDealerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after initView, which creates footerView. When the host is FavoriteListActivity,
     * its switch is disabled while the edit bar shows and enabled again when it hides.
     */
    private void updateEditView(boolean show) {
        if (getActivity() instanceof FavoriteListActivity) {
            ((FavoriteListActivity) getActivity()).setSwitchEnabled(!show);
        }
        if (show) {
            llEdit.setVisibility(View.VISIBLE);
            if (mListView != null) {
                mListView.addFooterView(footerView);
            }
        } else {
            llEdit.setVisibility(View.GONE);
            if (mListView != null) {
                mListView.removeFooterView(footerView);
            }
        }
    }

    /**
     * Example: dealers [A1(header), A2, B1(header)] with A1 selected gives position 0; A2 is not a
     * header, so it becomes one, leaving [A2(header), B1(header)].
     */
    private void removeDeletedDealers() {
        for (int i = 0; i < selectedDealers.size(); i++) {
            if (selectedDealers.get(i).isHeaderState()) {
                // Pass the group header on to the next dealer of the same car
                int position = dealers.indexOf(selectedDealers.get(i));
                // Only a following row of the same car takes over the header; if the next row
                // already starts another car's group, nothing changes.
                if (dealers.size() > position + 1 && !dealers.get(position + 1).isHeaderState()) {
                    dealers.get(position + 1).setHeaderState(true);
                }
            }
            dealers.remove(selectedDealers.get(i));
        }
        // While the adapter is null, the selection is kept and the list is not redrawn.
        if (adapter != null && dealers != null) {
            selectedDealers.clear();
            // Removing the last dealer leaves edit mode, shows the empty view and hides the right
            // control of the host's title bar, as a successful delete-all does.
            if (dealers.size() == 0) {
                setEditMode(false);
                dealers.clear();
                adapter.setItems(null);
                showEmpty();
                if (getActivity() instanceof FavoriteListActivity) {
                    ((FavoriteListActivity) getActivity()).getTitleView().setRightVisibility(View.GONE);
                }
            } else {
                adapter.setItems(dealers);
            }
        }
    }

    /**
     * Appends to dealers without clearing it; clearFavorites clears it before reloading. Example:
     * car 7 with [d1, d2] and car 9 with [d3] yields [d1(header), d2, d3(header)], each row tagged
     * with its car's id and name and deselected. Null or empty dealer lists add nothing.
     */
    private void flattenDealers() {
        for (int i = 0; i < favoriteInfos.size(); i++) {
            List<FavoriteDealerInfo.DealerInfo> data = favoriteInfos.get(i).getDealerList();
            if (data != null && !data.isEmpty()) {
                for (int j = 0; j < data.size(); j++) {
                    // Only the first row of each group is marked; later rows keep whatever header
                    // state they arrived with.
                    if (j == 0) {
                        data.get(0).setHeaderState(true);
                    }
                    data.get(j).setCarId(favoriteInfos.get(i).getCarId());
                    data.get(j).setCarName(favoriteInfos.get(i).getCarName());
                    data.get(j).setSelectedState(false);
                    dealers.add(data.get(j));
                }
            }
        }
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showFavoriteDealers(List<FavoriteDealerInfo> infos) {
        // A null or empty result shows the empty view, and once the adapter exists it also empties
        // the list.
        if (infos == null || infos.isEmpty()) {
            showEmpty();
            if (adapter != null) {
                dealers.clear();
                adapter.setItems(null);
            }
        } else {
            hideNoDataView();
            favoriteInfos = infos;
            flattenDealers();
            if (adapter != null) {
                adapter.setItems(dealers);
            }
        }
    }

    @Override
    public void refreshFavoriteDealers() {
    }

    /**
     * Unlike cancelEdit, this also toggles the edit bar, the footer and the host's switch.
     */
    public void setEditMode(boolean isEditMode) {
        editMode = isEditMode;
        updateEditView(isEditMode);
        if (adapter != null) {
            adapter.setSelectMode(isEditMode);
        }
    }

    private void hideNoDataView() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideErrorView() {
    }

    /**
     * Called with the outcome of a delete request; true means it succeeded.
     */
    @Override
    public void setFavorite(boolean favorite) {
        if (favorite) {
            ToastUtils.showToast(getActivity(), DELETE_SUCCESSFUL);
            if (deleteAll) {
                setEditMode(false);
                dealers.clear();
                // Relies on the adapter created in initData.
                adapter.setItems(null);
                showEmpty();
                if (getActivity() instanceof FavoriteListActivity) {
                    ((FavoriteListActivity) getActivity()).getTitleView().setRightVisibility(View.GONE);
                }
            } else {
                removeDeletedDealers();
            }
        } else {
            ToastUtils.showToast(getActivity(), DELETE_FAILED);
        }
    }

    /**
     * Does nothing before initData has created the presenter. Otherwise it resets all three lists
     * and repeats the load request initData makes.
     */
    public void clearFavorites() {
        if (favoritePresenter != null) {
            favoriteInfos.clear();
            dealers.clear();
            selectedDealers.clear();
            favoritePresenter.loadFavoriteDealers(3);
        }
    }

    /**
     * Only turns off selection in the adapter: the edit bar, the footer, the host's switch,
     * selectedDealers and the rows' selected flags are left as they are.
     */
    public void cancelEdit() {
        editMode = false;
        if (adapter != null) {
            adapter.setSelectMode(false);
        }
    }

    /**
     * Only the dialog's OK button sends a request, with empty id strings and deleteAll set to
     * true.
     */
    @OnClick(R.id.tv_delete_all)
    void deleteAllData() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage(CONFIRM_DELETE_ALL_DATA);
        dialog.setPositiveButton(HINT_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int whichButton) {
                if (dealerPresenter != null) {
                    deleteAll = true;
                    dealerPresenter.deleteFavorite("", "", deleteAll);
                }
            }
        });
        dialog.setNegativeButton(HINT_CANCEL, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    @OnClick(R.id.tv_delete)
    void deleteData() {
        // Without a selection, the user gets a prompt and no request is sent.
        if (selectedDealers == null || selectedDealers.size() == 0) {
            ToastUtils.showToast(getActivity(), PLEASE_SELECT_ITEM);
            return;
        }

        deleteAll = false;
        StringBuffer ids = new StringBuffer();
        StringBuffer dealerIds = new StringBuffer();

        List<Integer> idList = new ArrayList();
        // Collects the distinct car ids in first-seen order. Selected cars 7, 7, 9 give ids "7,9";
        // row 0 is always new, so it alone gets no leading comma.
        for (int i = 0; i < selectedDealers.size(); i++) {
            if (!idList.contains(selectedDealers.get(i).getCarId())) {
                idList.add(selectedDealers.get(i).getCarId());
                if (i == 0) {
                    ids.append(String.valueOf(selectedDealers.get(i).getCarId()));
                } else {
                    ids.append("," + String.valueOf(selectedDealers.get(i).getCarId()));
                }
            }
        }

        // Dealer ids per car are joined with ',', the groups of the cars with '|'
        boolean headerChanged = false;
        // Example: selections (car 7, dealer 11), (car 9, dealer 30), (car 7, dealer 12) give
        // dealerIds "11,12|30", so each group lines up with the matching car id in ids.
        for (int j = 0; j < idList.size(); j++) {
            for (int k = 0; k < selectedDealers.size(); k++) {
                if (selectedDealers.get(k).getCarId() == idList.get(j)) {
                    if (!headerChanged) {
                        headerChanged = true;
                        dealerIds.append(selectedDealers.get(k).getDealerId());
                    } else {
                        dealerIds.append("," + selectedDealers.get(k).getDealerId());
                    }
                }
            }
            // A separator goes between groups but not after the last one, and the flag reset keeps
            // the next group's first id free of a leading comma.
            if (j < idList.size() - 1) {
                dealerIds.append("|");
                headerChanged = false;
            }
        }

        if (dealerPresenter != null) {
            dealerPresenter.deleteFavorite(ids.toString(), dealerIds.toString(), false);
        }
    }

    /**
     * Returns true whenever any dealer is loaded, whether or not one is selected.
     */
    public boolean hasSelectedDealers() {
        if (dealers != null && dealers.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enquiry_history_dealer;
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {
    }

    /**
     * Both presenters are reused if they exist, and are re-attached to this view. The adapter is
     * created only after the load request; until then, showFavoriteDealers and
     * removeDeletedDealers skip adapter updates.
     */
    @Override
    protected void initData() {
        if (favoritePresenter == null) {
            favoritePresenter = new FavoriteDealerPresenter();
        }
        favoritePresenter.attachView(this);
        favoritePresenter.loadFavoriteDealers(3);

        if (dealerPresenter == null) {
            dealerPresenter = new DeleteFavoritePresenter();
        }
        dealerPresenter.attachView(this);

        adapter = new FavoriteDealerAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HookUtil.hookOnItem("onItemClick", parent, view, position, id);

                if (editMode) {
                    // The bounds check ignores taps on the footer row, whose position lies past
                    // the end of dealers.
                    if (adapter != null && dealers != null && position < dealers.size() && dealers.get(position) != null) {
                        if (dealers.get(position).isSelectedState()) {
                            dealers.get(position).setSelectedState(false);
                            selectedDealers.remove(dealers.get(position));
                        } else {
                            dealers.get(position).setSelectedState(true);
                            selectedDealers.add(dealers.get(position));
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // The detail page gets the dealer id as a string, plus the car id, car name,
                    // vendor name and price of the tapped row.
                    DealerDetailActivity.start(getActivity(), String.valueOf(dealers.get(position).getDealerId()), dealers.get(position).getCarId(), "", dealers.get(position).getCarName(), dealers.get(position).getVendorname(), dealers.get(position).getCarPrice());
                }
            }
        });
    }

    @Override
    protected void initView() {
        final BezierLayout headerView = new BezierLayout(getContext());
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setPureScrollModeOn();

        // Inflated once without a parent and reused each time updateEditView adds or removes it.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_view_edit, null);

        // A ViewStub can be inflated only once, so the resulting view is kept and shown or hidden
        // through showEmpty and hideNoDataView.
        noDataView = viewStubNoData.inflate();
        TextView tvNoData = (TextView) noDataView.findViewById(R.id.tv_no_data_hint);
        tvNoData.setText(NO_FAVORITE_DATA);
        noDataView.setVisibility(View.GONE);
    }

    /**
     * Cancels both presenters' pending work and empties the dealer lists. The presenters
     * themselves are kept, so a later initData reuses them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (favoritePresenter != null) {
            favoritePresenter.cancel();
        }
        if (dealerPresenter != null) {
            dealerPresenter.cancel();
        }
        if (dealers != null && !dealers.isEmpty()) {
            dealers.clear();
        }
        if (selectedDealers != null && !selectedDealers.isEmpty()) {
            selectedDealers.clear();
        }
    }
}
