/*
 * Keeps the questionnaire's answers outside the recycled rows. setData builds one QuestionAnswer
 * per question, and each bound row reads and writes the answer at its own position. The radio
 * group is rebuilt on every bind, and its listener stores the chosen text. The detail field writes
 * through boundAnswer. getAnswerList returns the live list, so edits made after the call show in
 * it.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.investor.question.GetAuthInvestorQuestionList;
import com.dalvedor.phwr.auth.investor.question.UploadInvestorQuestionAnswer;

import java.util.ArrayList;
import java.util.List;

/**
 * The investor questionnaire: each question with its answers as a single choice. When the chosen
 * answer is one of the question's answer_detail entries, a text field asks for the details.
 * getAnswerList() holds one answer per question, in order, as the upload sends them.
 */
public final class InvestorQuestionAdapter extends HeaderFooterAdapter<GetAuthInvestorQuestionList.AuthInvestorQuestion> {
    public final List<UploadInvestorQuestionAnswer.QuestionAnswer> answerList = new ArrayList<>();

    public InvestorQuestionAdapter(Context context) {
        super(context);
    }

    public final List<UploadInvestorQuestionAnswer.QuestionAnswer> getAnswerList() {
        return answerList;
    }

    /** New questions start with empty answers. */
    @Override
    public void setData(List<GetAuthInvestorQuestionList.AuthInvestorQuestion> newDataList) {
        // Answers are tied to positions, so any new data resets all of them, even for questions
        // that stay the same.
        answerList.clear();
        if (newDataList != null) {
            for (GetAuthInvestorQuestionList.AuthInvestorQuestion question : newDataList) {
                UploadInvestorQuestionAnswer.QuestionAnswer answer = new UploadInvestorQuestionAnswer.QuestionAnswer();
                // A null question still gets an answer, with a null id, so the two lists keep the
                // same positions.
                answer.setId(question == null ? null : question.getId());
                answerList.add(answer);
            }
        }
        // The answers are built before the items change, so answerList.get(position) in bind has
        // an entry for each item.
        super.setData(newDataList);
    }

    @Override
    public int getItemLayout() {
        return R.layout.list_item_auth_investor_question;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new QuestionViewHolder(view);
    }

    public final class QuestionViewHolder extends BaseViewHolder {
        public final TextView questionView;
        public final RadioGroup answerGroup;
        public final EditText detailView;
        /** The answer the text field writes to; follows the bound row. */
        public UploadInvestorQuestionAnswer.QuestionAnswer boundAnswer;

        public QuestionViewHolder(View view) {
            super(view);
            questionView = view.findViewById(R.id.tv_question);
            answerGroup = view.findViewById(R.id.rg_answer);
            detailView = view.findViewById(R.id.et_answer_detail);
            detailView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (boundAnswer != null) {
                        boundAnswer.setAnswerDetail(s.toString());
                    }
                }
            });
        }

        @Override
        public void bind(int position) {
            final GetAuthInvestorQuestionList.AuthInvestorQuestion question = getItem(position);
            final UploadInvestorQuestionAnswer.QuestionAnswer answer = answerList.get(position);
            // Detached first because detailView.setText below fires afterTextChanged, which would
            // otherwise copy this row's detail into the answer of the row bound before.
            boundAnswer = null;
            questionView.setText((position + 1) + ". " + (question.getQuestion() == null ? "" : question.getQuestion()));
            // The listener is removed before the buttons are cleared and re-checked, so restoring
            // the saved choice is not taken as a new pick.
            answerGroup.setOnCheckedChangeListener(null);
            answerGroup.removeAllViews();
            final List<String> choices = question.getAnswer() == null ? new ArrayList<>() : question.getAnswer();
            for (int i = 0; i < choices.size(); i++) {
                RadioButton button = new RadioButton(getContext());
                // RadioGroup.check works by view id, so each new button needs an id of its own.
                button.setId(View.generateViewId());
                // The tag carries the answer text, which the change listener reads back.
                button.setTag(choices.get(i));
                button.setText(choices.get(i));
                answerGroup.addView(button);
                // The stored choice is restored by comparing text; with a null stored answer no
                // button is checked.
                if (choices.get(i).equals(answer.getAnswer())) {
                    answerGroup.check(button.getId());
                }
            }
            // The detail text is restored even while the field is hidden, so switching back to an
            // answer that needs details shows what was typed before.
            detailView.setText(answer.getAnswerDetail());
            updateDetail(question, answer);
            // From here on, typing writes into this row's answer.
            boundAnswer = answer;
            answerGroup.setOnCheckedChangeListener((group, checkedId) -> {
                View checked = group.findViewById(checkedId);
                // A checked id with no matching view clears the stored answer.
                answer.setAnswer(checked == null ? null : (String) checked.getTag());
                updateDetail(question, answer);
            });
        }

        private void updateDetail(GetAuthInvestorQuestionList.AuthInvestorQuestion question, UploadInvestorQuestionAnswer.QuestionAnswer answer) {
            // The field shows only when a choice is made and answer_detail contains it. Hiding the
            // field leaves the typed detail in the answer.
            boolean needed = question.getAnswerDetail() != null && answer.getAnswer() != null && question.getAnswerDetail().contains(answer.getAnswer());
            detailView.setVisibility(needed ? View.VISIBLE : View.GONE);
        }
    }
}
