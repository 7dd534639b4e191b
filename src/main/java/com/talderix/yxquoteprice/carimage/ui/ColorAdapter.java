/*
 * Shows a grid of colour swatches, each with a name and a circle tinted from the item's colour
 * string. setColors replaces the list and refreshes the grid. Binding paints the selected item's
 * name red and marks its views selected, and shows the rest in the unselected colour. Taps are
 * reported to an OnColorClickListener with the position and colour id; the adapter never changes
 * selected flags itself, so the caller updates them and calls setColors again to move the
 * highlight.
 */
package com.talderix.yxquoteprice.carimage.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.carimage.model.YearColors;
import com.talderix.yxquoteprice.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:选车颜色适配器
 **/
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<YearColors.ColorItem> colors = new ArrayList<>();
    private OnColorClickListener listener;

    /**
     * Colour ints are resolved once at class load from the application context and shared by every
     * instance.
     */
    private static final int colorRed = YXQuotePriceApp.getAppContext().getResources().getColor(R.color.color_font_red);
    private static final int colorUnselected = YXQuotePriceApp.getAppContext().getResources().getColor(R.color.color_tab_unselected);
    private static final int colorWhite = YXQuotePriceApp.getAppContext().getResources().getColor(R.color.color_white);
    private static final int colorBudgetUnselected = YXQuotePriceApp.getAppContext().getResources().getColor(R.color.color_budget_condition_unselected);

    public ColorAdapter(Context context){
        this.context = context;
    }

    public void setOnColorClickListener(OnColorClickListener listener) {
        this.listener = listener;
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list are
     * not seen until setColors runs again; null or empty input clears the grid.
     */
    public void setColors(List<YearColors.ColorItem> colors) {
        this.colors.clear();
        if (colors != null && !colors.isEmpty()){
            this.colors.addAll(colors);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (null != colors && !colors.isEmpty() ? colors.size(): 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ColorViewHolder){
            if (!StringUtils.isEmpty(colors.get(position).getName())){
                ((ColorViewHolder) holder).nameText.setText(colors.get(position).getName());
            } else {
                ((ColorViewHolder) holder).nameText.setText("");
            }

            // mutate() gives this view its own drawable state, so tinting one swatch does not
            // recolour others that share the same background; the cast requires view_color's
            // background to be a GradientDrawable.
            GradientDrawable drawable = (GradientDrawable) ((ColorViewHolder) holder).colorView.getBackground().mutate();
            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
            // IllegalArgumentException for an unknown colour, so each colour value must be a valid
            // colour string.
            drawable.setColor(Color.parseColor(colors.get(position).getColorValue()));

            // Both branches set itemView, colorContainer and text colour, so a recycled holder
            // never keeps the previous item's highlight; the selected state lets selector
            // drawables in the layout react.
            if (colors.get(position).getSelected()){
                ((ColorViewHolder)holder).itemView.setSelected(true);
                ((ColorViewHolder)holder).nameText.setTextColor(colorRed);
                ((ColorViewHolder)holder).colorContainer.setSelected(true);
            }else {
                ((ColorViewHolder)holder).itemView.setSelected(false);
                ((ColorViewHolder)holder).nameText.setTextColor(colorUnselected);
                ((ColorViewHolder)holder).colorContainer.setSelected(false);
            }

            // The handler reads the entry at the position captured at bind time; an item with
            // colour id 0 is shown but never reported when tapped.
            if (listener != null){
                ((ColorViewHolder) holder).itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HookUtil.hookOnClick("onClick", v);
                            if (colors.get(position).getColorId() == 0)return;
                            listener.onColorSelected(position, colors.get(position).getColorId());
                        }
                    });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.card_view_car_color_item, parent,false);
        return new ColorViewHolder(itemView);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        View colorView;
        LinearLayout colorContainer;
        public ColorViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView)itemView.findViewById(R.id.tv_color_name);
            colorView = itemView.findViewById(R.id.view_color);
            colorContainer = (LinearLayout)itemView.findViewById(R.id.ll_color);
        }
    }

    public interface OnColorClickListener{
        void onColorSelected(int position, int colorId);
    }

}
