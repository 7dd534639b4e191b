/*
 * RecyclerView adapter for the header's car items, working in one of two modes chosen by the
 * constructor. Favorite mode shows each car's name and a favorite button whose text and icon
 * follow the item's Favorite flag; compare mode uses another item layout and reports taps on the
 * delete icon. Items are maps read by the keys Car_Name, CarId and Favorite. A click records the
 * tapped position and holder, so a later setFavorite call can update that item's flag and, if the
 * holder still shows it, its button.
 */
package com.talderix.yxquoteprice.carparam.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.carparam.ui.ParamCallbacks.ParamClickListener;
import com.talderix.yxquoteprice.carparam.ui.ParamCallbacks.PriceTypeListener;
import com.talderix.yxquoteprice.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HeaderItemAdapter extends RecyclerView.Adapter {
    /**
     * The list passed to a constructor is used directly, so removeItem also removes from the
     * caller's list; a null list gives zero items.
     */
    private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    private ParamClickListener favoriteListener = null;
    private PriceTypeListener deleteListener = null;
    /**
     * Read from app resources when the class loads, so the application context must exist by then;
     * a button whose text equals FAVORITE_TEXT counts as not yet favorited.
     */
    private static final String FAVORITE_TEXT = YXQuotePriceApp.getAppContext().getString(R.string.param_page_favorite_text);
    private static final String HAS_FAVORITE_TEXT = YXQuotePriceApp.getAppContext().getString(R.string.param_page_has_favorite_text);

    private HeaderItemHolder currentHolder = null; // 最近一次被点击的holder
    /**
     * Starting at 0 means a setFavorite call before any click changes the first item.
     */
    private int clickedPosition = 0; // 最近一次被点击的RecyclerView的item绑定的参数数组的索引
    /**
     * Set in onAttachedToRecyclerView; holder clicks use it to turn their view into an adapter
     * position.
     */
    private RecyclerView recyclerView = null;


    //区分2个逻辑
    private boolean compareMode = false;



    public class HeaderItemHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener
    {
        private TextView titleView; //头部显示文字逻辑
        private TextView favoriteButton; // 收藏按钮
        private ImageView collectIcon; // 收藏图标

        private ImageView deleteIcon;//删除按钮图标

        public HeaderItemHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.header_item_title_view); //头部显示文字逻辑
            favoriteButton = (TextView) itemView.findViewById(R.id.favorite_btn);
            collectIcon = (ImageView) itemView.findViewById(R.id.collect_icon);    //添加收藏按钮图片
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_delete); //删除按钮

            favoriteButton.setOnClickListener(this);
            deleteIcon.setOnClickListener(this);


            // Only the compare-mode constructor sets deleteListener, so in favorite mode the
            // delete icon is hidden.
            if (deleteListener == null) {
                deleteIcon.setVisibility(View.GONE);
            }
        }

        //点击响应执行的逻辑
        @Override
        public void onClick(View v) {
            HookUtil.hookOnClick("onClick", v);
            switch(v.getId()) {
                case R.id.favorite_btn:
                    if(items != null) {
                        //获得回调的索引
                        int pos = recyclerView.getChildAdapterPosition(this.itemView);
                        if(pos == RecyclerView.NO_POSITION) {
                            break;
                        }
                        Map<String, Object> item = items.get(pos);
                        if(item != null) {
                            String carId = (String) item.get("CarId");
                            if(favoriteListener != null) {
                                clickedPosition = pos; // 记录被点击的在数组中的索引
                                currentHolder = this; // 记录被点击的Holder
                                // 存在收藏按钮的情况,加入收藏
                                if (null != favoriteButton){
                                    CharSequence favoriteTextMsg = favoriteButton.getText();
                                    // The add text means not yet favorited, so the car is added;
                                    // any other text counts as favorited and asks for removal.
                                    if(FAVORITE_TEXT.equals(favoriteTextMsg)){
                                        favoriteListener.onParamClicked(carId);
                                    }
                                    else {
                                        favoriteListener.onParamLongClicked(carId);
                                    }
                                }
                            }

                        }
                    }
                    break;
                case R.id.iv_delete:
                    if(items != null) {
                        int pos = recyclerView.getChildAdapterPosition(this.itemView);
                        if(pos == RecyclerView.NO_POSITION) {
                            break;
                        }
                        Map<String, Object> item = items.get(pos);
                        if(item != null) {
                            String carId = (String) item.get("CarId");
                            if(deleteListener != null) {
                                clickedPosition = pos;
                                currentHolder = this;
                                if(deleteIcon != null) {
                                    // Passes the car id and its current position to the listener.
                                    deleteListener.onPriceTypeChanged(carId, pos);
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /*---------------------------------------对比参数--------------------------------------------*/

    /**
     *
     * @param data 数据
     * @param listener 参数监听
     */
    public HeaderItemAdapter(List<Map<String, Object>> data,
                             ParamClickListener listener){
        items = data;
        favoriteListener = listener;
    }


    //车型参数对比
    public HeaderItemAdapter(List<Map<String, Object>> data,
                             PriceTypeListener priceTypeListener) {
        items = data;
        deleteListener = priceTypeListener;

        compareMode = true;
    }


    //创建Holder处理逻辑
    public HeaderItemHolder createHolder(ViewGroup parent, int viewType) {
        HeaderItemHolder holder = null;
        if(compareMode) {
            // The layout depends on the mode, and the holder constructor sets click listeners on
            // the favorite button and delete icon, so both layouts must contain them.
            holder = new HeaderItemHolder(LayoutInflater.
                                            from(YXQuotePriceApp.getAppContext()).
                            inflate(R.layout.layout_compare_header_item, parent, false));
        } else {
            holder = new HeaderItemHolder(LayoutInflater.from(YXQuotePriceApp.getAppContext()).
                    inflate(R.layout.layout_param_header_item, parent, false));
        }
        return holder;
    }

    public void removeItem(int pos) {
        // An out-of-range position removes nothing, and the whole list is redrawn either way.
        if (!items.isEmpty() && pos < items.size()) {
           items.remove(pos);
        }
        notifyDataSetChanged();
    }


    //绑定holde处理逻辑
    public void bindHolder(HeaderItemHolder holder, int position) {
        if(items != null){
            // The title falls back to empty text so that a recycled holder does not keep another
            // car's name.
            Map<String, Object> item = items.get(position);
            if(item != null){
                String title = (String)item.get("Car_Name"); //名称
                if(!StringUtils.isEmpty(title)) {
                    holder.titleView.setText(title);
                } else {
                    holder.titleView.setText("");
                }
                if(!compareMode) {
                    // In favorite mode the Favorite value must be a Boolean; compare mode leaves
                    // the button and icon untouched.
                    CharSequence favoriteTextMsg =
                            ((Boolean)item.get("Favorite")) ? HAS_FAVORITE_TEXT:FAVORITE_TEXT;
                    holder.favoriteButton.setText(favoriteTextMsg);

                    holder.collectIcon.setBackgroundResource(
                            ((Boolean) item.get("Favorite")) ? R.mipmap.has_collected_blue : R.mipmap.collect_blue);
                }
            }
        }
    }


    /*-----------------------------------接口函数------------------------------------------------*/
    public void setFavorite(boolean rst) {
        // The stored flag is updated first so a later rebind shows it; the recorded holder is
        // repainted only if it is still bound to that position, since holders are recycled.
        Map<String, Object> map = items.get(clickedPosition);
        map.put("Favorite", rst);
        if(currentHolder != null && currentHolder.getAdapterPosition() == clickedPosition) {
            CharSequence favoriteTextMsg =  rst ? HAS_FAVORITE_TEXT : FAVORITE_TEXT;
            currentHolder.favoriteButton.setText(favoriteTextMsg);
            currentHolder.collectIcon.setBackgroundResource(
                    (rst) ? R.mipmap.has_collected_blue : R.mipmap.collect_blue);
        }
    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HeaderItemHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
