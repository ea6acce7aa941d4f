/*
 * Shows one file name per row of a list adapter; a holder is built for each convert view. Every
 * bind sets the text again and attaches the click listener with the current position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvedor.phwr.R;
import com.dalvedor.phwr.user.order.GetUserOrderDetail;

/**
 * The order's documents, opened by a tap.
 */
public final class UserOrderFileAdapter extends BaseListAdapter<GetUserOrderDetail.UserOrderDetailFile> {
    public UserOrderFileAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_user_order_file;
    }

    @Override
    public BaseListViewHolder createViewHolder(View convertView) {
        return new BaseListViewHolder(convertView) {
            // Looked up once when the holder is created, then reused on every later bind of the
            // same view.
            final TextView nameView = convertView.findViewById(R.id.tv_title);

            @Override
            public void bind(int position) {
                GetUserOrderDetail.UserOrderDetailFile file = getItemAt(position);
                // A null entry clears the text instead of skipping the bind, so a recycled row
                // never keeps an old file name.
                nameView.setText(file == null ? null : file.getFileName());
                attachClickListener(position, convertView);
            }
        };
    }
}
