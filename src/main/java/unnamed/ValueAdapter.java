/*
 * Shows a list of strings, one text cell per item. Setting a new list always redraws every cell.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvedor.phwr.R;

import java.util.List;

/**
 * The values of one series-1 row, one cell each, under the columns of ProductHeaderAdapter.
 */
public final class ValueAdapter extends HeaderFooterAdapter<String> {

    public ValueAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout() {
        return R.layout.list_item_product_value;
    }

    @Override
    public BaseViewHolder createViewHolder(View convertView) {
        return new ValueViewHolder(convertView);
    }

    /**
     * The row's holder is reused for other funds, so the cells are redrawn on every new list.
     */
    @Override
    public void setData(List<String> newDataList) {
        super.setData(newDataList);
        // Called after super.setData so that the redraw sees the new list.
        notifyDataSetChanged();
    }

    public final class ValueViewHolder extends BaseViewHolder {
        public TextView valueView;

        public ValueViewHolder(View convertView) {
            super(convertView);
            valueView = convertView.findViewById(R.id.tv_value);
        }

        @Override
        public void bind(int position) {
            // A null item leaves the cell empty.
            valueView.setText(getItem(position));
        }
    }
}
