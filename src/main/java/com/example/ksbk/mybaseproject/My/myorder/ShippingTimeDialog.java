/*
 * Bottom dialog for choosing delivery. It offers either immediate delivery, shown only when
 * orderTotal <= minAmount, or an appointment made of one of three dates and a time slot. The two
 * RecyclerViews share the dialog's fields: DateAdapter writes dateIndex and replaces timeSlots,
 * while TimeAdapter reads them and reports the choice. The result reaches OnTimeSelectedListener
 * as flag 0 with "date#slot", or flag 1 with the immediate-delivery text. The message is first
 * computed in the constructor, so a later setMinAmount takes effect only when the immediate tab is
 * tapped.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.Util.DateUtil;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShippingTimeDialog extends Dialog {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.cancel_iv)
    ImageView cancelIv;
    @BindView(R.id.appointment)
    TextView appointment;
    @BindView(R.id.immediately)
    TextView immediately;
    @BindView(R.id.layout_immediately)
    LinearLayout layoutImmediately;
    @BindView(R.id.recycler_date)
    RecyclerView recyclerDate;
    @BindView(R.id.recycler_time)
    RecyclerView recyclerTime;
    @BindView(R.id.layout_recycler)
    LinearLayout layoutRecycler;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.ensure)
    Button ensure;

    private Context context;
    private List<String> dates;
    private int dateIndex = 0;        //今天
    /**
     * Index into timeSlots of the highlighted slot; set when a slot is tapped.
     */
    private int timeIndex = 0;
    /**
     * With the defaults, 0 <= -1 is false, so the confirm button starts hidden. After
     * setMinAmount(50), 0 <= 50 is true and the next updateMessage shows it.
     */
    private double minAmount = -1;
    private double orderTotal = 0;
    private TimeAdapter timeAdapter;
    private DateAdapter dateAdapter;
    /**
     * Replaced, not refilled, when a date is tapped; TimeAdapter reads this field on every call,
     * so it picks up the new list.
     */
    private List<String> timeSlots;
    private Calendar calendar;
    private OnTimeSelectedListener listener;

    public interface OnTimeSelectedListener {
        void onSelected(int flag, String time);
    }

    public ShippingTimeDialog(Context context) {
        super(context);
        this.context = context;
        // Data is built before the view because initView's adapters and updateMessage read dates,
        // timeSlots and the amounts.
        initData();
        initView();
    }

    private void initData() {
        dates = new ArrayList<>();
        timeSlots = new ArrayList<>();
        // Three dates at offsets 0 to 2 from today, matching the three labels in bindDateHolder;
        // each is also shown as a toast.
        for (int i = 0; i < 3; i++) {
            dates.add(DateUtil.getDateAfterDays(i));
            ToastUtil.show(DateUtil.getDateAfterDays(i));
        }

        calendar = Calendar.getInstance();
        // Today's slots come from getTimeSlots(true), the same call a tap on the first date makes.
        timeSlots = DateUtil.getTimeSlots(true);

    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_shipping_time, null);
        // Binding right after inflating wires the @BindView fields and onClick before any of them
        // is used below.
        ButterKnife.bind(this, view);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.white);
        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        // Two thirds of the display height, with integer division first: a 1920 px display gives
        // 1920 / 3 * 2 = 1280.
        lp.height = windowManager.getDefaultDisplay().getHeight() / 3 * 2;
        lp.width = windowManager.getDefaultDisplay().getWidth();
        lp.y = 0;
        window.setAttributes(lp);
        dateAdapter = new DateAdapter();
        recyclerDate.setLayoutManager(new LinearLayoutManager(context));
        recyclerDate.addItemDecoration(new DividerItemDecoration(context, R.color.gray_text, 5, 5));
        recyclerDate.setAdapter(dateAdapter);
        timeAdapter = new TimeAdapter();
        recyclerTime.setLayoutManager(new LinearLayoutManager(context));
        recyclerTime.addItemDecoration(new DividerItemDecoration(context, R.color.transparent, 5, 5));
        recyclerTime.setAdapter(timeAdapter);
        // Needs msg and ensure to be bound already.
        updateMessage();
    }


    private void updateMessage() {
        // Shows the immediate-delivery notice with the confirm button; otherwise it hides the
        // button and asks the user to book an appointment.
        if (orderTotal <= minAmount) {
            msg.setText("您的订单总额已达立即配送标准，商家即将为你送货，请保持电话畅通。");
            ensure.setVisibility(View.VISIBLE);
        } else {
            ensure.setVisibility(View.GONE);
            msg.setText("由于您的订单总额未达立即配送标准，请选择预约配送。");
        }

    }

    class TimeAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            // Reads the dialog's current timeSlots field, so a list swapped in by a date tap is
            // counted after a notify.
            return timeSlots.size();
        }

        public TimeHolder onCreateTimeHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.item_time_text, parent, false);
            return new TimeHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

            return onCreateTimeHolder(parent, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
            bindTimeHolder((TimeHolder) viewholder, position);
        }

        public void bindTimeHolder(TimeHolder holder, final int position) {
            SpannableString spannableString = new SpannableString(timeSlots.get(position));
            // Only the slot at timeIndex is tinted, across its whole text.
            if (position == timeIndex) {
                //noinspection ResourceAsColor
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00c25b")), 0, spannableString.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            holder.time_tv.setText(spannableString);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the slot, redraws, closes the dialog, then reports flag 0 with the
                    // selected date and slot joined by "#".
                    timeIndex = position;
                    timeAdapter.notifyDataSetChanged();
                    dismiss();
                    if (listener != null) {
                        listener.onSelected(0, dates.get(dateIndex) + "#" + timeSlots.get(timeIndex));
                    }
                }
            });
        }

        class TimeHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.time_tv)
            TextView time_tv;

            public TimeHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


    class DateAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return dates.size();
        }

        public DateHolder onCreateDateHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.item_data_text, parent, false);
            return new DateHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

            return onCreateDateHolder(parent, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
            bindDateHolder((DateHolder) viewholder, position);
        }

        public void bindDateHolder(DateHolder holder, final int position) {
            SpannableString spannableString = null;
            // Positions 0 to 2 are labelled today, tomorrow and the day after, each followed by
            // its date in parentheses, matching the three entries in dates.
            switch (position) {
                case 0:
                    spannableString = new SpannableString("今天" + "(" + dates.get(position) + ")");
                    break;
                case 1:
                    spannableString = new SpannableString("明天" + "(" + dates.get(position) + ")");
                    break;
                case 2:
                    spannableString = new SpannableString("后天" + "(" + dates.get(position) + ")");
                    break;
            }

            // The selected date tints only its two-character label, characters 0 and 1.
            if (dateIndex == position) {
                //noinspection ResourceAsColor
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00c25b")), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            // Everything from index 2 onward, the date in parentheses, is drawn at 80% size.
            spannableString.setSpan(new RelativeSizeSpan(0.8f), 2, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.time_tv.setText(spannableString);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dateIndex = position;
                    // Empties the old list before the field is pointed at a new one:
                    // getTimeSlots(true) for today, false for the later two days.
                    timeSlots.clear();
                    Calendar today = Calendar.getInstance();
                    today.set(today.DAY_OF_MONTH, today.get(today.DAY_OF_MONTH) + 1);
                    if (position != 0) {
                        timeSlots = DateUtil.getTimeSlots(false);
                    } else {
                        timeSlots = DateUtil.getTimeSlots(true);
                    }
                    // Both lists redraw, so the date highlight moves and the time list shows the
                    // new day's slots.
                    dateAdapter.notifyDataSetChanged();
                    timeAdapter.notifyDataSetChanged();
                }
            });
        }

        class DateHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.time_tv)
            TextView time_tv;

            public DateHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Before 07:00 returns 07:00. Until 21:00 it rounds up to the next hour, or skips one more
     * hour from minute 20, capped at 21. For example 14:25 gives 16:00 and 20:30 gives 21:00.
     * Later it sets dateIndex to tomorrow and returns 07:00.
     */
    public String getNextDeliveryTime() {
        Calendar today = Calendar.getInstance();
        int hour = today.get(today.HOUR_OF_DAY);
        int min = today.get(today.MINUTE);
        String time = null;
        if (hour >= 0 && hour < 7) {
            // The date part is dates[dateIndex], the currently selected date, which need not be
            // today.
            time = dates.get(dateIndex) + "#" + "07:00";
        } else if (hour < 21) {
            if (min >= 20) {
                hour = hour + 2;
            } else {
                hour = hour + 1;
            }
            hour = hour > 21 ? 21 : hour;
            // The hour is appended without zero padding, so 07:10 gives "8:00", while the
            // early-morning branch gives "07:00".
            time = dates.get(dateIndex) + "#" + hour + ":00";
        } else {
            dateIndex = 1;
            time = dates.get(dateIndex) + "#" + "07:00";
        }

        return time;
    }


    public void setMinAmount(double minAmount) {
        this.minAmount = minAmount;
    }

    public void setListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        show();
    }

    @OnClick({R.id.cancel_iv, R.id.appointment, R.id.immediately, R.id.ensure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ensure:
                // Flag 1 is sent, and the dialog closed, only when a listener is set; without one
                // the dialog stays open.
                if (listener != null) {
                    listener.onSelected(1, "立即配送");
                    dismiss();
                }
                break;
            case R.id.cancel_iv:
                dismiss();
                break;
            case R.id.appointment:
                // The appointment and immediate tabs swap which panel is visible; the immediate
                // tab also recomputes the message from the current amounts.
                layoutRecycler.setVisibility(View.VISIBLE);
                layoutImmediately.setVisibility(View.GONE);
                break;
            case R.id.immediately:
                layoutRecycler.setVisibility(View.GONE);
                layoutImmediately.setVisibility(View.VISIBLE);
                updateMessage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
