/*
 * Renders numbered cells for a question navigation list and colours each one by its state. The
 * cell text comes from the position, but the state comes from the static
 * QuestionPagerAdapter.ques_data at the same index. That list must therefore hold at least as many
 * entries as this adapter, in the same order. The global PrexamApplication flags isTest and
 * is_solution choose which colouring rule applies.
 */
package com.zenlelor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenlelor.cafoundation.PrexamApplication;
import com.zenlelor.cafoundation.R;
import com.zenlelor.model.QuestionBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionsListAdapter extends ArrayAdapter<QuestionBean> {
    Context ctx;
    int layoutId;
    private int position;
    List<QuestionBean>  questionsList =null;
    View chaptersView;
    /**
     * answered and correctAnswer are overwritten on every getView call and hold only the values of
     * the row drawn last. A value of -1 in answered marks an unanswered question.
     */
    int answered=0;
    int correctAnswer=0;
    ArrayList<QuestionBean> questionsArrayList;

    public QuestionsListAdapter(Context ctx, int layoutId, List<QuestionBean> questionsList) {
        super(ctx, layoutId, questionsList);

        this.ctx = ctx;
        this.questionsList = questionsList;
        this.layoutId = layoutId;

        this.questionsArrayList = new ArrayList<>();
        // Copies the element references into a separate list, so later structural changes to the
        // passed list do not alter this copy.
        this.questionsArrayList.addAll(this.questionsList);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionsListAdapter.ViewHolder holder = null;
        QuestionBean quesTypeBeans = getItem(position);
        LayoutInflater inflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        answered = QuestionPagerAdapter.ques_data.get(position).getAnswerSelected();
        correctAnswer = QuestionPagerAdapter.ques_data.get(position).getCorrectOption();
        if (convertView == null) {
            // Inflating with a null parent means the layout root's own layout parameters are not
            // applied; the list supplies its own.
            convertView = inflater.inflate(R.layout.question_list_on_navigation_drawer, null);
            holder = new ViewHolder();
            holder.questionTitle = (TextView) convertView.findViewById(R.id.customText1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

            holder.questionTitle.setText("" + (position+1));

            // In a test, a mark for review overrides the answered state and uses the wrong colour.
            // Otherwise a selected answer gets the answered colour.
            if (PrexamApplication.isTest) {
                if (QuestionPagerAdapter.ques_data.get(position).getMarkedForReview()) {
                    holder.questionTitle.setBackgroundResource(R.color.wrong);
                } else if (answered != -1) {
                    holder.questionTitle.setBackgroundResource(R.color.answered);
                } else {
                    holder.questionTitle.setBackgroundResource(R.color.unanswered);
                }
            }
            else if(PrexamApplication.is_solution) {

                if (answered == -1) {
                    holder.questionTitle.setBackgroundResource(R.color.unanswered);
                }
                else if (correctAnswer-1 == answered) {
                    holder.questionTitle.setBackgroundResource(R.color.answered);
                }
                else if (correctAnswer-1 != answered){
                    // A correct option of 0 with a selected answer of 1 also shows as answered.
                    // Every other mismatch gets the wrong colour.
                    if (correctAnswer == 0 && answered == 1){
                        holder.questionTitle.setBackgroundResource(R.color.answered);
                    } else {
                        holder.questionTitle.setBackgroundResource(R.color.wrong);
                    }
                }

            }
            else if (!PrexamApplication.isTest && !PrexamApplication.is_solution){

                if (QuestionPagerAdapter.ques_data.get(position).getMarkedForReview()) {
                    holder.questionTitle.setBackgroundResource(R.color.wrong);
                } else if (answered != -1) {
                    holder.questionTitle.setBackgroundResource(R.color.answered);
                } else {
                    holder.questionTitle.setBackgroundResource(R.color.unanswered);
                }

            }

        return convertView;
    }

    public class ViewHolder {
        TextView questionTitle;

    }
}
