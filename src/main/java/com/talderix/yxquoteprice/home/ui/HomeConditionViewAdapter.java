/*
 * Supplies the cells of one condition grid, turning each of up to five terms from a
 * ConditionInfoBean into a clickable label. The bean's term list and module id are taken at
 * construction and replaced by setCondition. getView reuses cells through a tag-held ViewHolder
 * and wires each cell's click to the registered OnTermClickListener with position, module id and
 * term.
 */
package com.talderix.yxquoteprice.home.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.home.data.HomeInfo.ConditionInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件项适配器，最多显示5个
 */
public class HomeConditionViewAdapter extends BaseAdapter {
    private Context context;
    private List<ConditionInfoBean.TermListBean> termList = new ArrayList<>();
    /**
     * Passed back on every click so the listener knows which module the term belongs to.
     */
    private int moduleId;

    public HomeConditionViewAdapter(Context context, ConditionInfoBean bean){
        this.context = context;
        termList = bean.getTermList();
        moduleId = bean.getModuleId();
    }

    /**
     * This only swaps data; the caller must call notifyDataSetChanged for the grid to redraw, as
     * HomeConditionView does.
     */
    public void setCondition(ConditionInfoBean bean){
        termList = bean.getTermList();
        moduleId = bean.getModuleId();
    }

    @Override
    public int getCount() {
        // Caps the count at five: 3 terms give 3 cells, 8 terms give 5, and terms past index 4 are
        // never shown.
        return termList.size()<=5?termList.size():5;
    }

    @Override
    public Object getItem(int position) {
        // getView reads terms straight from termList rather than through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_condition_tag, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        final ConditionInfoBean.TermListBean data = termList.get(position);

        // Empty names are set to an empty string explicitly so a recycled cell does not keep the
        // previous term's text.
        if(!TextUtils.isEmpty(data.getTermName())){
            viewHolder.mText.setText(data.getTermName());
        }else{
            viewHolder.mText.setText("");
        }

        // A new listener is set on each bind so the captured position and term match the cell's
        // current content.
        viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                termClickListener.onTermClick(position,moduleId, data);
            }
        });

        return convertView;
    }

    public class ViewHolder{
        @Bind(R.id.layout)
        LinearLayout mLayout;

        @Bind(R.id.text)
        TextView mText;

        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    private OnTermClickListener termClickListener;

    public void setOnTermClickListener(OnTermClickListener listener){
        this.termClickListener = listener;
    }

    public interface OnTermClickListener{
        void onTermClick(int position,int moudleId, ConditionInfoBean.TermListBean data);
    }
}
