/*
 * Flattens a list of engine sections into one ListView sequence in which the first option of each
 * section is drawn as a non-clickable header and the rest as car rows. getCount sums every
 * section's option count. getItem and getItemViewType walk the sections with a running offset to
 * map a flat position back to a section and an index inside it. getView picks the layout from the
 * view type, so header rows and car rows are recycled separately. Each car row arrives as one
 * comma-separated string that getView splits into its fields.
 */
package com.talderix.yxquoteprice.choosecar.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.choosecar.model.CarSelector.CarCategory.CarEngine;
import com.talderix.yxquoteprice.view.PinnedSectionListView;

import java.util.ArrayList;

public class CarPaymentListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSection {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference and reread on every count and lookup; a null list counts as zero rows.
     */
    private ArrayList<CarEngine> sections;

    /**
     * Caption of the header that getView bound most recently.
     */
    private String currentHeader;
    /**
     * Holder of the car row that getView bound most recently; it is reassigned on every car-row
     * call.
     */
    private PaymentCarViewHolder holder;

    public CarPaymentListAdapter(Context context,
                                 ArrayList<CarEngine> sections) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.sections = sections;
    }

    public void setSections(ArrayList<CarEngine> sections) {
        this.sections = sections;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isPinnedSection(int position) {
        // Only flat position 0, which is the header of the first section, is reported as pinned.
        return position == 0 ? true : false;
    }


    @Override
    public int getCount() {
        int count = 0;
        if (sections != null) {
            for (CarEngine carBean : sections) {
                count += carBean.getOptionCount();
            }
        }
        return count;
    }
    @Override
    public Object getItem(int position) {
        // Running total of options in the sections already passed; position minus it is the index
        // inside the current section, e.g. with counts 3 and 2, position 4 lands in the second
        // section at index 1.
        int counter = 0;
        if (sections != null && position >= 0 && position <= getCount() - 1) {
            for (CarEngine carBean : sections) {
                int sectionSize = carBean.getOptionCount();
                int current = position - counter;
                if (current < sectionSize) {
                    return carBean.getOptionText(current);
                }
                counter += sectionSize;
            }
            return null;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int counter = 0;
        if (sections != null && position >= 0 && position <= getCount()) {
            for (CarEngine carBean : sections) {
                int sectionSize = carBean.getOptionCount();
                // A position is a header exactly when it equals the offset where a section starts:
                // with counts 3 and 2, positions 0 and 3 return type 0 and the others type 1.
                if (position - counter == 0) {
                    return 0;
                } else {
                    counter += sectionSize;
                }
            }
            return 1;
        }
        return 0;
    }
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows (type 0) take no clicks, which is why areAllItemsEnabled returns false.
        return getItemViewType(position) != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.car_engine_no, null);
                }
                TextView tvHeader = (TextView) convertView.findViewById(R.id.header_text);
                // The header caption is the section's first option text.
                currentHeader = (String) getItem(position);
                if (currentHeader != null && tvHeader != null) {
                    tvHeader.setVisibility(View.VISIBLE);
                    tvHeader.setText(currentHeader);
                } else {
                    tvHeader.setVisibility(View.GONE);
                }
                break;
            case 1:
                // The fresh holder is kept only when a new row is inflated; a recycled row gets
                // its holder back from the view's tag.
                holder = new PaymentCarViewHolder();
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_payment_car, null);
                    holder.carName = (TextView) convertView.findViewById(R.id.car_name);
                    holder.price = (TextView) convertView.findViewById(R.id.price);
                    holder.function = (TextView) convertView.findViewById(R.id.car_function);
                    holder.guidePrice = (TextView) convertView.findViewById(R.id.guide_price);
                    convertView.setTag(holder);
                } else {
                    holder = (PaymentCarViewHolder) convertView.getTag();
                }
                if (getItem(position) != null) {
                    // Each car option string carries comma-separated fields in this order: name,
                    // price, function text and guide price.
                    String[] texts = ((String) getItem(position)).split(",");//按逗号分隔字符串
                    // Rows are filled only when the split yields at least five parts; shorter
                    // strings leave the recycled row's previous text in place.
                    if (texts.length > 4) {
                        if (texts[0] != null && holder.carName != null) {
                            holder.carName.setText(texts[0]);
                        }
                        // A missing price, including the literal text "null", clears the field;
                        // otherwise the value is shown with the 万 unit suffix.
                        if (texts[1] != null && !texts[1].equals("null") && holder.price != null) {
                            holder.price.setText(texts[1] + "万");
                        } else {
                            holder.price.setText("");
                        }
                        if (texts[2] != null && holder.function != null) {
                            holder.function.setText(texts[2]);
                        }
                        if (texts[3] != null && holder.guidePrice != null) {
                            // The guide price is shown after the 指导价： label.
                            holder.guidePrice.setText("指导价：" + texts[3]);
                        }
                    }

                }

                break;

            default:
                break;
        }
        return convertView;
    }

    public class PaymentCarViewHolder {
        TextView carName;
        TextView price;
        TextView function;
        TextView guidePrice;
    }
}
