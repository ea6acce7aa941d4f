/*
 * Binds each risk statement's text and a ticked or unticked icon, depending on whether the row's
 * position is in selectedPositions. The adapter only reads that list, while the screen owns and
 * changes it. A change shows only when a row is bound again.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvedor.phwr.R;
import com.dalvedor.phwr.user.order.risk.ThirdAccountGetUserOrderRiskList;

import java.util.ArrayList;
import java.util.List;

/**
 * Risk statements, each ticked once the investor has confirmed it.
 */
public final class UserOrderRiskAdapter extends HeaderFooterAdapter<ThirdAccountGetUserOrderRiskList.UserOrderRisk> {
    /**
     * Holds positions, not item ids; for example, [0, 2] ticks the first and third rows. The list
     * starts empty, so nothing is ticked until one is set.
     */
    public List<Integer> selectedPositions = new ArrayList<>();

    public UserOrderRiskAdapter(Context context) {
        super(context);
    }

    /** The list is shared with the screen, which changes it on each tap. */
    public final void setSelectedPositions(List<Integer> selectedPositions) {
        this.selectedPositions = selectedPositions;
    }

    @Override
    public int getItemLayout() {
        return R.layout.list_item_user_order_risk;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new BaseViewHolder(view) {
            final TextView contentView = view.findViewById(R.id.tv_content);
            final ImageView checkView = view.findViewById(R.id.iv_check);

            @Override
            public void bind(int position) {
                ThirdAccountGetUserOrderRiskList.UserOrderRisk risk = getItem(position);
                // A null item clears the text but still sets the icon and the click listener.
                contentView.setText(risk == null ? null : risk.getInvestorStatementContent());
                checkView.setImageResource(selectedPositions.contains(position) ? R.drawable.icon_check_s : R.drawable.icon_check_d);
                // Clicks are reported by position, which is the same key stored in
                // selectedPositions.
                setClickListener(position, itemView);
            }
        };
    }
}
