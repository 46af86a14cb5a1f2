/*
 * Flattens sections into one RecyclerView list in which each section takes a header slot, then its
 * items, then a footer slot, and maps adapter positions back to sections. getItemCount rebuilds
 * the offset table that locate reads, so it must run before any bind or view-type lookup, as it
 * does when RecyclerView queries the count. View type 0 marks headers and -1 marks footers;
 * onCreateViewHolder and SectionDividerDecoration both rely on those values.
 */
package com.example.ksbk.mybaseproject.Util.sectioned;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter for displayed sectioned lists.
 *
 * Each section has a header and a footer.
 */
public abstract class SectionAdapter extends RecyclerView.Adapter {
    /**
     * Adapter position of each section's header, plus a final entry equal to the total count:
     * sections of 2 and 3 items give [0, 4, 9].
     */
    int[] sectionOffsets;
    ItemClickListener itemClickListener;
    SectionClickListener sectionClickListener;
    @Override
    public int getItemCount() {
        sectionOffsets = new int[getSectionCount()+1];
        sectionOffsets[0] = 0;
        int pos=0;
        for (int i=0; i<getSectionCount(); i++) {
            pos++;       // header
            pos+= getItemCount(i);
            pos++;       // footer
            sectionOffsets[i+1] = pos;
        }
        return pos;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Item types from getItemType must avoid 0 and -1, or those rows are created as headers or
        // footers.
        if (viewType == 0) {
            return createHeaderViewHolder(parent);
        } else if (viewType == -1) {
            return createFooterViewHolder(parent);
        } else {
            return createItemViewHolder(parent, viewType);
        }
    }
    public abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent);
    public abstract RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent);
    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final SectionPosition sectionPos = locate(position);

        // Headers are tested first because a footer's position equals its section's item count and
        // is never -1.
        if (sectionPos.getPosition() == -1) {
            bindHeaderViewHolder(holder, sectionPos.getSection());

            // A new listener is set on every bind and replaces the one from the holder's previous
            // position. The listener field is read at tap time, so it can be set after binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sectionClickListener!=null) {
                        sectionClickListener.onSectionClick(holder.itemView, sectionPos.getSection(), true);
                    }
                }
            });
        } else if (sectionPos.footer) {
            bindFooterViewHolder(holder, sectionPos.getSection());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sectionClickListener!=null) {
                        sectionClickListener.onSectionClick(holder.itemView, sectionPos.getSection(), false);
                    }
                }
            });
        } else {
            bindItemViewHolder(holder,sectionPos.getSection(),sectionPos.getPosition(), getItemViewType(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener!=null) {
                        itemClickListener.onItemClick(holder.itemView, sectionPos.getSection(), sectionPos.getPosition());
                    }
                }
            });
        }
    }

    /**
     * bindHeaderViewHolder
     */
    public abstract void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int section);

    /**
     * bindFooterViewHolder
     */
    public abstract void bindFooterViewHolder(RecyclerView.ViewHolder holder, int section);

    /**
     * bindItemViewHolder
     */
    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int section, int position, int itemType);

    /**
     * 返回section的个数
     */
    public abstract int getSectionCount();
    /**
     * Receives the adapter position, not the index within the section; by default every item type
     * is 1.
     */
    public int getItemType(int position){
        return 1;
    }
    /**
     * 返回对应section中item的个数
     */
    public abstract int getItemCount(int section);

    // use explicity set type
    @Override
    public int getItemViewType(int position) {
        SectionPosition sectionLoc = locate(position);

        if (sectionLoc.getPosition() == -1) {
            // header
            return 0;
        } else if (sectionLoc.footer) {
            // footer
            return -1;
        } else {
            // item
            return getItemType(position);
        }
    }

    /**
     * Unlike the listeners set in onBindViewHolder, this attaches nothing when no listener is set
     * at the time of the call.
     */
    protected void attachItemClick(final View item, final int section, final int position) {
        if (itemClickListener!=null) {
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(item, section, position);
                }
            });
        }
    }
    protected void attachSectionClick(final View item, final int section, final boolean header) {
        if (sectionClickListener!=null) {
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sectionClickListener.onSectionClick(item, section, header);
                }
            });
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /*
     * 返回包含当前位置的section
     */
    private SectionPosition locate(int position) {
        SectionPosition loc = new SectionPosition();
        // With offsets [0, 4, 9], position 5 falls in section 1 at index 5 - 4 - 1 = 0, position 4
        // is that section's header at -1, and position 8 is its footer. An empty section has a
        // header at -1 and a footer at 0.
        for (int i=0; i<sectionOffsets.length-1; i++) {
            if (position < sectionOffsets[i+1]) {
                loc.setSection(i);
                loc.setPosition(position-sectionOffsets[i]-1);
                loc.setFooter(position== sectionOffsets[i+1]-1);
                break;
            }
        }
        return loc;
    }
    public void setSectionClickListener(SectionClickListener listener) {
        sectionClickListener = listener;
    }
}
