/*
 * Renders the material screen as one row per section, each row a title plus a CGridView filled by
 * its own MaterialAdapter. setSections copies the list of file-id lists into the header/footer
 * adapter. bind turns one section's ids into MaterialItems and wires the grid's tap and delete
 * callbacks to the listener, with the section index fixed in. An empty or null id becomes an add
 * cell, because MaterialAdapter shows the add icon for it. The owner edits the lists itself and
 * then calls refreshSection or setSections.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvedor.library.widget.CGridView;
import com.dalvedor.phwr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The personal material screen's three sections, each a grid of pictures (file ids): 0 the ID
 * card's two sides (fixed slots, replaced but not deleted), 1 capital or income proofs (a tab
 * switches), 2 other proofs. Sections 1 and 2 end with an empty "add" cell. Taps go to the
 * OnMaterialActionListener as (section, index).
 */
public final class InvestorMaterialAdapter extends HeaderFooterAdapter<List<String>> {
    public interface OnMaterialActionListener {
        void onPick(int sectionIndex, int itemIndex);

        void onDelete(int sectionIndex, int itemIndex);

        void onSwitchTab();
    }

    /**
     * May be null; every callback below checks it before use.
     */
    public OnMaterialActionListener actionListener;
    /** 0 capital proofs, 1 income proofs. */
    public int currentTab;

    public InvestorMaterialAdapter(Context context) {
        super(context);
    }

    public final void setOnMaterialActionListener(OnMaterialActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Does not rebind; the tab highlight changes only after the proof row is bound again, for
     * example through refreshSection(1).
     */
    public final void setCurrentTab(int tab) {
        this.currentTab = tab;
    }

    public final void setSections(List<? extends List<String>> sections) {
        // Only the outer list is copied, so the inner lists stay shared with the caller, which is
        // why refreshSection works after editing one in place.
        setData(new ArrayList<>(sections));
        notifyDataSetChanged();
    }

    /** The section's list was refilled in place: rebind its row. */
    public final void refreshSection(int index) {
        // Adapter positions are offset by the header rows: with one header, section 1 is position
        // 2.
        notifyItemChanged(getHeaderCount() + index);
    }

    @Override
    public int getItemLayout() {
        return R.layout.list_item_auth_investor_material;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new SectionViewHolder(view);
    }

    /**
     * Each row keeps one MaterialAdapter for its lifetime. Rebinding swaps that adapter's items
     * and listeners, so the adapter's picture cache survives.
     */
    public final class SectionViewHolder extends BaseViewHolder {
        public final TextView titleView;
        public final View tabContainer;
        public final TextView capitalTab;
        public final TextView incomeTab;
        public final CGridView gridView;
        public final MaterialAdapter gridAdapter;

        public SectionViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            tabContainer = view.findViewById(R.id.container_tab);
            capitalTab = view.findViewById(R.id.tv_tab_capital);
            incomeTab = view.findViewById(R.id.tv_tab_income);
            gridView = view.findViewById(R.id.grid_view_material);
            gridAdapter = new MaterialAdapter(getContext());
        }

        @Override
        public void bind(final int section) {
            // Only the proof section shows the capital/income tabs. The others hide them, so a
            // recycled row does not keep them.
            tabContainer.setVisibility(section == 1 ? View.VISIBLE : View.GONE);
            if (section == 0) {
                titleView.setText(R.string.act_auth_investor_material_identity);
            } else if (section == 1) {
                titleView.setText(R.string.act_auth_investor_material_proof);
                capitalTab.setSelected(currentTab == 0);
                incomeTab.setSelected(currentTab == 1);
                capitalTab.setTextColor(currentTab == 0 ? AppNavigator.INSTANCE.getHighlightColor() : AppNavigator.INSTANCE.getTextColor());
                incomeTab.setTextColor(currentTab == 1 ? AppNavigator.INSTANCE.getHighlightColor() : AppNavigator.INSTANCE.getTextColor());
                View.OnClickListener switchTab = v -> {
                    // True when the tapped tab is not the current one. Tapping capital while
                    // currentTab is 1 gives (true != false) = true and reports a switch. Tapping
                    // capital while it is 0 gives false, so a tap on the active tab does nothing.
                    // currentTab itself is not changed here.
                    boolean other = (v == capitalTab) != (currentTab == 0);
                    if (other && actionListener != null) {
                        actionListener.onSwitchTab();
                    }
                };
                capitalTab.setOnClickListener(switchTab);
                incomeTab.setOnClickListener(switchTab);
            } else {
                titleView.setText(R.string.act_auth_investor_material_other);
            }
            // A null section list leaves the grid empty.
            List<String> files = getItem(section);
            List<MaterialItem> items = new ArrayList<>();
            if (files != null) {
                for (int i = 0; i < files.size(); i++) {
                    MaterialItem item = new MaterialItem();
                    item.setFileId(files.get(i));
                    // ID-card sides are replaced, never deleted.
                    item.setDeletable(section != 0);
                    // For the ID card, index 0 gets the front tip and every other index the back
                    // tip.
                    if (section == 0) {
                        item.setTips(AppNavigator.INSTANCE.getString(i == 0 ? R.string.act_auth_investor_material_identity_front : R.string.act_auth_investor_material_identity_back));
                    }
                    items.add(item);
                }
            }
            gridAdapter.setItems(items);
            // Both listeners capture this bind's section and are replaced on every bind, so a
            // recycled row reports the section it shows now.
            gridAdapter.setListener(new BaseListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    if (actionListener != null) {
                        actionListener.onPick(section, position);
                    }
                }
            });
            gridAdapter.setOnItemChangeListener(position -> {
                if (actionListener != null) {
                    actionListener.onDelete(section, position);
                }
            });
            gridView.setListAdapter(gridAdapter);
        }
    }
}
