/*
 * A title bar that inflates a shared layout into itself and shows or hides its left, title and
 * right parts according to a bit mask given to setLayoutFlag. Each item flag combines a section
 * bit in the high range with an item bit in the low range, so one mask selects both sections and
 * the items inside them. setLayoutFlag looks up the child views for each section whose bit is set;
 * the fluent setters skip any view not yet looked up, so they take effect only after
 * setLayoutFlag. The background and divider colour setters instead look their views up on every
 * call.
 */
package com.talderix.yxquoteprice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;

public class TitleView extends LinearLayout {

    /**
     * Section bits are 0x1000000, 0x2000000, 0x4000000 and 0x8000000; item bits lie below them and
     * are ORed with their section bit.
     */
    public static int FLAG_LEFT_LAYOUT = 0x1000000;
    public static int FLAG_LEFT_IMAGE = FLAG_LEFT_LAYOUT | 0x00000001;
    public static int FLAG_LEFT_TEXT = FLAG_LEFT_LAYOUT | 0x00000002;

    public static int FLAG_TITLE_LAYOUT = 0x2000000;
    public static int FLAG_TITLE_TEXT = FLAG_TITLE_LAYOUT | 0x00000200;

    public static int FLAG_RIGHT_LAYOUT = 0x4000000;
    public static int FLAG_RIGHT_EXTRA_LAYOUT = 0x8000000;
    public static int FLAG_RIGHT_TEXT = FLAG_RIGHT_LAYOUT | 0x00010000;
    public static int FLAG_RIGHT_IMAGE = FLAG_RIGHT_LAYOUT | 0x00020000;
    /**
     * Carries only the extra-layout bit, so initRightView handles it only when the right-layout
     * bit is also set, which the combination further down does by adding FLAG_RIGHT_TEXT.
     */
    public static int FLAG_RIGHT_EXTRA_TEXT = FLAG_RIGHT_EXTRA_LAYOUT | 0x00040000;

    /**
     * Nothing is applied from this default, because the constructors never call the init methods;
     * setLayoutFlag must be called.
     */
    public static int FLAG_DEFAULT = FLAG_TITLE_TEXT;

    /**
     * Precomputed masks, e.g. left image | title | right image = 0x1000001 | 0x2000200 | 0x4020000
     * = 0x7020201.
     */
    public static int FLAG_LEFT_IMAGE_TITLE_RIGHT_IMAGE = FLAG_LEFT_IMAGE|FLAG_TITLE_TEXT|FLAG_RIGHT_IMAGE;
    public static int FLAG_LEFT_IMAGE_TITLE_RIGHT_TEXT = FLAG_LEFT_IMAGE|FLAG_TITLE_TEXT|FLAG_RIGHT_TEXT;
    public static int FLAG_LEFT_IMAGE_TITLE = FLAG_LEFT_IMAGE|FLAG_TITLE_TEXT;
    public static int FLAG_TITLE_ONLY = FLAG_TITLE_TEXT;
    public static int FLAG_LEFT_TEXT_TITLE = FLAG_LEFT_TEXT|FLAG_TITLE_TEXT;
    public static int FLAG_LEFT_TEXT_TITLE_RIGHT_TEXT = FLAG_LEFT_TEXT|FLAG_TITLE_TEXT|FLAG_RIGHT_TEXT;
    public static int FLAG_TITLE_RIGHT_TEXT = FLAG_TITLE_TEXT|FLAG_RIGHT_TEXT;
    public static int FLAG_TITLE_RIGHT_IMAGE = FLAG_TITLE_TEXT|FLAG_RIGHT_IMAGE;
    public static int FLAG_LEFT_IMAGE_TITLE_RIGHT_EXTRA_TEXT = FLAG_LEFT_IMAGE|FLAG_TITLE_TEXT|FLAG_RIGHT_TEXT|FLAG_RIGHT_EXTRA_TEXT;


    private int layoutFlag = FLAG_DEFAULT;
    private Context context;
    /**
     * The inflated layout, kept so child views can be looked up by id.
     */
    private View rootView;

    private TextView leftText;
    private ImageView leftImage;
    /**
     * Left, title and right child fields stay null until setLayoutFlag is given a mask with the
     * matching section bit.
     */
    private View leftLayout;

    private TextView titleText;

    private View rightLayout;
    private View rightLayoutExtra;
    private TextView rightText;
    private ImageView rightImage;
    private TextView rightTextExtra;

    /**
     * Looked up at construction, unlike the other children, so setLineVisibility works before
     * setLayoutFlag.
     */
    private View dividerLine;


    public TitleView(Context context) {
        super(context);
        this.context = context;
        // 初始化rootView
        initRootView();

        // 初始化
        initListeners();
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // 初始化rootView
        initRootView();

        // 初始化
        initListeners();
    }

    /**
     * @description 初始化rootView
     */
    private void initRootView() {
        // Inflated without a parent, so the layout root's own layout attributes are dropped; the
        // full-width, wrap-height params below are applied on addView instead.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_comm_title, null);
        RelativeLayout.LayoutParams rootViewlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dividerLine = rootView.findViewById(R.id.line);
        addView(rootView, rootViewlp);
    }

    /**
     * @description 初始化控件监听
     */
    private void initListeners() {
    }

    /**
     * @description 初始化左边布局
     */
    private void initLeftView() {
        if ((layoutFlag & FLAG_LEFT_LAYOUT) != 0) {
            leftLayout = findViewById(R.id.left_layout);
            leftLayout.setVisibility(VISIBLE);
            // XOR clears the shared section bit so the item tests below depend only on item bits;
            // e.g. FLAG_LEFT_IMAGE_TITLE 0x3000201 becomes 0x2000201, which hides the text
            // (0x1000002 gives 0) and shows the image (0x1000001 gives 1).
            int otherFlag = layoutFlag ^ FLAG_LEFT_LAYOUT;
            leftText = (TextView) rootView.findViewById(R.id.left_text);
            leftImage = (ImageView) rootView.findViewById(R.id.left_img);

            if ((otherFlag & FLAG_LEFT_TEXT) != 0) {
                leftText.setVisibility(VISIBLE);
            } else {
                leftText.setVisibility(GONE);
            }

            if ((otherFlag & FLAG_LEFT_IMAGE) != 0) {
                leftImage.setVisibility(VISIBLE);
            } else {
                leftImage.setVisibility(GONE);
            }
        }
    }

    /**
     * @description 初始化标题布局
     */
    private void initTitleView() {
        if ((layoutFlag & FLAG_TITLE_LAYOUT) != 0) {
            // Clears the title bit so only the 0x200 item bit decides whether the title text
            // shows.
            int otherFlag = layoutFlag ^ FLAG_TITLE_LAYOUT;
            titleText = (TextView) rootView.findViewById(R.id.title);
            if ((otherFlag & FLAG_TITLE_TEXT) != 0) {
                titleText.setVisibility(VISIBLE);
            } else {
                titleText.setVisibility(GONE);
            }
        }
    }

    /**
     * @description 初始化右边布局，包括右边延伸布局
     */
    private void initRightView() {
        if ((layoutFlag & FLAG_RIGHT_LAYOUT) != 0) {
            rightLayout = findViewById(R.id.right_layout);
            rightLayoutExtra = findViewById(R.id.right_layout_extra);
            rightLayout.setVisibility(VISIBLE);
            // The extra layout is made visible whenever the right-layout bit is set, even if no
            // extra text is requested; only its text child is hidden below.
            rightLayoutExtra.setVisibility(VISIBLE);
            // Clears the right-layout bit; the extra-layout bit, if present, stays set and alone
            // satisfies the extra-text test below.
            int otherFlag = layoutFlag ^ FLAG_RIGHT_LAYOUT;
            rightText = (TextView) rootView.findViewById(R.id.right_text);
            rightImage = (ImageView) rootView.findViewById(R.id.right_img);
            rightTextExtra = (TextView) rootView.findViewById(R.id.right_text_extra);

            if ((otherFlag & FLAG_RIGHT_TEXT) != 0) {
                rightText.setVisibility(VISIBLE);
            } else {
                rightText.setVisibility(GONE);
            }

            if ((otherFlag & FLAG_RIGHT_EXTRA_TEXT) != 0) {
                rightTextExtra.setVisibility(VISIBLE);
            } else {
                rightTextExtra.setVisibility(GONE);
            }

            if ((otherFlag & FLAG_RIGHT_IMAGE) != 0) {
                rightImage.setVisibility(VISIBLE);
            } else {
                rightImage.setVisibility(GONE);
            }
        }
    }

    /**
     * @description 设置右边View的可见性
     */
    public TitleView setRightVisibility(int visibility) {
        // Each setter is a no-op while its view is still null, and returns this so calls can be
        // chained.
        if (rightLayout != null) {
            rightLayout.setVisibility(visibility);
        }
        return this;
    }


    /**
     * @description 设置右边View的监听
     *
     * @param clickListener监听器
     */
    public TitleView setRightClickListener(OnClickListener clickListener) {
        // A null listener is ignored, so an existing listener cannot be cleared through this
        // method.
        if (rightLayout != null && clickListener != null) {
            rightLayout.setOnClickListener(clickListener);
        }
        return this;
    }

    /**
     * @description 设置标题
     *
     * @param title 标题
     */
    public TitleView setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
        return this;
    }

    /**
     * @description 设置右边延伸View的可见性
     */
    public TitleView setRightExtraVisibility(int visibility) {
        if (rightLayoutExtra != null) {
            rightLayoutExtra.setVisibility(visibility);
        }
        return this;
    }

    /**
     * @description 设置右边延伸View的监听
     */
    public TitleView setRightExtraClickListener(OnClickListener clickListener) {
        if (rightLayoutExtra != null && clickListener != null) {
            rightLayoutExtra.setOnClickListener(clickListener);
        }
        return this;
    }

    /**
     * @description 设置右边View的文本
     *
     * @param text 显示的文本
     */
    public TitleView setRightText(String text) {
        if (rightText != null) {
            rightText.setText(text);
        }
        return this;
    }

    /**
     * @description 设置标题字体颜色
     * @param color色值，如Color.WHITE
     */
    public TitleView setTitleColor(int color) {
        if (titleText != null) {
            titleText.setTextColor(color);
        }
        return this;
    }

    /**
     * @description 设置左边View的监听
     * @param clickListener监听器
     */
    public TitleView setLeftClickListener(OnClickListener clickListener) {
        if (leftLayout != null && clickListener != null) {
            leftLayout.setOnClickListener(clickListener);
        }
        return this;
    }

    /**
     * @description 设置右延伸View的文本文本
     * @param text显示的文本
     */
    public TitleView setRightExtraText(String text) {
        if(rightTextExtra != null) {
            rightTextExtra.setText(text);
        }
        return this;
    }

    /**
     * @description 设置右边view的字体大小
     * @param textSize字体大小
     */
    public TitleView setRightTextSize(int textSize) {
        if(rightText != null) {
            // The size is taken as scaled pixels, so it follows the user's font scale setting.
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        return this;
    }

    /**
     * @description 设置右延伸view的字体大小
     * @param textSize   字体大小
     */
    public TitleView setRightExtraTextSize(int textSize) {
        if(rightTextExtra != null) {
            rightTextExtra.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        return this;
    }

    /**
     * @description 设置右边文本的颜色
     * @param textColor  文本标题颜色
     */
    public TitleView setRightTextColor(int textColor) {
        if(rightText != null) {
            rightText.setTextColor(textColor);
        }
        return this;
    }

    /**
     * @description 设置右延伸view的文本颜色
     *
     * @param textColor文本标题颜色
     */
    public TitleView setRightExtraTextColor(int textColor) {
        if(rightTextExtra != null) {
            rightTextExtra.setTextColor(textColor);
        }
        return this;
    }


    /**
     * @description 设置右边imgae的图标
     * @param imgId   图标id
     */
    public TitleView setRightImageResource(int imgId) {
        if (rightImage != null) {
            rightImage.setImageResource(imgId);
        }
        return this;
    }

    /**
     * @description 设置左边image的资源图标
     *
     * @param imgId 图标id
     */
    public TitleView setLeftImageResource(int imgId) {
        if (leftImage != null) {
            leftImage.setImageResource(imgId);
        }
        return this;
    }

    /**
     * Colours the inflated inner layout instead of this LinearLayout, without calling super.
     */
    @Override
    public void setBackgroundColor(int color) {
        findViewById(R.id.comm_title_layout).setBackgroundColor(color);
    }

    /** 设置分割线颜色 */
    public void setDividerLineColor(int color){
        // Looks up the same divider view held in dividerLine.
        findViewById(R.id.line).setBackgroundColor(color);
    }

    /**
     * Must run before the setters. Calling it again only updates sections whose bit is in the new
     * mask; views shown by an earlier mask are left as they were.
     */
    public void setLayoutFlag(int flag) {
        layoutFlag = flag;
        // 初始化左边布局
        initLeftView();
        // 初始化标题布局
        initTitleView();
        // 初始化右边布局
        initRightView();
    }

    /**
     * @description 设置底部分割线的可见性
     *
     * @param visibility   可视性
     */
    public void setLineVisibility(int visibility) {
        // Safe to call before setLayoutFlag because the divider is found during construction.
        if (dividerLine != null) {
            dividerLine.setVisibility(visibility);
        }
    }

}
