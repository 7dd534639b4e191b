/*
 * Feeds header banner pages to a pager, one image page per AdInfoBean, with optional endless
 * looping. With looping on, getCount reports Integer.MAX_VALUE and getRealPosition maps each
 * virtual page back onto the list by remainder; with looping off, pages map one to one. getView
 * reuses pages through a tag-held ViewHolder and loads the ad image by URL. If a listener is set,
 * it also reports taps with the virtual position and the ad.
 */
package com.talderix.yxquoteprice.home.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.home.data.HomePageHeadImg.AdInfoBean;
import com.talderix.yxquoteprice.view.BasePagerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeImageViewPagerAdapter extends BasePagerAdapter {
    private Context context;
    private List<AdInfoBean> adList;
    private boolean loopEnabled;
    /**
     * This cached size is the divisor in getRealPosition, and setAdList refreshes it together with
     * the list.
     */
    private int adCount;

    public HomeImageViewPagerAdapter(Context context, List<AdInfoBean> adList){
        this.context = context;
        this.adList = adList;
        this.adCount = adList.size();
        loopEnabled = false;
    }
    @Override
    public int getCount() {
        return loopEnabled?Integer.MAX_VALUE:adList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_home_header_imaget_pager, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        String url = "";
        // Guards the list read: a mapped position past the end leaves url empty, so an empty URI
        // is loaded.
        if(adList.size()>getRealPosition(position)){
            AdInfoBean adInfoBean = adList.get(getRealPosition(position));
            url = adInfoBean.getImgUrl();
        }

        viewHolder.imageView.setImageURI(Uri.parse(url));

        // With no listener registered, pages built now get no click handler.
        if(adClickListener!=null){
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick", v);
                    adClickListener.onAdClick(v,position,adList.get(getRealPosition(position)));
                }
            });
        }

        return convertView;
    }

    private int getRealPosition(int position){
        // Example with looping on and 3 ads: virtual page 7 maps to 7 % 3 = 1, the second ad.
        return loopEnabled?position%adCount:position;
    }

    public static class ViewHolder{
        @Bind(R.id.img)
        SimpleDraweeView imageView;

        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Returns this so it can be chained after the constructor. getCount and getRealPosition read
     * the flag on every call.
     */
    public HomeImageViewPagerAdapter setLoopEnabled(boolean value){
        loopEnabled = value;
        return this;
    }

    private OnAdClickListener adClickListener;

    public void setOnAdClickListener(OnAdClickListener listener){
        adClickListener = listener;
    }

    public void setAdList(List<AdInfoBean> data){
        adList = data;
        adCount = adList.size();
    }

    public interface OnAdClickListener{
        void onAdClick(View view, int position, AdInfoBean adInfoBean);
    }
}
