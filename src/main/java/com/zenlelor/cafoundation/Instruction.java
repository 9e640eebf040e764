package com.zenlelor.cafoundation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlelor.model.QuestionBean;

import java.text.DecimalFormat;

/**
 * The page before a test: the chosen chapters, the total marks of the fetched questions, the time
 * and the negative mark. Start opens the test.
 */
public class Instruction extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instruction);

		float totalMarks = 0;
		for (QuestionBean question : PrexamApplication.questionsList)
			totalMarks += question.getMarks();
		DecimalFormat marks = new DecimalFormat("0.##");

		((TextView) findViewById(R.id.tvInstructionChapters)).setText(PrexamApplication.chapterList);
		((TextView) findViewById(R.id.tvInstructionMarks)).setText(marks.format(totalMarks));
		((TextView) findViewById(R.id.tvInstructionTime)).setText(PrexamApplication.totalTimeForTest + " minutes");
		((TextView) findViewById(R.id.tvInstructionNegative)).setText(marks.format(PrexamApplication.neg_mark) + " for each wrong answer");

		Button btnStart = (Button) findViewById(R.id.btnInstructionStart);
		// With no question fetched there is no test to start.
		btnStart.setEnabled(!PrexamApplication.questionsList.isEmpty());
		btnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PrexamApplication.isTest = true;
				PrexamApplication.is_solution = false;
				startActivity(new Intent(Instruction.this, TestONNavigation.class));
				// Back from the test returns to the chapter list, which starts a fresh selection.
				finish();
			}
		});
	}
}
