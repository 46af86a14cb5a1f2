/*
 * Builds a vertical list of option groups, one per style from a ProductStyleManager, and keeps the
 * checkboxes consistent with the manager's prime combos. setStyle must come first: it sizes
 * selectedPrimes to one slot per style and rebuilds the views. When a group's selection changes,
 * selectOption stores that option's prime, or -1 for none. It then enables or disables every
 * option in every group by looking up products in getCombos. Finally it reports the relation that
 * matches the full selection, or null, to the listener.
 */
package com.example.ksbk.mybaseproject.market.Detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ksbk.mybaseproject.Bean.market.ProductStyle;
import com.example.ksbk.mybaseproject.UI.AutoLineViewGroup;
import com.example.ksbk.mybaseproject.ui.checkbox.CheckBoxGroup;
import com.gartarex.caipu.R;

import java.util.ArrayList;
import java.util.List;

public class ProductStyleView extends LinearLayout {
    Context context;
    /**
     * Entry i belongs to style i and to selectedPrimes[i].
     */
    List<CheckBoxGroup> optionGroups = new ArrayList<>();
    ProductStyleManager styleManager;
    /**
     * One slot per style. 0 before any choice and -1 after a group is cleared both mean "nothing
     * chosen", because products only multiply positive values.
     */
    long[] selectedPrimes;
    OnRelationSelectedListener listener;

    public ProductStyleView(Context context) {
        super(context);
        init(context);
    }

    public ProductStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Multiplies the chosen primes of every group except exclude. Example: with [2, -1, 7],
     * excluding 0 gives 7, excluding 2 gives 2, and with nothing chosen the result is 1.
     */
    private long excludeProduct(int exclude) {
        long product = 1;
        for (int i = 0; i < selectedPrimes.length; i++) {
            long prime = selectedPrimes[i];
            if (exclude != i && prime > 0) {
                product *= prime;
            }
        }
        return product;
    }

    private void rebuildViews() {
        // Clearing both the views and the groups lets setStyle run again without leaving stale
        // rows or group indices behind.
        removeAllViews();
        optionGroups.clear();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The same params object is reused for every style row.
        layoutParams.topMargin = 60;

        for (int i = 0; i < styleManager.getStyles().size(); i++) {
            final ProductStyle spec = styleManager.getStyles().get(i);

            View specView = LayoutInflater.from(context).inflate(R.layout.item_style_style, this, false);

            TextView title = (TextView) specView.findViewById(R.id.title);
            title.setText(spec.getTitle());
            addView(specView, layoutParams);

            AutoLineViewGroup AutoLineViewGroup = (AutoLineViewGroup) specView.findViewById(R.id.content);

            final CheckBoxGroup checkBoxGroup = new CheckBoxGroup(AutoLineViewGroup);
            // The index is captured so that each group's listener writes to its own slot in
            // selectedPrimes.
            final int styleIndex = i;
            checkBoxGroup.setOnSelectionListener(new CheckBoxGroup.OnSelectionListener() {
                @Override
                public void onSelectionChanged(ViewGroup container, int selectedId) {
                    //选中的实际上是CheckBox
                    View view = container.findViewById(selectedId);
                    if (view == null) // 无选中
                        selectOption(styleIndex, -1);
                    else {
                        ProductStyle.DataBean style = (ProductStyle.DataBean) view.getTag();
                        // The prime is read from the option the checkbox carries as its tag.
                        selectOption(styleIndex, style.getPrime());
                    }
                }
            });
            optionGroups.add(checkBoxGroup);

            for (int j = 0; j < spec.getData().size(); j++) {
                ProductStyle.DataBean option = spec.getData().get(j);

                CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.style_checkbox, AutoLineViewGroup, false);
                // The tag carries the option, so both the selection listener and
                // refreshOptionStates read its prime from the view.
                checkBox.setTag(option);
                checkBox.setText(option.getValue());
                checkBoxGroup.addView(checkBox);
            }

        }

    }

    /**
     * Every group is refreshed, including the one that changed, because each group's base product
     * depends on the choices in all the other groups.
     */
    private void selectOption(int groupIndex, long prime) {
        selectedPrimes[groupIndex] = prime;

        //所有group的option都需要刷新，这需要对自身的prime乘以排除自身后的乘积
        for (int i = 0; i < selectedPrimes.length; i++) {
            refreshOptionStates(i);
        }

        getCurrentSelected();

    }


    private void init(Context context) {
        setOrientation(VERTICAL);
        this.context = context;

    }

    /**
     * 刷新该选项组内的有效按钮，因为不一定就是全部，当选定了其他分组的某些选项后，该组内某些选项会被禁用
     * 1、排除该组的乘积
     * 2、乘以该选项的prime
     * 3、根据结果取combos，可用则置btn.setEnabled(true)否则相反
     */
    private void refreshOptionStates(int groupIndex) {
        // Example: color {red 2, blue 3} and size {S 5, M 7}, with the single relation red+S, give
        // combos 2, 5 and 10. With red chosen, size's base is 2, so S (10) is enabled and M (14)
        // is disabled; color's base is 1, so red (2) is enabled and blue (3) is disabled.
        ViewGroup viewGroup = optionGroups.get(groupIndex).getContainer();

        long base = excludeProduct(groupIndex);

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View btn = viewGroup.getChildAt(i);
            ProductStyle.DataBean option = (ProductStyle.DataBean) btn.getTag();
            // A child without an option tag stops the scan, so any children after it keep their
            // current state.
            if (option == null)
                break;
            long product = base * option.getPrime();

            SelectionSlot slot = styleManager.getCombos().get(product);
            // recordCombo increments every slot it creates, so any slot found here has a count of
            // at least 1.
            if (slot != null && slot.getCount() > 0) {
                btn.setEnabled(true);
            } else {
                btn.setEnabled(false);
            }
        }
    }

    /**
     * 根据当前的prime计算乘积获得唯一选中
     */
    private void getCurrentSelected() {
        // Without a listener nothing happens, not even setSelection. A relation is reported only
        // when the product equals a full relation's product; in the example above, red alone gives
        // 2, whose slot has no relation, so null is reported, while red+S gives 10 and its
        // relation.
        if (listener != null) {
            long product = 1;
            for (long pri : selectedPrimes) {
                if (pri > 0) {
                    product *= pri;
                }
            }

            //获取最新选项后，保存到manager里面
            styleManager.setSelection(selectedPrimes);

            SelectionSlot slot = styleManager.getCombos().get(product);
            if (slot != null) {
                ProductStyle.Relation relation = slot.getRelation();
                if (relation != null) {
                    listener.onRelationSelected(relation);
                    return;
                }
            }

            //至此说明还没有找到relation，回调为null
            listener.onRelationSelected(null);

        }
    }


    public void setOnSelectedListener(OnRelationSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the manager and resets every selection to 0. The manager's assignPrimes must have
     * run before the first selection, because options' primes and combos are read then.
     */
    public void setStyle(ProductStyleManager styleManager) {
        this.styleManager = styleManager;
        selectedPrimes = new long[styleManager.getStyles().size()];
        rebuildViews();
    }


    /**
     * Receives the relation that exactly matches the current choices, or null while there is none.
     */
    public interface OnRelationSelectedListener {
        void onRelationSelected(ProductStyle.Relation relation);
    }
}
