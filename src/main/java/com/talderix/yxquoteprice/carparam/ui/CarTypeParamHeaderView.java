/*
 * Header strip for the parameter page: a horizontal RecyclerView of car items plus a button that
 * toggles showing same items. Each call to setParamData or setCompareData with data creates a new
 * HeaderItemAdapter, and setFavoriteState and removeHeaderItem act on the latest one. Horizontal
 * scrolls are shared both ways with a ScrollSyncListener: user scrolls of the header are
 * forwarded, and offsets arriving through onScrollOffset scroll the header without being sent
 * back.
 */
package com.talderix.yxquoteprice.carparam.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.carparam.ui.ParamCallbacks.ParamClickListener;
import com.talderix.yxquoteprice.carparam.ui.ParamCallbacks.PriceTypeListener;
import com.talderix.yxquoteprice.carparam.ui.ParamCallbacks.ScrollSyncListener;
import com.talderix.yxquoteprice.carparam.ui.ParamCallbacks.SelectAllListener;
import com.talderix.yxquoteprice.view.WrapContentLinearLayoutManager;

import java.util.List;
import java.util.Map;

/**
 * 车型对比头部ＵＩ
 */
public class CarTypeParamHeaderView extends LinearLayout

                                    implements ScrollSyncListener {
    private LayoutInflater inflater = null;
    private TextView showHideButton = null;
    private RecyclerView headerRecycler = null;
    /**
     * Set while onScrollOffset moves the header, so the scroll listener does not echo that
     * movement back to its source.
     */
    private boolean scrollingInternally = false;
    private List<Map<String, Object>> headerData = null;
    /**
     * Starts false and is flipped by each button tap that has a listener.
     */
    private boolean showingSameItems = false;
    private SelectAllListener showHideListener = null;
    private HeaderItemAdapter headerAdapter = null;

    public CarTypeParamHeaderView(Context context) {
        super(context);
        initHeader(context);
    }

    public CarTypeParamHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader(context);
    }

    //对按钮进行处理
    private void initShowHideButton(){
        showHideButton = (TextView) findViewById(R.id.show_hide_same_item_btn);
        showHideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                // With no listener set, a tap changes neither the flag nor the text.
                if(showHideListener != null){
                    showingSameItems = !showingSameItems;
                    // The text follows the new state, taking the show string when the flag is
                    // true, and the listener then receives that same state.
                    showHideButton.setText(YXQuotePriceApp.getAppContext().getString(showingSameItems?
                            R.string.show_same_item_btn_text : R.string.hide_same_item_btn_text));
                    showHideListener.onSelectAllToggled(showingSameItems);
                }
            }
        });
    }

    public void removeHeaderItem(int pos) {
        if(headerAdapter != null) {
            // Does nothing before any data has been set.
            headerAdapter.removeItem(pos);
        }
    }

    /**
     * 内部横向滚动处理逻辑
     * @param xOffset
     * @param yOffset
     */
    @Override
    public void onScrollOffset(int xOffset, int yOffset) {
        // RecyclerView.scrollBy reports onScrolled during the call, so the flag must be raised
        // before it and cleared after; only the x offset is applied because the header scrolls
        // horizontally.
        scrollingInternally = true;
        if(headerRecycler != null){
            headerRecycler.scrollBy(xOffset, 0);
        }
        scrollingInternally = false;
    }

    /**
     * 车型参数对比
     */
    public void initHeader(Context context) {
        inflater = LayoutInflater.from(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_param_page_header, this, true);
        // The recycler and the show/hide button exist only in the inflated layout, so inflation
        // must come first.
        headerRecycler = (RecyclerView)findViewById(R.id.cartype_recyclerview);
        WrapContentLinearLayoutManager layoutManager =
                        new WrapContentLinearLayoutManager(YXQuotePriceApp.getAppContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //设置List相关属性,这里是水平滚动的
        headerRecycler.setLayoutManager(layoutManager);
        initShowHideButton();
    }



    public void setCompareData(List<Map<String, Object>> headerData,
                                PriceTypeListener priceTypeListener) {
        this.headerData = headerData;
        // A null list still replaces headerData but keeps the previous adapter.
        if(this.headerData != null && headerRecycler != null) {
            // The PriceTypeListener constructor puts the adapter in compare mode, which shows
            // delete icons and no favorite state.
            headerAdapter = new HeaderItemAdapter(this.headerData, priceTypeListener);
            headerRecycler.setAdapter(headerAdapter);
        }
    }

    /**
     * 设置对比参数
     * @param headerData
     * @param listener
     */
    public void setParamData(List<Map<String, Object>> headerData,
                                ParamClickListener listener) {
        this.headerData = headerData;
        if(this.headerData != null && headerRecycler != null) {
            // The ParamClickListener constructor puts the adapter in favorite mode with the delete
            // icons hidden.
            headerAdapter = new HeaderItemAdapter(this.headerData, listener);
            headerRecycler.setAdapter(headerAdapter);
        }
    }



    public void setFavoriteClickListener(ParamClickListener listener) {


    }

    public void setFavoriteState(boolean state) {
        if(headerAdapter != null) {
            // Applies to the item last clicked in the adapter; ignored before any data is set.
            headerAdapter.setFavorite(state);

        }

    }

    /**
     * 同步相关属性在两个页面之间
     * @param listener
     */
    public void setHeaderViewScroll4ItemDataListener(final ScrollSyncListener listener) {
        if(headerRecycler != null) {
            // Each call adds another scroll listener, so calling it twice forwards every scroll
            // twice.
            headerRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                /**
                 *
                 * @param recyclerView
                 * @param dx  X坐标
                 * @param dy  Y坐标
                 */
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only scrolls not caused by onScrollOffset are forwarded, and only their
                    // horizontal part.
                    if(!scrollingInternally){
                        super.onScrolled(recyclerView, dx, dy);
                        if(listener != null){
                            listener.onScrollOffset(dx, 0);
                        }
                    }
                }
            });
        }
    }

    public void setShowHideSameItemListener(SelectAllListener listener) {
        // Only stored here; the button's click handler reads it.
        showHideListener = listener;
    }

}
