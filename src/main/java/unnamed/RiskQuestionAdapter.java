/*
 * List of options for one risk question; the adapter keeps the chosen option indexes itself. A tap
 * on a row calls select(), which updates the index list, rebinds every row so the highlight and
 * color follow, and in single-choice mode then calls the answer listener. setData for a new
 * question drops the old selection, and getSelectedIndices returns a sorted copy.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvedor.phwr.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The options of one risk question. In single-choice mode a tap selects that option alone and
 * reports the question answered; otherwise each tap toggles its option.
 */
public final class RiskQuestionAdapter extends HeaderFooterAdapter<String> {
    /**
     * Kept in tap order without duplicates: single choice holds at most one index, and multiple
     * choice toggles, so an index is never added twice.
     */
    private final List<Integer> selectedIndices = new ArrayList<>();
    private boolean singleChoice = true;
    private OnAnswerListener answerListener;

    public interface OnAnswerListener {
        void onAnswered();
    }

    public RiskQuestionAdapter(Context context) {
        super(context);
    }

    /**
     * true: single choice; false: multiple choice.
     */
    public final void setChoiceMode(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    public final void setOnAnswerListener(OnAnswerListener listener) {
        this.answerListener = listener;
    }

    /**
     * The chosen option indexes, in option order.
     */
    public final List<Integer> getSelectedIndices() {
        // Sorting a copy leaves the tap-ordered list untouched and keeps callers from changing it.
        List<Integer> indices = new ArrayList<>(selectedIndices);
        Collections.sort(indices);
        return indices;
    }

    public final void clearSelection() {
        selectedIndices.clear();
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<String> newDataList) {
        // Cleared before the new options arrive; otherwise the old indexes would mark options of
        // the next question.
        selectedIndices.clear();
        super.setData(newDataList);
    }

    public final void select(int index) {
        if (singleChoice) {
            selectedIndices.clear();
            selectedIndices.add(index);
        } else if (selectedIndices.contains(index)) {
            // Integer.valueOf makes this remove by value, not by position: with [3, 0],
            // deselecting 0 leaves [3], while remove(0) would have dropped 3.
            selectedIndices.remove(Integer.valueOf(index));
        } else {
            selectedIndices.add(index);
        }
        notifyDataSetChanged();
        // Fires on every single-choice tap, even a second tap on the same option; multiple-choice
        // taps never call it.
        if (singleChoice && answerListener != null) {
            answerListener.onAnswered();
        }
    }

    @Override
    public int getItemLayout() {
        return R.layout.list_item_user_risk_evaluate;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new OptionViewHolder(view);
    }

    public final class OptionViewHolder extends BaseViewHolder {
        private final TextView optionView;

        public OptionViewHolder(View itemView) {
            super(itemView);
            optionView = itemView.findViewById(R.id.tv_option);
        }

        @Override
        public void bind(final int position) {
            boolean selected = selectedIndices.contains(position);
            optionView.setText(getItem(position));
            optionView.setSelected(selected);
            optionView.setTextColor(selected ? AppNavigator.INSTANCE.getSelectedColor() : AppNavigator.INSTANCE.getTextColor());
            // The listener captures the position of this bind, so it is set again on every bind to
            // stay correct after the row is recycled.
            itemView.setOnClickListener(v -> select(position));
        }
    }
}
