/*
 * Runs a paged risk questionnaire, one page per question. initExtras reads a serialized question
 * list from the intent and sets up the ViewPager and buttons, and initFragments adds one
 * RiskEvaluateFragment per list entry and records questionCount. The previous and next buttons
 * move currentIndex and the pager together. Moving forward needs a selection on the current page,
 * and on the last page the next button gathers every page's selected option ids and passes them to
 * the presenter. The presenter's openResult callback then starts the result screen, and
 * onNewIntent clears all selections and returns to the first page.
 */
package com.dalvedor.phwr.user.risk.evaluate

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dalvedor.library.widget.CRecyclerView
import com.dalvedor.phwr.FragmentActivity
import com.dalvedor.phwr.R
import com.dalvedor.phwr.user.risk.result.UserRiskResultActivity
import unnamed.BaseLazyView
import unnamed.FragmentCollection
import unnamed.Logger
import unnamed.RiskQuestionAdapter
import unnamed.UserRiskEvaluatePresenter
import unnamed.UserRiskEvaluateView
import java.util.ArrayList
import java.util.LinkedHashMap

class UserRiskEvaluateActivity : FragmentActivity<UserRiskEvaluatePresenter, UserRiskEvaluateView>()
    ,UserRiskEvaluateView{

    private lateinit var viewPager: ViewPager
    private lateinit var lastQuestionButton: Button
    private lateinit var nextQuestionButton: Button

    /**
     * Null when the extra is missing or is not this type; then no pages are added and
     * questionCount stays 0.
     */
    private var riskEvaluateList: ThirdAccountGetRiskEvaluateList? = null
    /**
     * The button logic reads this field rather than asking the pager, so every place that moves
     * the pager here also updates it.
     */
    private var currentIndex = 0
    private var questionCount = 0

    override fun initListeners() {
        lastQuestionButton.setOnClickListener(this)
        nextQuestionButton.setOnClickListener(this)
    }

    override fun createPresenter(): UserRiskEvaluatePresenter {
        return UserRiskEvaluatePresenter()
    }

    private fun goToLastQuestion() {
        // On the first page a toast is shown, so the index never drops below 0.
        if (currentIndex == 0) {
            showToastRes(R.string.act_user_risk_evaluate_last_question_error_tips)
        } else {
            currentIndex--
            viewPager.setCurrentItem(currentIndex, true)
            // After any step back the current page cannot be the last one, so the label returns to
            // "next" from "submit".
            nextQuestionButton.setText(R.string.act_user_risk_evaluate_btn_next_question)
        }
    }

    // Moves to the next question; on the last one, submits all answers only when checkMode is set.
    private fun goToNextQuestion(checkMode: Boolean = true) {
        // The cast holds because initFragments adds only RiskEvaluateFragment pages.
        val fragment = getFragmentCollection().get(currentIndex) as RiskEvaluateFragment
        val selectedIndice = fragment.getSelectedIndices()
        // An empty selection blocks both advancing and submitting.
        if (selectedIndice.isEmpty()) {
            showToastRes(R.string.act_user_risk_evaluate_next_question_error_tips)
            return
        }
        // With 5 questions, index 4 is the last page and leads to submission instead of a page
        // change.
        if (currentIndex == questionCount - 1) {
            if (checkMode) {
                // Each selected option becomes its own map, so two picks on one question give two
                // entries with the same questionId. A question with no usable option ids adds
                // nothing.
                val answer: MutableList<Map<String, String>> = ArrayList()
                // This loops over the collection's own size rather than questionCount.
                val adapterCount = getFragmentCollection().size()
                for (i in 0 until adapterCount) {
                    val questionFragment = getFragmentCollection().get(i) as RiskEvaluateFragment
                    val selectedOptionTexts = questionFragment.getSelectedOptionTexts()
                    for (text in selectedOptionTexts) {
                        val map = LinkedHashMap<String, String>()
                        // A null question id is sent as an empty string.
                        map["questionId"] = questionFragment.getQuestionId() ?: ""
                        map["answerOptionId"] = text
                        answer.add(map)
                    }
                }
                presenter.submitAnswers(answer)
            }
        } else {
            currentIndex++
            viewPager.setCurrentItem(currentIndex, true)
            // Arriving at index 4 of 5 switches the label to submit.
            if (currentIndex == questionCount - 1) {
                nextQuestionButton.setText(R.string.act_user_risk_evaluate_btn_submit)
            }
        }
    }

    override fun initExtras(savedInstanceState: Bundle?) {
        // `as?` yields null instead of throwing when the extra is absent or of another type.
        riskEvaluateList = intent.getSerializableExtra("com.dalvedor.phwr.extra.VALUE") as? ThirdAccountGetRiskEvaluateList
        // This runs once, before any page is built from this list.
        riskEvaluateList?.buildOptionQuestionArrays()
        setTitleRes(R.string.act_user_risk_evaluate_title, true)
        setContentView(R.layout.activity_user_risk_evaluate)
        viewPager = findViewById<ViewPager>(R.id.view_pager)!!
        setupWithViewPager(viewPager, null)
        lastQuestionButton = findViewById<Button>(R.id.btn_last_question)!!
        nextQuestionButton = findViewById<Button>(R.id.btn_next_question)!!
    }

    override fun initFragments(fragmentCollection: FragmentCollection<BaseLazyView>) {
        // Null data leaves the pager empty.
        riskEvaluateList?.data?.let { list ->
            list.forEach {
                fragmentCollection.add(RiskEvaluateFragment(it))
            }
            questionCount = list.size
        }
    }

    /**
     * A view callback that forwards the three nullable values as extras to the result screen.
     */
    override fun openResult(level: String?, docId: String?, fileId: String?) {
        val intent = Intent(this, UserRiskResultActivity::class.java)
        intent.putExtra("com.dalvedor.phwr.extra.LEVEL", level)
        intent.putExtra("com.dalvedor.phwr.extra.DOC_ID", docId)
        intent.putExtra("com.dalvedor.phwr.extra.FILE_ID", fileId)
        startActivity(intent)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_last_question) {
            goToLastQuestion()
        } else if (v.id == R.id.btn_next_question) {
            goToNextQuestion()
        }
    }

    /**
     * The existing pages are reused: their selections are cleared, and the pager jumps to page 0
     * without animation.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger.INSTANCE.log("UserRiskEvaluateActivity", "UserRiskEvaluateActivity")
        for (i in 0 until getFragmentCollection().size()) {
            (getFragmentCollection().get(i) as RiskEvaluateFragment).resetSelection()
        }
        currentIndex = 0
        viewPager.setCurrentItem(0, false)
    }

    /**
     * It is an inner class so it can use the activity's layoutInflater and call goToNextQuestion.
     */
    private inner class RiskEvaluateFragment(
            private val riskEvaluate: ThirdAccountGetRiskEvaluateList.ThirdAccountRiskEvaluate
    ) : BaseLazyView(true) {
        private lateinit var recyclerView: CRecyclerView
        private lateinit var questionAdapter: RiskQuestionAdapter
        private lateinit var titleView: TextView

        fun getQuestionId(): String? {
            return riskEvaluate.questionId
        }

        fun getSelectedIndices(): List<Int> {
            return questionAdapter.getSelectedIndices()
        }

        override fun onViewCreated(container: View) {
            recyclerView = container.findViewById<CRecyclerView>(R.id.recycler_view)!!

            questionAdapter = RiskQuestionAdapter(this@UserRiskEvaluateActivity)
            val header = this@UserRiskEvaluateActivity.layoutInflater.inflate(R.layout.list_item_user_risk_evaluate_header_view, recyclerView, false)
            // The header is added before the adapter is attached to the list.
            questionAdapter.addHeaderView(header)
            recyclerView.setAdapter(questionAdapter)

            titleView = header.findViewById<TextView>(R.id.tv_title)!!
            val sort = riskEvaluate.questionSort ?: ""
            val content = riskEvaluate.questionContent ?: ""
            // A sort of "3" and content "Age?" give "3.Age?". Null parts become empty.
            titleView.text = "$sort.$content"

            // Only a questionType of "1" passes true; any other value, null included, passes
            // false.
            questionAdapter.setChoiceMode(riskEvaluate.questionType == "1")
            questionAdapter.setData(riskEvaluate.optionQuestionArray)
            questionAdapter.setOnAnswerListener(object : RiskQuestionAdapter.OnAnswerListener {
                override fun onAnswered() {
                    // Passing false makes an answer advance the page, but on the last page it does
                    // not submit, so the button must still be pressed.
                    goToNextQuestion(false)
                }

            })
        }

        override fun inflateView(parent: ViewGroup, inflater: LayoutInflater): View {
            return inflater.inflate(R.layout.fragment_user_risk_evaluate, parent, false)
        }

        fun resetSelection() {
            questionAdapter.clearSelection()
        }

        /**
         * Maps each selected index to its option id through getOptionId and drops null or empty
         * ids, so the result holds ids, not display texts.
         */
        fun getSelectedOptionTexts(): List<String> {
            val result: MutableList<String> = ArrayList()
            val list = getSelectedIndices()
            for (index in list) {
                val optionId = riskEvaluate.getOptionId(index)
                if (optionId != null && optionId.isNotEmpty()) {
                    result.add(optionId)
                }
            }
            return result
        }
    }
}
