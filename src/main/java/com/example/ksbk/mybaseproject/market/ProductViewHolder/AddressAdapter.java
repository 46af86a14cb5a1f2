/*
 * Fills address list rows from Address items and routes their taps. Each row shows a location
 * line, a name-and-phone line, the postcode and a default badge. The edit button opens the address
 * edit activity for the row's address. A row tap goes to the listener set through setListener, or
 * else to the base adapter's item click listener. Rows are inflated from item_address_list and
 * their views are bound by ButterKnife inside the holder.
 */
package com.example.ksbk.mybaseproject.market.ProductViewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.Address.AddressEditActivity;
import com.example.ksbk.mybaseproject.Bean.Addess.Address;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.Base.BaseRecyclerAdapter;

public class AddressAdapter extends BaseRecyclerAdapter<Address, AddressAdapter.AddressViewHolder>{

    /**
     * When set, this takes priority over the base adapter's item click listener for row taps.
     */
    private OnAddressClickListener listener;

    public AddressAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(final AddressViewHolder viewHolder, int pos, final Address t) {
        // Province, city and district are joined with no separator and null parts are skipped; for
        // example, province A, a null city and district C give AC, and the text becomes AC
        // followed by a comma and the detail info.
        StringBuilder infoBuilder = new StringBuilder();
        if(t.getProvince() != null)
            infoBuilder.append(t.getProvince());
        if(t.getCity() != null)
            infoBuilder.append(t.getCity());
        if(t.getDistrict() != null)
            infoBuilder.append(t.getDistrict());
        viewHolder.itemInfo.setText(infoBuilder.toString() + "," +t.getInfo());
        viewHolder.itemName.setText(t.getName() + "  " + t.getPhone());
        viewHolder.itemNum.setText(t.getPostCode());
        // Listeners are set again on every bind because holders are recycled, so each click
        // handler captures the address currently shown in that row.
        viewHolder.compile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressEditActivity.start(AddressAdapter.this.getContext(), t);
            }
        });

        // Only the value "1" shows the badge; any other value hides it with GONE. getIsDefault
        // must not be null here, since equals is called on it.
        viewHolder.defaultView.setVisibility(t.getIsDefault().equals("1")? View.VISIBLE:View.GONE);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a row tap goes to the item click listener (set default).
                if(listener != null)
                    listener.onAddressClick(t);
                else if(AddressAdapter.super.listener != null)
                    AddressAdapter.super.listener.onItemClick(AddressAdapter.this, view, pos, t);
            }
        });
    }

    public void setListener(OnAddressClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_address_list, viewGroup,false);
        return new AddressViewHolder(v);
    }

    /**
     * Holder whose constructor fills the annotated fields through the ButterKnife binding class
     * for this holder.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.compile)
        Button compile;
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_num)
        TextView itemNum;
        @BindView(R.id.item_info)
        TextView itemInfo;
        @BindView(R.id.default_view)
        TextView defaultView;
        public AddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Callback that receives the tapped row's address.
     */
    public interface OnAddressClickListener{
        void onAddressClick(Address address);
    }
}
