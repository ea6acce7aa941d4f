/*
 * Response model for the risk-evaluation question list request. Each question carries its option
 * ids, sort labels and option texts as single strings joined by "#|". buildOptionQuestionArrays
 * has to be called once data is filled; it splits those strings into per-option lists stored on
 * each question. getOptionId and getOptionQuestionArray then read those lists by position, and
 * both are null until that call.
 */
package com.dalvedor.phwr.user.risk.evaluate;

import androidx.annotation.Nullable;

import com.dalvedor.phwr.mode.ThirdAccountModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import unnamed.BaseResponse;
import unnamed.RequestType;

public final class ThirdAccountGetRiskEvaluateList extends ThirdAccountModel {
    private List<ThirdAccountRiskEvaluate> data;

    public final List<ThirdAccountRiskEvaluate> getData() {
      return  this.data;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.THIRD_ACCOUNT_GET_RISK_EVALUATE_LIST;
    }

    /**
     * For each question, splits the three option strings on "#|" and builds one display entry per
     * option id. Sort labels or texts that are missing or run short become empty strings. Example:
     * ids "a#|b", sorts "A#|B" and text "Low" give ["A.Low", "B."]. The question list itself is
     * left untouched when null.
     */
    public final void buildOptionQuestionArrays() {

        List<ThirdAccountRiskEvaluate> data = this.data;
        if (data!=null) {
            Iterator iterator = data.iterator();

            while(iterator.hasNext()) {
                Object element = iterator.next();
                ThirdAccountRiskEvaluate it = (ThirdAccountRiskEvaluate)element;
                String questionOptionId = ((ThirdAccountRiskEvaluate)it).getQuestionOptionId();
                // A null id string stores a null list, which makes optionCount 0 below and yields
                // an empty display list.
                it.setOptionIdArray(questionOptionId==null ? null :StringsKt.split(questionOptionId,new String[]{"#|"},false,0));

                String questionOptionSort = ((ThirdAccountRiskEvaluate)it).getQuestionOptionSort();
                List sortArray = questionOptionSort ==null?null: StringsKt.split(questionOptionSort,new String[]{"#|"},false,0);

                String questionOptionText = it.getQuestionOptionText();
                List optionTextArray = questionOptionText ==null?null:StringsKt.split(questionOptionText,new String[]{"#|"},false,0);

                List optionQuestionArray =new ArrayList();



                // The id list alone sets the entry count, so extra sort or text parts beyond it
                // are ignored.
                int optionCount = it.getOptionIdArray() == null ? 0 : it.getOptionIdArray().size();

                // Each entry is "<sort>.<text>" for the option at the same position
                for(int index = 0; index < optionCount; ++index) {
                    String string = "";

                    // getOrNull returns null past the end of the list, so a short sort list falls
                    // back to the empty string, just as a null one does.
                    String sort1 = sortArray ==null?string: (String)CollectionsKt.getOrNull(sortArray, index);
                    if(sort1 == null) {
                        sort1 = string;
                    }

                    if(optionTextArray != null) {
                        String optionText = (String)CollectionsKt.getOrNull(optionTextArray, index);
                        if(optionText != null) {
                            string = optionText;
                        }
                    }
                    // Entries keep the same positions as optionIdArray, so display entry i pairs
                    // with getOptionId(i).
                    optionQuestionArray.add(sort1 + "." + string);
                }
                // Assigned even when empty, replacing any earlier list, so calling the build again
                // rebuilds every question from its raw strings.
                it.setOptionQuestionArray(optionQuestionArray);
        }


        }
    }

    /**
     * One question of the list: the two list fields are derived by buildOptionQuestionArrays,
     * while the string fields hold the raw values.
     */
    public static final class ThirdAccountRiskEvaluate extends BaseResponse {
        private List<String> optionIdArray;
        private List<String> optionQuestionArray;

        /**
         * Returns null instead of throwing when the ids have not been built yet or the index is
         * out of range.
         */
        public final String getOptionId(int index) {

            List<String> optionIdArray = this.optionIdArray;
            return optionIdArray == null ? null : (String)CollectionsKt.getOrNull(optionIdArray, index);
        }
        @Nullable
        private String answerRequired;
        @Nullable
        private String questionContent;
        @Nullable
        private String questionId;
        @Nullable
        private String questionOptionId;
        @Nullable
        private String questionOptionSort;
        @Nullable
        private String questionOptionText;
        @Nullable
        private String questionSort;
        @Nullable
        private String questionType;
        @Nullable
        public final List<String> getOptionIdArray() {
            return this.optionIdArray;
        }

        public final void setOptionIdArray(@Nullable List<String> optionIdArray) {
            this.optionIdArray = optionIdArray;
        }


        @Nullable
        public final List<String> getOptionQuestionArray() {
            return this.optionQuestionArray;
        }
        public final void setOptionQuestionArray(@Nullable List<String> optionQuestionArray) {
            this.optionQuestionArray = optionQuestionArray;
        }


        @Nullable
        public final String getQuestionContent() {
            return this.questionContent;
        }
        @Nullable
        public final String getQuestionId() {
            return this.questionId;
        }
        @Nullable
        public final String getQuestionOptionId() {
            return this.questionOptionId;
        }
        @Nullable
        public final String getQuestionOptionSort() {
            return this.questionOptionSort;
        }
        @Nullable
        public final String getQuestionOptionText() {
            return this.questionOptionText;
        }
        @Nullable
        public final String getQuestionSort() {
            return this.questionSort;
        }
        @Nullable
        public final String getQuestionType() {
            return this.questionType;
        }

    }




}
