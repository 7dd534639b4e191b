/*
 * Shows a date picker dialog that offers dates up to the present and hands the picked year, month
 * and day to a caller-supplied callback only when the positive button is pressed. Both public show
 * methods lead into one private builder; one passes an explicit starting date, the other passes
 * today's date read from Calendar. A shared instance is exposed through getInstance, and the
 * confirmed flag records which of the two buttons was pressed last.
 */
package com.talderix.yxquoteprice.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.talderix.yxquoteprice.R;

import java.util.Calendar;

/**外部处理逻辑：
 * 1、创建 DatePickerHelper.DateSelectedCallback 对象，实现 DateSelectedCallback 接口的onDateSelected 方法，处理选中的日期
 * 2、调用getInstance().showDatePicker等方法调用
 * */
public class DatePickerHelper  {

    /**
     * Created eagerly at class load; the public constructor still lets callers make separate
     * instances, each with its own confirmed flag.
     */
    private static DatePickerHelper instance = new DatePickerHelper();
    /**
     * Written by the dialog buttons: true after the positive button, false after the negative one.
     */
    private Boolean confirmed = false;

    /**
     * The month is zero-based, as DatePicker reports it, so January arrives as 0 and December as
     * 11.
     */
    public interface DateSelectedCallback {
        void onDateSelected(int year, int month, int dayOfMonth);
    }

    public DatePickerHelper() {
    }

    public static  DatePickerHelper getInstance() {
        return instance;
    }

    /**创建日期dialog
     * @param context 上下文
     * @param year  初始year
     * @param month  初始month
     * @param dayOfMonth 初始
     * @param callback 自定义处理逻辑
     * */
    private void createDatePickerDialog(Context context,int year ,int month,int dayOfMonth,final DateSelectedCallback  callback){
        // The OnDateSetListener does nothing; the chosen date is delivered from the custom
        // positive button below, which reads the picker directly.
        final DatePickerDialog dialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker dp,
                                          int year, int month, int dayOfMonth) {
                    }
                }, year, month, dayOfMonth);
        // Caps the selectable range at the moment the dialog is built, so no future day can be
        // picked.
        dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());

        // 设置确定按钮
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.hint_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                confirmed = true;
                DatePicker picker = dialog.getDatePicker();
                // Reads the picker at click time rather than the starting arguments, so the
                // callback gets what the user scrolled to; a null callback would throw here.
                callback.onDateSelected(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            }
        });
        // 设置取消按钮
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.hint_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Cancelling only resets the flag; the callback is never invoked on this path.
                confirmed = false;
            }
        });

        dialog.show();
    }

    /**
     * @param context            上下文
     * @param year                日期的年
     * @param month               日期的月
     * @param dayOfMonth          日期的日
     * @param callback            选择器选择后的回调
     */
    public void showDatePicker(Context context, int year, int month, int dayOfMonth, DateSelectedCallback callback) {
        createDatePickerDialog(context,year,month,dayOfMonth,callback);
    }

    /**
     * @param context            上下文
     * @param callback            选择器选择后的回调   选中默认为当前年月日
     */
    public void showCurrentDatePicker(Context context,DateSelectedCallback callback) {
        // Calendar months are zero-based like DatePicker's, so these values can be passed through
        // unchanged.
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        createDatePickerDialog(context,year,month,day,callback);
    }
}
