/*
 * Binds a list of title strings to header cells: each cell gets a TitleViewHolder over
 * list_item_product_header, and bind writes the string at its position into tv_title.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvedor.phwr.R;

/**
 * Column titles of the series-1 table (run duration, net value, index, establish date). Each cell
 * has the width of a ValueAdapter cell, so the titles line up with the rows' values.
 */
public final class ProductHeaderAdapter extends HeaderFooterAdapter<String> {

    public ProductHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout() {
        return R.layout.list_item_product_header;
    }

    @Override
    public BaseViewHolder createViewHolder(View convertView) {
        return new TitleViewHolder(convertView);
    }

    public final class TitleViewHolder extends BaseViewHolder {
        public TextView titleView;

        public TitleViewHolder(View convertView) {
            super(convertView);
            titleView = convertView.findViewById(R.id.tv_title);
        }

        @Override
        public void bind(int position) {
            // The text comes straight from the adapter's items, so the titles appear in the order
            // of the list passed in.
            titleView.setText(getItem(position));
        }
    }
}
