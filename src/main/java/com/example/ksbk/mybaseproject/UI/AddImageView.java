/*
 * A grid that shows picked image paths followed by one add tile, used to choose and review photos.
 * setup must run before setPathList, because setup creates the adapter that setPathList notifies.
 * Tapping the add tile opens PhotoPicker with the current list. Tapping an image opens
 * ImagePreviewDialog, and that dialog's delete event goes to the long-click callback with the
 * index and path. The adapter, the dialog and the picker all work on the one pathList, and each
 * cell's delete icon removes its entry and refreshes the grid.
 */
package com.example.ksbk.mybaseproject.UI;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Util.PhotoPicker;
import com.example.ksbk.mybaseproject.listeners.IndexedValueCallback;
import com.gartarex.caipu.R;

import java.util.ArrayList;
import java.util.List;

public class AddImageView extends LinearLayout {
    Context context;
    MeasureGridView gridView;
    /**
     * Backing list read by the adapter and handed to PhotoPicker and ImagePreviewDialog;
     * setPathList refills this same list object in place rather than swapping in a new one.
     */
    ArrayList<String> pathList=new ArrayList<>();
    IndexedValueCallback<String> longClickListener;


    ImageAdapter adapter;
    /**
     * Upper bound on the number of cells, including the add tile; see getCount.
     */
    int maxCount;
    int columnCount;
    boolean deleteVisible;

    public AddImageView(Context context) {
        super(context);
        this.context = context;
        initGridView();
    }
    public AddImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initGridView();
    }
    private void initGridView() {
        // Inflates with attachToRoot true, so v is this view and the grid is looked up inside it.
        View v= LayoutInflater.from(context).inflate(R.layout.view_add_image,this,true);
        gridView = (MeasureGridView) v.findViewById(R.id.gridView);
    }
    public void setup(final Activity activity,final int maxCount,int columnCount, boolean deleteVisible){
        this.maxCount=maxCount;
        this.deleteVisible=deleteVisible;
        this.columnCount=columnCount;
        gridView.setNumColumns(columnCount);
        adapter=new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position at or past the list size can only be the add tile, because getCount
                // allows at most one extra cell.
                if (position>=pathList.size()) {
                    new PhotoPicker(activity).pickPhotos(maxCount,true,pathList);

                } else {
                    ImagePreviewDialog dialog=new ImagePreviewDialog(context,pathList , position);
                    dialog.setOnDeleteListener(new ImagePreviewDialog.OnDeleteListener() {
                        @Override
                        public void onDelete(int index) {
                            if (longClickListener!=null){
                                longClickListener.deliver(index,pathList.get(index));
                            }
                        }
                    });
                    dialog.show();

                }

            }
        });
    }

    public GridView getGridView() {
        return gridView;
    }

    public List<String> getPathList(){
        return pathList;
    }
     /**
      * Drawable for the add tile; changing it does not refresh the grid by itself and takes effect
      * on the next getView.
      */
     private int addIconRes= R.drawable.add_img_white;

    public void setAddIcon(int addIconRes) {
        this.addIconRes = addIconRes;
    }

    public void setOnLongClickListener(IndexedValueCallback<String> callback){
        this.longClickListener=callback;
    }
    public void setPathList(List<String> paths){
        pathList.clear();
        pathList.addAll(paths);
        adapter.notifyDataSetChanged();
    }


    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns one cell per path plus the add tile, capped at maxCount. With maxCount 9 and
            // 3 paths this gives 4 cells; with 9 paths it gives 9, and the add tile disappears.
            return Math.min(pathList.size()+1,maxCount);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView==null){
                convertView= LayoutInflater.from(context).inflate(R.layout.adapter_item_auth_img, parent,false);
                holder=new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder= (ViewHolder) convertView.getTag();
            }
            // Chooses between an image cell and the trailing add cell; the add cell hides
            // deleteView explicitly, because a recycled view may still show the delete icon from
            // an image cell.
            if (position< pathList.size()){
                Glide.with(context).load(pathList.get(position)).into(holder.imageView);
                if (deleteVisible)holder.deleteView.setVisibility(VISIBLE);
            }else {
                holder.deleteView.setVisibility(GONE);
                holder.imageView.setImageResource(addIconRes);
            }
            // The listener is rebound on every getView, so the captured position matches the
            // cell's current index after the view is recycled.
            holder.deleteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pathList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        private class ViewHolder {
            ImageView imageView;
            ImageView deleteView;

            public ViewHolder(View itemView) {
                 imageView = (ImageView) itemView.findViewById(R.id.item_issue_img);
                deleteView = (ImageView) itemView.findViewById(R.id.iv_delete);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                // Sets the image height to the grid's column width so the cells come out square;
                // the width is read once, when the holder is made for a newly inflated view.
                layoutParams.height = gridView.getColumnWidth();
                imageView.setLayoutParams(layoutParams);
            }
        }
    }
}
