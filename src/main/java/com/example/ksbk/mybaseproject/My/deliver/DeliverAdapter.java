/*
 * Binds DeliverBean rows to views for a RecyclerView on top of LoadMoreAdapter, which supplies the
 * paging and calls onCreateItemViewHolder and bindViewHolder. bindItem sets texts and visibility
 * from the bean's status and id fields and wires the row's buttons to three listeners that the
 * owning screen sets: grab, arrive and contact. The listener fields are read only when a button is
 * clicked, so setting them after rows are bound still takes effect.
 */
package com.example.ksbk.mybaseproject.My.deliver;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.Bean.DeliverBean;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.LoadManager.LoadMoreAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeliverAdapter extends LoadMoreAdapter {

    private DeliverAdapter.OnArriveListener arriveListener;
    private DeliverAdapter.OnContactListener contactListener;
    private DeliverAdapter.OnGrabListener grabListener;

    public DeliverAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }
    /**
     * One formatter is shared by every row this adapter binds, and its pattern puts two spaces
     * between the date and the time.
     */
    private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy.MM.dd  HH:mm");

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    protected ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_deliver_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        // These casts hold only while every item is a DeliverBean and every holder came from
        // inflateViewHolder.
        bindItem((ViewHolder) holder, position, (DeliverBean) item);
    }

    protected void bindItem(ViewHolder holder, int position, final DeliverBean bean) {
        // An empty order number leaves the previous text in place.
        if (!TextUtils.isEmpty(bean.getOrder_sn())){
            holder.order_sn.setText("订单号:"+bean.getOrder_sn());
        }
        String delivery_status = bean.getDelivery_status();
        if (!TextUtils.isEmpty(delivery_status)){
            // Status "2" shows the arrival text and hides contact. Any other non-empty status
            // shows the confirm text and contact and wires both clicks. An empty status leaves
            // these views untouched.
            if (delivery_status.equals("2")) {
                holder.ensureArrive.setText("已送达");
                // Clearing the listener keeps a reused row from confirming a delivery whose status
                // is already 2.
                holder.ensureArrive.setOnClickListener(null);
                holder.contactTv.setVisibility(View.GONE);
            } else {
                holder.ensureArrive.setText("确认送达");
                holder.contactTv.setVisibility(View.VISIBLE);
                // Each bind creates new listeners that capture this row's bean, so a click acts on
                // the bean bound most recently.
                holder.ensureArrive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (arriveListener != null) {
                            arriveListener.onArrive(bean);
                        }
                    }
                });
                holder.contactTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contactListener.onContact(bean);
                    }
                });
            }
        }
        String delivery_id = bean.getDelivery_id();
        if (!TextUtils.isEmpty(delivery_id)){
            // A delivery_id of 0 shows qiangDan and hides layoutArrive, and any other non-empty id
            // does the reverse. An empty id leaves both views as they were.
            if (delivery_id.equals("0")) {
                holder.layoutArrive.setVisibility(View.GONE);
                holder.qiangDan.setVisibility(View.VISIBLE);
            } else {
                holder.layoutArrive.setVisibility(View.VISIBLE);
                holder.qiangDan.setVisibility(View.GONE);
            }
        }
        // qiangDan gets its listener on every bind, whether it is shown or hidden, and
        // grabListener is checked for null at click time.
        holder.qiangDan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (grabListener!=null){
                    grabListener.onGrab(bean);
                }
            }
        });
        holder.receiver.setText(bean.getReceiver());
        // marking_time is read as seconds and scaled to milliseconds, so 86400 becomes 86,400,000
        // ms, one day after the epoch, formatted in the device's default time zone. A null or
        // non-numeric value makes parseLong throw NumberFormatException.
        long markingTime = Long.parseLong(bean.getMarking_time());
        String time = dateFormat.format(new Date(markingTime* 1000L));
        holder.time.setText("预约送达时间:"+time);
        holder.tvAddress.setText(bean.getAddress());
        holder.shop_name.setText(bean.getShop_name());

    }

    public void setArriveListener(DeliverAdapter.OnArriveListener arriveListener) {
        this.arriveListener = arriveListener;
    }

    public void setContactListener(DeliverAdapter.OnContactListener contactListener) {
        this.contactListener = contactListener;
    }

    public void setGrabListener(DeliverAdapter.OnGrabListener grabListener) {
        this.grabListener = grabListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.receiver)
        TextView receiver;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.contact_tv)
        TextView contactTv;
        @BindView(R.id.ensure_arrive)
        TextView ensureArrive;
        @BindView(R.id.order_sn)
        TextView order_sn;
        @BindView(R.id.qiangdan)
        Button qiangDan;
        @BindView(R.id.layout_arrive)
        LinearLayout layoutArrive;
        @BindView(R.id.shop_name)
        TextView shop_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
    /**
     * Called with the row's bean when ensureArrive is clicked on a row whose non-empty status is
     * not 2.
     */
    public interface OnArriveListener {
        void onArrive(DeliverBean bean);
    }
    /**
     * Called with the row's bean when contactTv is clicked. bindItem calls it without a null
     * check, so it must be set before such a click.
     */
    public interface OnContactListener {
        void onContact(DeliverBean bean);
    }
    /**
     * Called with the row's bean when qiangDan is clicked, if a listener is set.
     */
    public interface OnGrabListener {
        void onGrab(DeliverBean bean);
    }
}
