/*
 * Shows the cooling-off questions and records one answer per question in the answers list. The
 * list is kept at the same length as the questions: setData rebuilds it before the data reaches
 * the parent adapter. Each row's radio buttons write to it through answer. getCoolingAnswer joins
 * the answers into the text sent with the confirmation.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalvedor.phwr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cooling-off questions, each answered 是 or 否. An answer is 0 while unanswered, 1 for 是
 * (the answer each question expects) and 2 for 否.
 */
public final class CoolingAdapter extends HeaderFooterAdapter<String> {
    public static final int ANSWER_NONE = 0;
    public static final int ANSWER_YES = 1;
    public static final int ANSWER_NO = 2;

    /**
     * Index i holds the answer to question i, as one of the ANSWER_ constants.
     */
    public final List<Integer> answers = new ArrayList<>();

    public CoolingAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<String> newDataList) {
        // The answers are rebuilt before super.setData, so any bind the new data causes already
        // finds one ANSWER_NONE per question. A null list leaves the answers empty.
        answers.clear();
        if (newDataList != null) {
            for (int i = 0; i < newDataList.size(); i++) {
                answers.add(ANSWER_NONE);
            }
        }
        super.setData(newDataList);
    }

    public final List<Integer> getAnswers() {
        return answers;
    }

    /**
     * The answers as signed on the confirmation, one per question in order, e.g. "是,是,否".
     */
    public final String getCoolingAnswer() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < answers.size(); i++) {
            if (i > 0) {
                builder.append(',');
            }
            int answer = answers.get(i);
            // An unanswered question adds nothing between its commas. For example, answers 1, 0, 2
            // give "是,,否".
            builder.append(answer == ANSWER_YES ? getContext().getString(R.string.list_item_user_order_cooling_yes)
                    : answer == ANSWER_NO ? getContext().getString(R.string.list_item_user_order_cooling_no) : "");
        }
        return builder.toString();
    }

    @Override
    public int getItemLayout() {
        return R.layout.list_item_user_order_cooling;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new BaseViewHolder(view) {
            final TextView questionView = view.findViewById(R.id.tv_title);
            final RadioButton yesView = view.findViewById(R.id.rb_yes);
            final RadioButton noView = view.findViewById(R.id.rb_no);

            @Override
            public void bind(int position) {
                // Questions are numbered from 1, so position 0 reads "1. " followed by the
                // question.
                questionView.setText((position + 1) + ". " + getItem(position));
                // A position with no answer shows neither button as checked.
                int answer = position < answers.size() ? answers.get(position) : ANSWER_NONE;
                yesView.setChecked(answer == ANSWER_YES);
                noView.setChecked(answer == ANSWER_NO);
                // The listeners are set again on every bind because a recycled holder may now show
                // a different position.
                yesView.setOnClickListener(v -> answer(position, ANSWER_YES));
                noView.setOnClickListener(v -> answer(position, ANSWER_NO));
            }
        };
    }

    public final void answer(int position, int answer) {
        // A position outside the answers list is ignored, and notifyObserver is not called.
        if (position < answers.size()) {
            answers.set(position, answer);
            notifyObserver();
        }
    }
}
