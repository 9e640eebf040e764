/*
 * Builds one scrolling page per question in the shared ques_data list for a ViewPager. Numeric
 * type codes in each question's metadata choose the page's layouts, which are then filled with
 * HTML text, images loaded by name, and MathML files from app storage. instantiateItem does all
 * the work: it inflates and fills the question, answer, explanation and solution ViewStubs, binds
 * tap handlers for image zoom and comprehension dialogs, and decides whether the explanation and
 * solution are visible. Tapping an answer row stores the choice in the QuestionBean, then installs
 * a fresh adapter so every page is rebuilt. Instance fields such as the inflated_* views, sol_data
 * and the parent_* codes are overwritten by each page built, so tap handlers read the position or
 * final copies instead.
 */
package com.zenlelor.practicetest;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenlelor.cafoundation.PrexamApplication;
import com.zenlelor.cafoundation.R;
import com.zenlelor.model.ListViewItem;
import com.zenlelor.model.QuestionBean;
import com.zenlelor.model.QuestionMetadata;

import io.github.kexanie.library.MathView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PracticeQuesPagerAdapter extends PagerAdapter {
	Context context;
	/**
	 * Static, so each call of the main constructor replaces the list for every instance and for
	 * any code that reads PracticeQuesPagerAdapter.ques_data. The answer tap handler writes
	 * choices into these beans in place.
	 */
	public static List<QuestionBean> ques_data = null;
	ViewPager viewPager = null;
	int parent_first_digit = 0;
	int parent_sec_digit = 0;
	/**
	 * The main constructor puts 0 here for every question index, with keys 0 to size-1; an empty
	 * list leaves the map empty.
	 */
	HashMap<Integer, Integer> ans_hash = new HashMap<Integer, Integer>();
	ViewStub stub_explanation = null;
	public static int questionSelected;
	/**
	 * Holds the comprehension parent's question type from the last page built that has
	 * comprehension questions; pages without them leave it unchanged.
	 */
	public static int questionType;
	/**
	 * Metadata of the first comprehension question of the page last built, or null when that page
	 * has none; parent_first_digit and parent_sec_digit are copied from it.
	 */
	QuestionMetadata q_meta_parent = null; 
	public PracAnsListAdapter answerOptionAdapter;
	public ListView lvAnswerOptionList;
	public static boolean isReset = false;
	HashMap<Boolean, List<ListViewItem>> hashList ;
	public List<Object> arrList;
	public PagerAdapter pradapter;
	String [] country,rank,population,q_id;
	int [] flag;
	ListView lv;
	/**
	 * Stores only the string arrays and leaves viewPager null, so getCount and instantiateItem
	 * depend on ques_data having been set by the other constructor and on a pager being supplied
	 * there. rank refers to the same array as q_id.
	 */
	public PracticeQuesPagerAdapter(Context context,String[] q_id, String[] country,String[] population){
		this.context = context;
		this.q_id = q_id;
		rank=q_id;
		this.country = country;
		this.population = population;
		flag = flag;
	}
	LayoutInflater inflater;
	/**
	 * Keeps the context and pager and replaces the shared question list. The answer tap handler
	 * also calls it, to rebuild the adapter around the same list and pager.
	 */
	public PracticeQuesPagerAdapter(Context context, List<QuestionBean> ques_data, ViewPager viewPager) {
		this.context = context;
		this.ques_data = ques_data;
		this.viewPager = viewPager;
		hashList = new HashMap<Boolean, List<ListViewItem>>();
		
		for (int i = 0; i < ques_data.size(); i++) {
			ans_hash.put(i, 0);
		}
	}

	/**
	 * The page count follows the shared list, so a constructor call that replaces ques_data
	 * changes it for every instance.
	 */
	@Override
	public int getCount() {
		return ques_data.size();
	}
	/**
	 * The cast requires that the object returned by instantiateItem, the root of
	 * practice_viewpager_item, is a ScrollView; any other root fails here with a
	 * ClassCastException.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((ScrollView) object);
	}
	/**
	 * Removes the page view that instantiateItem added to the pager. Nothing else is cached per
	 * page, so a page that comes back into range is rebuilt from ques_data.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((ScrollView) object);
	}
	/**
	 * Position of the page most recently built; each instantiateItem call overwrites it.
	 */
	int q_count;

	private List<String> data;
	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		// The pager also builds off-screen neighbours, so getCurrentItem and position can differ
		// here; questionSelected tracks the visible page, not the one being built.
		questionSelected = viewPager.getCurrentItem();
		q_count = position;
		// Metadata codes drive every layout choice. getQuestionType picks the page kind: 1 and 2
		// have their own branches and any other value goes to the final else branches.
		// getQuestionDescType picks which mix of text, image and equation the question shows.
		QuestionMetadata q_meta = ques_data.get(position).getMetadata();
		final List<QuestionBean> comprehension = ques_data.get(position).getComprehensionQuestions();
		// Only the first comprehension question's metadata supplies the parent codes. When the
		// list is absent, parent_sec_digit keeps the value from the page built before.
		if (comprehension != null){
			q_meta_parent = comprehension.get(0).getMetadata();
			parent_first_digit = q_meta_parent.getQuestionType();
			questionType=q_meta_parent.getQuestionType();
			parent_sec_digit = q_meta_parent.getQuestionDescType();
		} else {
			q_meta_parent = null;
			parent_first_digit = 0;
		}

		int first_digit = q_meta.getQuestionType();
		int sec_digit = q_meta.getQuestionDescType();

		// Per-option codes read by the loop that builds answer rows: 1, 2 and 3 produce a row, and
		// any other value, such as 0, adds none for that slot.
		opt_digit[0] = q_meta.getOption1();
		opt_digit[1] = q_meta.getOption2();
		opt_digit[2] = q_meta.getOption3();
		opt_digit[3] = q_meta.getOption4();
		opt_digit[4] = q_meta.getOption5();
		opt_digit[5] = q_meta.getOption6();
		opt_digit[6] = q_meta.getOption7();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View inflated_view = inflater.inflate(R.layout.practice_viewpager_item, container, false);
		// stub1 and stub are the same ViewStub, looked up twice by one id, so the layout set
		// through stub below is the one that stub1.inflate uses.
		ViewStub stub1 = (ViewStub) inflated_view.findViewById(R.id.stub_ques);
		ViewStub stub = (ViewStub) inflated_view.findViewById(R.id.stub_ques);
		ViewStub stub_compre_ques = null;
		if (comprehension != null)
			stub_compre_ques = (ViewStub) inflated_view.findViewById(R.id.stub_compre_ques);
		ViewStub stub_ans = (ViewStub) inflated_view.findViewById(R.id.stub_ans);
		stub_ans.setLayoutResource(R.layout.answers_layout);
		 stub_explanation = (ViewStub) inflated_view.findViewById(R.id.stub_explanation);
		ViewStub stub_solution = (ViewStub) inflated_view.findViewById(R.id.stub_solution);
		// An empty string marks an explanation part as absent; each of the three parts is tested
		// on its own.
		String expl_text = ques_data.get(position).getExplanationText();
		String expl_imag = ques_data.get(position).getExplanationImage();
		String expl_eqn = ques_data.get(position).getExplanationEqn();
		boolean text_flag = false;
		boolean image_flag = false;
		boolean eqn_flag = false;
		// expl_case records which parts are present, from 6 for all three down to 0 for text only.
		// For instance, empty text with a non-empty image name and a non-empty equation file gives
		// image_equation and case 5.
		int expl_case = -1;
		if (expl_text.length() > 0)
			text_flag = true;
		if (expl_imag.length() > 0)
			image_flag = true;
		if (expl_eqn.length() > 0)
			eqn_flag = true;
		if(text_flag && image_flag && eqn_flag){
			expl_case = 6;
			stub_explanation.setLayoutResource(R.layout.text_image_equation);
		}
		else if(image_flag && eqn_flag){
			stub_explanation.setLayoutResource(R.layout.image_equation);
			expl_case = 5;
		}
		else if(text_flag && eqn_flag){
			stub_explanation.setLayoutResource(R.layout.text_equation);
			expl_case = 4;
		}
		else if(text_flag && image_flag){
			stub_explanation.setLayoutResource(R.layout.text_image);
			expl_case = 3;
		}
		
		else if (eqn_flag){
			stub_explanation.setLayoutResource(R.layout.equation_only);
			expl_case = 2;
		}
		else if(image_flag) {
			stub_explanation.setLayoutResource(R.layout.image_only);
			expl_case = 1;
		}
		else if(text_flag){
			stub_explanation.setLayoutResource(R.layout.text_only);
			expl_case = 0;
		}
		else {
			// With no explanation parts the text-only layout is still inflated, but expl_case
			// stays -1 and the fill switch below has no case for it, so the layout keeps its XML
			// content.
			stub_explanation.setLayoutResource(R.layout.text_only);
		}
		// A ViewStub can be inflated only once and is replaced by its layout, so the resource must
		// be chosen before this call. inflated_expl is the view that is shown or hidden at the
		// end.
		inflated_expl = stub_explanation.inflate();
		int correct_opt_idx = ques_data.get(position).getCorrectOption();
		int opt_type = ques_data.get(position).getMetadata().getOption1();
		// getCorrectOption is one-based. A correct option of 3 reads getOption(2), the third
		// option string, which becomes sol_data.
		if(first_digit!=2){
			sol_data = ques_data.get(position).getOption(correct_opt_idx-1);
		} else {
			// A matching question's answer is its key in option 3 ("1:a,2:c").
			sol_data = ques_data.get(position).getOption(2);
		}
		// Option 1's code picks the solution layout: 1 text, 2 image, 3 equation. Any other code
		// inflates nothing here, and the fill switch further down has no matching case.
		switch(opt_type){
		case 1:
			stub_solution.setLayoutResource(R.layout.text_only);
			inflated_solution = stub_solution.inflate();
			break;
		case 2:
			stub_solution.setLayoutResource(R.layout.image_only);
			inflated_solution = stub_solution.inflate();
			break;
		case 3:
			stub_solution.setLayoutResource(R.layout.equation_only);
			inflated_solution = stub_solution.inflate();
			break;
		}
		
		// For type 1 the question layout follows description codes 1 to 7: text, image, equation,
		// their pairings, and all three. An unknown code hides the stub instead.
		if (first_digit == 1) {
			// The comprehension button strip is used only when the parent question type is 3.
			if(q_meta_parent != null && parent_first_digit == 3)
				stub_compre_ques.setLayoutResource(R.layout.comp_button_only);
			switch (sec_digit) {
			case 1:
				stub.setLayoutResource(R.layout.text_only);
				break;
			case 2:
				stub.setLayoutResource(R.layout.image_only);
				break;
			case 3:
				stub.setLayoutResource(R.layout.equation_only);
				break;
			case 4:
				stub.setLayoutResource(R.layout.text_image);
				break;
			case 5:
				stub.setLayoutResource(R.layout.text_equation);
				break;
			case 6:
				stub.setLayoutResource(R.layout.image_equation);
				break;
			case 7:
				stub.setLayoutResource(R.layout.text_image_equation);
				break;
			default:
				stub.setVisibility(View.GONE);
			}
		}
		if (first_digit == 2) {
			stub1.setLayoutResource(R.layout.mtc_fragment);
		}
		// Each option slot whose code is 1, 2 or 3 becomes one row carrying that option string and
		// a view type one less than the code. Codes {1,1,1,1,0,0,0} give four text rows of type 0,
		// from options 0 to 3.
		List<ListViewItem> listViewItems = new ArrayList<ListViewItem>();
		for (int i = 0; i < 7; i++) {
			switch (opt_digit[i]) {
			case 1:
				listViewItems.add(new ListViewItem(ques_data.get(position)
						.getOption(i), 0));
				break;
			case 2:
				listViewItems.add(new ListViewItem(ques_data.get(position)
						.getOption(i), 1));
				break;
			case 3:
				listViewItems.add(new ListViewItem(ques_data.get(position)
						.getOption(i), 2));
				break;
			}
		}
		if(first_digit==2){
			// Match-the-column: one answer row per entry of the first column
			listViewItems.clear();
			// The row count equals the number of tab-separated entries in option 1, and every row
			// carries option 5 with view type 3. Option 1 of "A\tB\tC" gives three rows.
			final String[] options = ques_data.get(position).getOption(0).split("\t");
	    
	      for (int i = 0; i < options.length; i++) {
	    	  listViewItems.add(new ListViewItem(ques_data.get(position).getOption(4), 3));
			}
			
		}
		
		
		
		// Inflation happens only after all layout resources are set. Type 1 inflates the
		// comprehension strip only when the parent type is 3, so inflated_comp is set only then.
		// Types 1 and 2 always inflate their question and answer stubs.
		if (first_digit == 1) {
			if(parent_first_digit==3){
				inflated_comp = stub_compre_ques.inflate();
			}
			inflated_ques = stub1.inflate();
			inflated_ans = stub_ans.inflate();
			
		} else if (first_digit == 2) {
			inflated_mtc_ques = stub1.inflate();
			inflated_ans = stub_ans.inflate();
			
		}
		else{
			// Every other question type inflates the comprehension and question stubs with
			// whatever layouts they hold at this point, because the type-1 and type-2 layout
			// choices above did not run.
			inflated_comp= stub_compre_ques.inflate();
			inflated_ques= stub1.inflate();
			inflated_ans = stub_ans.inflate();
		}
			
		// The list lives in answers_layout, so it can be found only after stub_ans has been inflated
		// above.
		lvAnswerOptionList = (ListView) inflated_view.findViewById(R.id.list);
		// The adapter is made only when there are rows. The list is then given the summed height
		// of its rows, because it sits inside the page's scroll view.
		if (listViewItems.size() > 0)
		{
			
			answerOptionAdapter = new PracAnsListAdapter(context, listViewItems, position);
			lvAnswerOptionList.setAdapter(answerOptionAdapter);
			setListViewHeightBasedOnChildren(lvAnswerOptionList);
		}

		// In solution mode, a flag held by PrexamApplication, the answer list takes no taps, so
		// the stored choice cannot change.
		if (PrexamApplication.is_solution) {
			lvAnswerOptionList.setEnabled(false);
			lvAnswerOptionList.setClickable(false);
		}
		
		// Restores the choice stored in the QuestionBean as the list's checked row each time the
		// page is rebuilt, then refreshes the rows.
		if (listViewItems.size() > 0) {
			if (ques_data.get(position).getAnswerSelected() != -1)
				lvAnswerOptionList.setItemChecked(ques_data.get(position)
						.getAnswerSelected(), true);
			else
				lvAnswerOptionList.setItemChecked(ques_data.get(position)
						.getAnswerSelected(), false);
			answerOptionAdapter.notifyDataSetChanged();
		}
		
		if (listViewItems.size() > 0) {
			lvAnswerOptionList
					.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, final View view,
								final int position1, long id) {
							@SuppressWarnings("unused")
							QuestionBean quest = ques_data.get(viewPager.getCurrentItem());
							// The choice goes to the bean of the visible page rather than to the
							// captured position, because taps can come only from the page on
							// screen.
							ques_data.get(viewPager.getCurrentItem())
									.setAnswerSelected(position1);
							ques_data.get(viewPager.getCurrentItem())
									.setIsSelected(true);
							
							// A fresh adapter over the same list and pager sends every page
							// through instantiateItem again, which is where the explanation and
							// solution visibility is decided. setCurrentItem returns to this page,
							// and the old list's listener is cleared.
							pradapter = new PracticeQuesPagerAdapter(context, ques_data, viewPager);
									viewPager.setAdapter(pradapter);
									viewPager.setCurrentItem(position);
									parent.setOnItemClickListener(null);
							
							// PrQuestion keeps an attempted flag for each position. counter goes
							// up only the first time this page is answered, so changing an answer
							// later does not count twice. The lookup expects an entry for every
							// position.
							if(PrQuestion.attempt_hash_map.get(position) == false){
							PrQuestion.counter++;
							PrQuestion.attempt_hash_map.put(position, true);
							}
							
							
							int counter = PrQuestion.counter;
							int no_of_question = PrQuestion.no_of_question;
							// Tells the adapter held in PrNavigationDrawerFragment.QLA to redraw
							// its rows after the counter changes.
							PrNavigationDrawerFragment.QLA.notifyDataSetChanged();

							inflated_view.invalidate();
						}
					});
		}
		
	
		// One reader variable serves every MathML read below; each read closes it in its own
		// finally block before the next read assigns it.
		BufferedReader input = null;	
		// Fills the explanation layout chosen above, and every case shows the label. Text parts go
		// through Html.fromHtml, image parts load by name through getBitmapFromAsset, and equation
		// parts read a MathML file by name.
		switch (expl_case){
		case 0:{
			TextView tv_explno = (TextView)  inflated_expl.findViewById(R.id.tvQuestionno);
			tv_explno.setVisibility(View.VISIBLE);
			tv_explno.setText("Explanation : ");
			TextView tv_expl_text = (TextView) inflated_expl.findViewById(R.id.tvQuestion);
			
			tv_expl_text.setText(Html.fromHtml(expl_text));
			break;
		}
		case 1:{
			TextView tv_explno = (TextView)  inflated_expl.findViewById(R.id.tvQuestionno);
			tv_explno.setVisibility(View.VISIBLE);
			tv_explno.setText("Explanation : ");
			final ImageView q_image = (ImageView) inflated_expl.findViewById(R.id.imageView);
			// Tapping the image reopens it in a dialog with no title. The dialog is shown only
			// after its bitmap is set, so an IOException from loading leaves it unshown.
			q_image.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final Dialog dialog = new Dialog(v.getRootView().getContext());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					View dialog_view = inflater.inflate(R.layout.image_zoom_layout,null);
					dialog.setContentView(dialog_view);
					ImageView iv_help = (ImageView)dialog_view.findViewById(R.id.iv_preview_image);
					Bitmap im;
					try {
						im = getBitmapFromAsset(ques_data.get(position).getExplanationImage());
						iv_help.setImageBitmap(im);
							dialog.show();
					} catch (IOException e) {
						
					}
				}});
			// getBitmapFromAsset handles a failed asset open itself by trying the upload folder. A
			// missing image therefore usually arrives as a null bitmap that clears the view, and
			// the launcher icon appears only when the method throws.
			try {
				q_image.setImageBitmap(getBitmapFromAsset(expl_imag));
			} catch (IOException e) {
				q_image.setImageResource(R.drawable.ic_launcher);
			}
			break;
		}
		case 2:{
			TextView tv_explno = (TextView)  inflated_expl.findViewById(R.id.tvQuestionno);
			tv_explno.setVisibility(View.VISIBLE);
			tv_explno.setText("Explanation : ");
			MathView explMathview = (MathView) inflated_expl.findViewById(R.id.mathView);
			// Reads the named file from the app-private mathml folder. Lines that are empty after
			// trimming are dropped, every backslash is removed, and the rest is joined without
			// line breaks, so a line x\y becomes xy. A missing file throws, the trace is printed,
			// and the MathView is left unset.
			try {

				input = new BufferedReader(new InputStreamReader(
						new FileInputStream(openMathmlFile(expl_eqn))));
				String line;
				StringBuilder buffer = new StringBuilder();

				while ((line = input.readLine()) != null) {

					if (line.trim().length() > 0) {

						buffer.append(line.replace("\\", ""));
					}
				}
				explMathview.setText(buffer.toString());
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Close the BufferedReader
				try {
					if (input != null) {
						input.close();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			break;
		}
		case 3:{
			TextView tv_explno = (TextView)  inflated_expl.findViewById(R.id.tvQuestionno);
			tv_explno.setVisibility(View.VISIBLE);
			tv_explno.setText("Explanation : ");
			final TextView tv_expl_text = (TextView) inflated_expl.findViewById(R.id.tvQuestion);
			final ImageView q_image = (ImageView) inflated_expl.findViewById(R.id.imageView);
			q_image.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final Dialog dialog = new Dialog(v.getRootView().getContext());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					View dialog_view = inflater.inflate(R.layout.image_zoom_layout,null);
					dialog.setContentView(dialog_view);
					ImageView iv_help = (ImageView)dialog_view.findViewById(R.id.iv_preview_image);
					Bitmap im;
					try {
						im = getBitmapFromAsset(ques_data.get(position).getExplanationImage());
						iv_help.setImageBitmap(im);
							dialog.show();
					} catch (IOException e) {
						
					}
				}});
			tv_expl_text.setText(Html.fromHtml(expl_text));
			try {
				q_image.setImageBitmap(getBitmapFromAsset(expl_imag));
				
			} catch (IOException e) {
				q_image.setImageResource(R.drawable.ic_launcher);
			}
			break;
		}
		case 4:{
			TextView tv_explno = (TextView)  inflated_expl.findViewById(R.id.tvQuestionno);
			tv_explno.setVisibility(View.VISIBLE);
			tv_explno.setText("Explanation : ");
			TextView tv_expl_text = (TextView) inflated_expl.findViewById(R.id.tvQuestion);
			ImageView q_image = (ImageView) inflated_expl.findViewById(R.id.imageView);
			q_image.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final Dialog dialog = new Dialog(v.getRootView().getContext());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					View dialog_view = inflater.inflate(R.layout.image_zoom_layout,null);
					dialog.setContentView(dialog_view);
					ImageView iv_help = (ImageView)dialog_view.findViewById(R.id.iv_preview_image);
					Bitmap im;
					try {
						im = getBitmapFromAsset(ques_data.get(position).getExplanationImage());
						iv_help.setImageBitmap(im);
							dialog.show();
					} catch (IOException e) {
						
					}
				}});
			tv_expl_text.setText(Html.fromHtml(expl_text));
			MathView explMathview = (MathView) inflated_expl.findViewById(R.id.mathView);
			try {

				input = new BufferedReader(new InputStreamReader(
						new FileInputStream(openMathmlFile(expl_eqn))));
				String line;
				StringBuilder buffer = new StringBuilder();

				while ((line = input.readLine()) != null) {

					if (line.trim().length() > 0) {

						buffer.append(line.replace("\\", ""));
					}
				}
				explMathview.setText(buffer.toString());
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Close the BufferedReader
				try {
					if (input != null) {
						input.close();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			break;
		}
		case 5:{
			TextView tv_explno = (TextView)  inflated_expl.findViewById(R.id.tvQuestionno);
			tv_explno.setVisibility(View.VISIBLE);
			tv_explno.setText("Explanation : ");
			ImageView q_image = (ImageView) inflated_expl.findViewById(R.id.imageView);
			q_image.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final Dialog dialog = new Dialog(v.getRootView().getContext());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					View dialog_view = inflater.inflate(R.layout.image_zoom_layout,null);
					dialog.setContentView(dialog_view);
					ImageView iv_help = (ImageView)dialog_view.findViewById(R.id.iv_preview_image);
					Bitmap im;
					try {
						im = getBitmapFromAsset(ques_data.get(position).getExplanationImage());
						iv_help.setImageBitmap(im);
							dialog.show();
					} catch (IOException e) {
						
					}
				}});
			
			MathView explMathview = (MathView) inflated_expl.findViewById(R.id.mathView);
			try {

				input = new BufferedReader(new InputStreamReader(
						new FileInputStream(openMathmlFile(expl_eqn))));
				String line;
				StringBuilder buffer = new StringBuilder();

				while ((line = input.readLine()) != null) {

					if (line.trim().length() > 0) {

						buffer.append(line.replace("\\", ""));
					}
				}
				explMathview.setText(buffer.toString());
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Close the BufferedReader
				try {
					if (input != null) {
						input.close();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			try {
				q_image.setImageBitmap(getBitmapFromAsset(expl_imag));
			} catch (IOException e) {
				q_image.setImageResource(R.drawable.ic_launcher);
			}
			break;
		}
		case 6:{
			TextView tv_explno = (TextView)  inflated_expl.findViewById(R.id.tvQuestionno);
			tv_explno.setVisibility(View.VISIBLE);
			tv_explno.setText("Explanation : ");
			((TextView) inflated_expl.findViewById(R.id.tvQuestion)).setText(Html.fromHtml(expl_text));
			ImageView q_image = (ImageView) inflated_expl.findViewById(R.id.imageView);
			q_image.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final Dialog dialog = new Dialog(v.getRootView().getContext());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					View dialog_view = inflater.inflate(R.layout.image_zoom_layout,null);
					dialog.setContentView(dialog_view);
					ImageView iv_help = (ImageView)dialog_view.findViewById(R.id.iv_preview_image);
					Bitmap im;
					
					
					
					try {
						im = getBitmapFromAsset(ques_data.get(position).getExplanationImage());
						iv_help.setImageBitmap(im);
							dialog.show();
					} catch (IOException e) {
						
					}
				}});
			
			MathView explMathview = (MathView) inflated_expl.findViewById(R.id.mathView);
			try {
				input = new BufferedReader(new InputStreamReader(
						new FileInputStream(openMathmlFile(expl_eqn))));
				String line;
				StringBuilder buffer = new StringBuilder();

				while ((line = input.readLine()) != null) {
					if (line.trim().length() > 0) {
						buffer.append(line.replace("\\", ""));
					}
				}
				explMathview.setText(buffer.toString());
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Close the BufferedReader
				try {
					if (input != null) {
						input.close();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			try {
				q_image.setImageBitmap(getBitmapFromAsset(expl_imag));
			} catch (IOException e) {
				q_image.setImageResource(R.drawable.ic_launcher);
			}
			break;
		}
		}
		// Fills the solution layout from sol_data, using the same option 1 code as the inflation
		// switch. Code 3 reads sol_data as a MathML file name, 2 as an image name, and 1 as HTML
		// text.
		switch(opt_type){
		case 3:{
			TextView tv_soln = (TextView)  inflated_solution.findViewById(R.id.tvQuestionno);
			tv_soln.setVisibility(View.VISIBLE);
			tv_soln.setText("Solution : ");
			MathView solution_ques = (MathView) inflated_solution.findViewById(R.id.mathView);
			try {

				input = new BufferedReader(new InputStreamReader(
						new FileInputStream(openMathmlFile(sol_data))));
				String line;
				StringBuilder buffer = new StringBuilder();

				while ((line = input.readLine()) != null) {

					if (line.trim().length() > 0) {

						buffer.append(line.replace("\\", ""));
					}
				}
				solution_ques.setText(buffer.toString());
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Close the BufferedReader
				try {
					if (input != null) {
						input.close();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		break;
		}
		case 2:{
			TextView tv_soln = (TextView)  inflated_solution.findViewById(R.id.tvQuestionno);
			tv_soln.setVisibility(View.VISIBLE);
			tv_soln.setText("Solution : ");
		
			ImageView soln_image = (ImageView) inflated_solution.findViewById(R.id.imageView);
			// sol_data is rebuilt with each neighbouring page, so the tap reads this page's copy.
			final String soln_image_name = sol_data;
			soln_image.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final Dialog dialog = new Dialog(v.getRootView().getContext());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					View dialog_view = inflater.inflate(R.layout.image_zoom_layout,null);
					dialog.setContentView(dialog_view);
					ImageView iv_help = (ImageView)dialog_view.findViewById(R.id.iv_preview_image);
					Bitmap im;
					
					
					try {
						im = getBitmapFromAsset(soln_image_name);
						iv_help.setImageBitmap(im);
							dialog.show();
					} catch (IOException e) {
						
					}
				}});
			try {
				soln_image.setImageBitmap(getBitmapFromAsset(sol_data));
			} catch (IOException e) {
				soln_image.setImageResource(R.drawable.ic_launcher);
			}	
		break;
		}
		case 1:{
			TextView tv_soln = (TextView)  inflated_solution.findViewById(R.id.tvQuestionno);
			tv_soln.setVisibility(View.VISIBLE);
			tv_soln.setText("Solution : ");
			TextView solution_ques = (TextView) inflated_solution.findViewById(R.id.tvQuestion);
			solution_ques.setText(Html.fromHtml(sol_data));
		break;
		}
		}

		// For type 1, the comprehension strip is wired first when it exists, then sec_digit
		// decides how the question body is filled.
		if (first_digit == 1) {

			// The button opens, in a dialog, the passage of this page's first comprehension
			// question; the strip's label carries this page's number.
			if (q_meta_parent != null && parent_first_digit == 3) {
				final TextView tv_question_no = (TextView) inflated_comp.findViewById(R.id.tvQuestionno);
				final Button bt_open = (Button) inflated_comp.findViewById(R.id.btnComprehensionOpen);
				
				tv_question_no.setText("Q " + (position + 1) + " ");
				// parent_sec_digit is rebuilt with each neighbouring page, so the tap reads this
				// page's copy.
				final int comp_sec_digit = parent_sec_digit;
				bt_open.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(final View v) {
						// Disabling the button stops repeated taps from stacking dialogs; the
						// cancel listener below enables it again.
						v.setEnabled(false);
						// The dialog takes its context from PrQuestion.self rather than from the
						// tapped view, and uses the PauseDialog style.
						final Dialog dialog = new Dialog(
								PrQuestion.self,
								R.style.PauseDialog);

						// Window features must be requested before setContentView, so both
						// requests come first. Swipe-to-dismiss exists only from API 20
						// (KITKAT_WATCH) onwards.
						dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
							dialog.getWindow().requestFeature(
									Window.FEATURE_SWIPE_TO_DISMISS);
						}

						dialog.getWindow()
								.getAttributes().windowAnimations = R.style.PauseDialogAnimation;

						// Places the dialog against the right edge, centred vertically, and it
						// uses the PauseDialogAnimation window animation set just above.
						dialog.getWindow().getAttributes().gravity =  Gravity.RIGHT
								| Gravity.CENTER_VERTICAL;

						dialog.setContentView(R.layout.comprehension);

						ViewStub stub = (ViewStub) dialog
								.findViewById(R.id.vsComprehension);
						// The passage layout follows parent description codes 1 to 7, the same
						// mapping as the question layouts. Any other code leaves the dialog's stub
						// uninflated.
						switch (comp_sec_digit) {
						case 1: {
							stub.setLayoutResource(R.layout.text_only);
							View qview = stub.inflate();
							TextView qno = (TextView) qview
									.findViewById(R.id.tvQuestionno);
							TextView ques = (TextView) qview
									.findViewById(R.id.tvQuestion);
							qno.setText("Q " + (position + 1) + " ");
							ques.setText(Html
									.fromHtml(ques_data.get(position)
											.getComprehensionQuestions()
											.get(0).getQuestionText()));
							break;
						}

						case 2: {

							stub.setLayoutResource(R.layout.image_only);
							View qview = stub.inflate();
							TextView qno = (TextView) qview
									.findViewById(R.id.tvQuestionno);
							final ImageView qim = (ImageView) qview
									.findViewById(R.id.imageView);
							
							qim.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									final Dialog dialog = new Dialog(v.getRootView().getContext());
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									View dialog_view = inflater.inflate(R.layout.image_zoom_layout,null);
									dialog.setContentView(dialog_view);
									ImageView iv_help = (ImageView)dialog_view.findViewById(R.id.iv_preview_image);
									Bitmap im;
									
									try {
										im = getBitmapFromAsset(ques_data.get(position).getComprehensionQuestions()
												.get(0).getQuestionImage());
										iv_help.setImageBitmap(im);
											dialog.show();
									} catch (IOException e) {
										
									}
								}});
							try {
								qim.setImageBitmap(getBitmapFromAsset(ques_data
										.get(position)
										.getComprehensionQuestions()
										.get(0).getQuestionImage()));
							} catch (IOException e) {
							}
							qno.setText("Q " + (position + 1) + " ");
							break;
						}
						case 3: {
							stub.setLayoutResource(R.layout.equation_only);
							View qview = stub.inflate();
							TextView qno = (TextView) qview
									.findViewById(R.id.tvQuestionno);

							MathView mathview = (MathView) qview
									.findViewById(R.id.mathView);

							BufferedReader mathmlInput = null;
							try {
								mathmlInput = new BufferedReader(
										new InputStreamReader(
												new FileInputStream(
														openMathmlFile(ques_data
																.get(position)
																.getComprehensionQuestions()
																.get(0).getQuestionEqn()))));
								String line;
								StringBuilder buffer = new StringBuilder();

								while ((line = mathmlInput.readLine()) != null) {

									if (line.trim().length() > 0) {

										buffer.append(line.replace("\\", ""));
									}
								}
								mathview.setText(buffer.toString());
							} catch (IOException e) {
								e.printStackTrace();
							} finally {
								// Close the BufferedReader
								try {
									if (mathmlInput != null) {
										mathmlInput.close();
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}

							qno.setText("Q " + (position + 1) + " ");
							break;
						}
						case 4: {
							stub.setLayoutResource(R.layout.text_image);
							View qview = stub.inflate();
							TextView qno = (TextView) qview
									.findViewById(R.id.tvQuestionno);
							TextView ques = (TextView) qview
									.findViewById(R.id.tvQuestion);
							final ImageView qim = (ImageView) qview
									.findViewById(R.id.imageView);
							
							qim.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									final Dialog dialog = new Dialog(v.getRootView().getContext());
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									View dialog_view = inflater.inflate(R.layout.image_zoom_layout,null);
									dialog.setContentView(dialog_view);
									ImageView iv_help = (ImageView)dialog_view.findViewById(R.id.iv_preview_image);
									Bitmap im;
									try {
										im = getBitmapFromAsset(ques_data.get(position).getComprehensionQuestions()
												.get(0).getQuestionImage());
										iv_help.setImageBitmap(im);
											dialog.show();
									} catch (IOException e) {
										
									}
								}});
							qno.setText("Q " + (position + 1) + " ");
							try {
								ques.setText(Html.fromHtml(ques_data.get(
										position).getComprehensionQuestions()
										.get(0).getQuestionText()));
								qim.setImageBitmap(getBitmapFromAsset(ques_data
										.get(position)
										.getComprehensionQuestions()
										.get(0).getQuestionImage()));
							} catch (IOException e) {
								e.printStackTrace();
								
							}
							break;
						}
						case 5: {

							stub.setLayoutResource(R.layout.text_equation);
							View qview = stub.inflate();
							TextView qno = (TextView) qview
									.findViewById(R.id.tvQuestionno);
							TextView ques = (TextView) qview
									.findViewById(R.id.tvQuestion);

							MathView mathview = (MathView) qview
									.findViewById(R.id.mathView);

							BufferedReader mathmlInput = null;
							try {
								mathmlInput = new BufferedReader(
										new InputStreamReader(
												new FileInputStream(
														openMathmlFile(ques_data
																.get(position)
																.getComprehensionQuestions()
																.get(0).getQuestionEqn()))));
								String line;
								StringBuilder buffer = new StringBuilder();

								while ((line = mathmlInput.readLine()) != null) {

									if (line.trim().length() > 0) {

										buffer.append(line.replace("\\", ""));
									}
								}
								mathview.setText(buffer.toString());
							} catch (IOException e) {
								e.printStackTrace();
							} finally {
								// Close the BufferedReader
								try {
									if (mathmlInput != null) {
										mathmlInput.close();
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
							qno.setText("Q " + (position + 1) + " ");
							ques.setText(Html.fromHtml(ques_data.get(position)
									.getComprehensionQuestions().get(0)
									.getQuestionText()));
							break;
						}
						case 7: {
							stub.setLayoutResource(R.layout.text_image_equation);
							View qview = stub.inflate();
							TextView qno = (TextView) qview
									.findViewById(R.id.tvQuestionno);
							TextView ques = (TextView) qview
									.findViewById(R.id.tvQuestion);
							final ImageView qim = (ImageView) qview
									.findViewById(R.id.imageView);
							
							qim.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									final Dialog dialog = new Dialog(v.getRootView().getContext());
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									View dialog_view = inflater.inflate(R.layout.image_zoom_layout,null);
									dialog.setContentView(dialog_view);
									ImageView iv_help = (ImageView)dialog_view.findViewById(R.id.iv_preview_image);
									Bitmap im;
									
									
									
									try {
										im = getBitmapFromAsset(ques_data.get(position).getComprehensionQuestions()
												.get(0).getQuestionImage());
										iv_help.setImageBitmap(im);
											dialog.show();
									} catch (IOException e) {
										
									}
								}});
							MathView mathview = (MathView) qview
									.findViewById(R.id.mathView);

							BufferedReader mathmlInput = null;
							try {
								mathmlInput = new BufferedReader(
										new InputStreamReader(
												new FileInputStream(
														openMathmlFile(ques_data
																.get(position)
																.getComprehensionQuestions()
																.get(0).getQuestionEqn()))));
								String line;
								StringBuilder buffer = new StringBuilder();

								while ((line = mathmlInput.readLine()) != null) {

									if (line.trim().length() > 0) {

										buffer.append(line.replace("\\", ""));
									}
								}
								mathview.setText(buffer.toString());
							} catch (IOException e) {
								e.printStackTrace();
							} finally {
								// Close the BufferedReader
								try {
									if (mathmlInput != null) {
										mathmlInput.close();
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
							qno.setText("Q " + (position + 1) + " ");
							try {
								ques.setText(Html.fromHtml(ques_data.get(
										position).getComprehensionQuestions()
										.get(0).getQuestionText()));
								qim.setImageBitmap(getBitmapFromAsset(ques_data
										.get(position)
										.getComprehensionQuestions()
										.get(0).getQuestionImage()));
							} catch (IOException e) {
								e.printStackTrace();
								
							}
							break;
						}

						case 6: {
							stub.setLayoutResource(R.layout.image_equation);
							View qview = stub.inflate();
							TextView qno = (TextView) qview
									.findViewById(R.id.tvQuestionno);
							final ImageView qim = (ImageView) qview
									.findViewById(R.id.imageView);
							qim.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									final Dialog dialog = new Dialog(v.getRootView().getContext());
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									View dialog_view = inflater.inflate(R.layout.image_zoom_layout,null);
									dialog.setContentView(dialog_view);
									ImageView iv_help = (ImageView)dialog_view.findViewById(R.id.iv_preview_image);
									Bitmap im;
									
									
									
									try {
										im = getBitmapFromAsset(ques_data.get(position).getComprehensionQuestions()
												.get(0).getQuestionImage());
										iv_help.setImageBitmap(im);
											dialog.show();
									} catch (IOException e) {
										
									}
								}});
							qno.setText("Q " + (position + 1) + " ");

							try {
								qim.setImageBitmap(getBitmapFromAsset(ques_data
										.get(position)
										.getComprehensionQuestions()
										.get(0).getQuestionImage()));
								
							} catch (IOException e) {
								
							}

							MathView mathview = (MathView) qview
									.findViewById(R.id.mathView);

							BufferedReader mathmlInput = null;
							try {
								mathmlInput = new BufferedReader(
										new InputStreamReader(
												new FileInputStream(
														openMathmlFile(ques_data
																.get(position)
																.getComprehensionQuestions()
																.get(0).getQuestionEqn()))));
								String line;
								StringBuilder buffer = new StringBuilder();

								while ((line = mathmlInput.readLine()) != null) {

									if (line.trim().length() > 0) {

										buffer.append(line.replace("\\", ""));
									}
								}
								mathview.setText(buffer.toString());
							} catch (IOException e) {
								e.printStackTrace();
							} finally {
								// Close the BufferedReader
								try {
									if (mathmlInput != null) {
										mathmlInput.close();
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
							break;
						}    	 
						
						}
						// The close icon cancels rather than dismisses, so the cancel listener
						// runs.
						ImageView btnComprehensionDialog = (ImageView) dialog.findViewById(R.id.btnComprehensionClose);
						btnComprehensionDialog.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.cancel();
							}
						});
						// Runs on every cancel, including the close icon and a back press, and
						// enables the open button again, which is captured here as v.
						dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								v.setEnabled(true);
							}
						});
						dialog.show();

					}
				});
			}
			// Fills the question body of a type-1 page. Inside a comprehension with parent type 3,
			// the text case and the equation case show only "Q ", because the strip above already
			// carries the number; the other cases always show it.
			switch (sec_digit){
			case 1:
			{
				TextView question_no = (TextView) inflated_ques.findViewById(R.id.tvQuestionno);
				TextView ques_text = (TextView) inflated_ques.findViewById(R.id.tvQuestion);
				if (parent_first_digit == 3)
					question_no.setText("Q ");
				else
					question_no.setText("Q " + (position + 1) + " ");
				ques_text.setText(Html.fromHtml(ques_data.get(position).getQuestionText()));
				break;
			}
			case 2:{
				TextView question_no = (TextView) inflated_view.findViewById(R.id.tvQuestionno);
				question_no.setText("Q " + (position + 1) + " ");
				final ImageView q_image = (ImageView) inflated_view.findViewById(R.id.imageView);
				q_image.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final Dialog dialog = new Dialog(v.getRootView().getContext());
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						View dialog_view = inflater.inflate(R.layout.image_zoom_layout,null);
						dialog.setContentView(dialog_view);
						ImageView iv_help = (ImageView)dialog_view.findViewById(R.id.iv_preview_image);
						Bitmap im;
						
						
						
						try {
							im = getBitmapFromAsset(ques_data.get(position).getQuestionImage());
							iv_help.setImageBitmap(im);
								dialog.show();
						} catch (IOException e) {
							
						}
					}});
				try {
					q_image.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getQuestionImage()));
				} catch (IOException e) {
					
				}
				break;
			}
			case 3:{
				MathView question_eqn = (MathView) inflated_view.findViewById(R.id.mathView);
				// When shown, the number goes in front of the MathML markup inside the MathView's
				// text, not in a separate label.
				String inner_question_number = "Q ";
				if (parent_first_digit != 3)
					inner_question_number = "Q " + (position + 1) + " ";

				try {
					input = new BufferedReader(new InputStreamReader(
							new FileInputStream(openMathmlFile(ques_data
									.get(position).getQuestionEqn()))));
					String line;
					StringBuilder buffer = new StringBuilder();

					while ((line = input.readLine()) != null) {
						if (line.trim().length() > 0) {
							buffer.append(line.replace("\\", ""));
						}
					}
					question_eqn.setText(inner_question_number
							+ buffer.toString());
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Close the BufferedReader
					try {
						if (input != null) {
							input.close();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				break;
			}
			case 4:{
				TextView question_no = (TextView) inflated_view.findViewById(R.id.tvQuestionno);
				TextView ques_text = (TextView) inflated_view.findViewById(R.id.tvQuestion);
				final ImageView q_image = (ImageView) inflated_view.findViewById(R.id.imageView);
				q_image.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final Dialog dialog = new Dialog(v.getRootView().getContext());
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						View dialog_view = inflater.inflate(R.layout.image_zoom_layout,null);
						dialog.setContentView(dialog_view);
						ImageView iv_help = (ImageView)dialog_view.findViewById(R.id.iv_preview_image);
						Bitmap im;
						try {
							im = getBitmapFromAsset(ques_data.get(position).getQuestionImage());
							iv_help.setImageBitmap(im);
								dialog.show();
						} catch (IOException e) {
							
						}
					}});
				// Joining with a String turns the result of Html.fromHtml into plain text, so the
				// tags are removed and no styling remains.
				ques_text.setText("Q " + (position + 1) + " "
						+ Html.fromHtml(ques_data.get(position).getQuestionText()));
				try {
					q_image.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getQuestionImage()));
				} catch (IOException e) {
					
				}
				break;
			}
			case 5:{
				TextView question_text = (TextView) inflated_view.findViewById(R.id.tvQuestion);
				question_text.setText(Html.fromHtml(ques_data.get(position).getQuestionText()));
				MathView question_eqn = (MathView) inflated_view.findViewById(R.id.mathView);
				try {

					input = new BufferedReader(new InputStreamReader(
							new FileInputStream(openMathmlFile(ques_data
									.get(position).getQuestionEqn()))));
					String line;
					StringBuilder buffer = new StringBuilder();

					while ((line = input.readLine()) != null) {

						if (line.trim().length() > 0) {

							buffer.append(line.replace("\\", ""));
						}
					}
					question_eqn.setText("Q " + (position + 1) + " "
							+ buffer.toString());
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Close the BufferedReader
					try {
						if (input != null) {
							input.close();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				break;
			}
			case 6:{
				ImageView q_image = (ImageView) inflated_view.findViewById(R.id.imageView);
				try {
					q_image.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getQuestionImage()));
				} catch (IOException e) {
					
				}
				MathView question_eqn = (MathView) inflated_view.findViewById(R.id.mathView);
				try {

					input = new BufferedReader(new InputStreamReader(
							new FileInputStream(openMathmlFile(ques_data
									.get(position).getQuestionEqn()))));
					String line;
					StringBuilder buffer = new StringBuilder();

					while ((line = input.readLine()) != null) {

						if (line.trim().length() > 0) {

							buffer.append(line.replace("\\", ""));
						}
					}
					question_eqn.setText("Q " + (position + 1) + " "
							+ buffer.toString());
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Close the BufferedReader
					try {
						if (input != null) {
							input.close();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				break;
			}
			case 7:{
				TextView question_text = (TextView) inflated_view.findViewById(R.id.tvQuestion);
				question_text.setText(Html.fromHtml(ques_data.get(position).getQuestionText()));
				ImageView q_image = (ImageView) inflated_view.findViewById(R.id.imageView);
				try {
					q_image.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getQuestionImage()));
				} catch (IOException e) {
					
				}
				MathView question_eqn = (MathView) inflated_view.findViewById(R.id.mathView);
				try {
					input = new BufferedReader(new InputStreamReader(
							new FileInputStream(openMathmlFile(ques_data
									.get(position).getQuestionEqn()))));
					String line;
					StringBuilder buffer = new StringBuilder();

					while ((line = input.readLine()) != null) {

						if (line.trim().length() > 0) {

							buffer.append(line.replace("\\", ""));
						}
					}
					question_eqn.setText("Q " + (position + 1) + " "
							+ buffer.toString());
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Close the BufferedReader
					try {
						if (input != null) {
							input.close();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				break;
			}
			default: {
				stub_compre_ques.setVisibility(View.GONE);
				stub1.setVisibility(View.GONE);
			}
			}
		} else if (first_digit == 2) {
			// Matching layout: option 1 holds the first column and option 2 the second, each as
			// tab-separated HTML entries, and each entry becomes one table row.
			TextView mtc_question_no = (TextView) inflated_mtc_ques
					.findViewById(R.id.tvQuestionno);
			TextView mtc_question_text = (TextView) inflated_mtc_ques
					.findViewById(R.id.tv_mtc_question);
			TableLayout mtc_table_one = (TableLayout) inflated_mtc_ques
					.findViewById(R.id.lay_mtc_table1);
			TableLayout mtc_table_two = (TableLayout) inflated_mtc_ques
					.findViewById(R.id.lay_mtc_table2);
			mtc_question_no.setText("Q " + (position + 1) + " ");
			mtc_question_text.setText(Html.fromHtml(ques_data.get(position).getQuestionText()));
			String option1 = ques_data.get(position).getOption(0);
			String option2 = ques_data.get(position).getOption(1);
			List<String> table1 = Arrays.asList(option1.split("\t"));
			List<String> table2 = Arrays.asList(option2.split("\t"));
			// First-column rows are numbered 1., 2., ... in entry order, and each cell wraps to at
			// most three lines.
			for (int i = 0; i < table1.size(); i++) {
				TableRow table_row = new TableRow(context);
				TableRow.LayoutParams table_param = new TableRow.LayoutParams(
						TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
				LinearLayout question_lay = new LinearLayout(context);
				question_lay.setLayoutParams(table_param);
				question_lay.setOrientation(LinearLayout.HORIZONTAL);
				table_row.setLayoutParams(table_param);
				TextView q_no = new TextView(context);
				TextView q_text = new TextView(context);
				q_no.setLayoutParams(table_param);
				q_no.setTextColor(context.getResources().getColor(
						android.R.color.black));
				q_text.setLayoutParams(table_param);
				q_text.setTextColor(context.getResources().getColor(
						android.R.color.black));
				q_text.setSingleLine(false);
				q_text.setMaxLines(3);
				q_no.setText(i + 1 + ". ");
				q_text.setText(Html.fromHtml(table1.get(i)));
				question_lay.addView(q_no);
				question_lay.addView(q_text);
				table_row.addView(question_lay);
				mtc_table_one.addView(table_row, i);
			}
			// Second column is labelled a., b., c., ...
			int letter_code = 97;
			// Option 2 of "x\ty\tz" gives rows a. x, b. y and c. z, each added at its own index so
			// the rows keep entry order.
			for (int i = 0; i < table2.size(); i++) {
				TableRow table_row = new TableRow(context);
				TableRow.LayoutParams table_param = new TableRow.LayoutParams(
						TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
				LinearLayout question_lay = new LinearLayout(context);
				question_lay.setLayoutParams(table_param);
				question_lay.setOrientation(LinearLayout.HORIZONTAL);
				table_row.setLayoutParams(table_param);
				TextView q_no = new TextView(context);
				q_no.setLayoutParams(table_param);
				q_no.setTextColor(context.getResources().getColor(
						android.R.color.black));
				TextView q_text = new TextView(context);
				q_text.setLayoutParams(table_param);
				q_text.setSingleLine(false);
				q_text.setTextColor(context.getResources().getColor(
						android.R.color.black));
				q_text.setMaxLines(3);
				q_no.setText((char)letter_code + ". ");
				q_text.setText(Html.fromHtml(table2.get(i)));
				question_lay.addView(q_no);
				question_lay.addView(q_text);
				table_row.addView(question_lay);
				letter_code=letter_code+1;
				mtc_table_two.addView(table_row, i);
			}
		}
		int question_item = viewPager.getCurrentItem();
		if (first_digit != 2) {
			// Explanation and solution show only when this page's question is marked selected and
			// its stored answer is 0 or more. Otherwise both are gone.
			if (ques_data.get(position).isSelected()
					&& ques_data.get(position).getAnswerSelected() >= 0) {

				inflated_expl.setVisibility(View.VISIBLE);
				inflated_solution.setVisibility(View.VISIBLE);
				inflated_view.invalidate();
			} else {
				inflated_expl.setVisibility(View.GONE);
				inflated_solution.setVisibility(View.GONE);
				inflated_view.invalidate();
			}
		} else if (ques_data.get(position).getAnswerSelected() < 0) {
			// A matching question is answered through its row labels, which set its stored answer
			// only. Until then its explanation and solution are gone. stub_solution stands for the solution,
			// since option 1's code may have inflated none on this page.
			inflated_expl.setVisibility(View.GONE);
			stub_solution.setVisibility(View.GONE);
		}
		((ViewPager) container).addView(inflated_view);
		return inflated_view;
	}
	
	/**
	 * Returning the default keeps every existing page in place on notifyDataSetChanged, because
	 * PagerAdapter returns POSITION_UNCHANGED. That is why the answer tap handler installs a new
	 * adapter instead.
	 */
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	/**
	 * Views of the page most recently built. Each instantiateItem call overwrites them, so they
	 * refer to that page only while it is being filled.
	 */
	View inflated_ques = null, inflated_comp = null, inflated_ans = null,
			inflated_mtc_ques = null, inflated_expl =null, inflated_solution = null;
	/**
	 * Reused for every page: it holds the option codes of the page being built and is filled
	 * before the answer rows are made.
	 */
	int[] opt_digit = new int[7];
	
	/**
	 * Tries the APK's assets first; when opening fails with IOException, it decodes the same name
	 * from the app-private upload folder. Both decodes return null when the data cannot be read or
	 * decoded, so callers can get null without an exception. An IOException leaves this method
	 * only if closing the asset stream fails.
	 */
	private Bitmap getBitmapFromAsset(String strName) throws IOException {
		Bitmap bitmap = null;
		InputStream istr = null;
		try {
		istr=context.getAssets().open(strName);
		bitmap = BitmapFactory.decodeStream(istr);
		} catch (IOException e) {
			String path = context.getDir("upload", Context.MODE_PRIVATE).getPath()+"/" + strName;
			 bitmap = BitmapFactory.decodeFile(new File(path).getAbsolutePath());
		} finally {
		    if (istr != null) {
		        istr.close();
		    }
		}
		return bitmap;
	}


	/**
	 * Builds the path only and opens nothing. getDir creates the app-private mathml folder when it
	 * does not exist, so a name like eq1.xml maps to that folder plus /eq1.xml, and a missing file
	 * shows up only when the caller opens it.
	 */
	public String openMathmlFile(String filename) throws IOException {
		return context.getDir("mathml", Context.MODE_PRIVATE).getPath()+"/" + filename;
	}
	
	/**
	 * Solution content of the page last built: the correct option's string, or option 3 for a
	 * matching question.
	 */
	String sol_data = "";
	/**
	 * Gives a ListView inside a scroll view a fixed height large enough for every row, so the
	 * outer scroll view does the scrolling. Call it after the adapter is set; a list with no
	 * adapter is left unchanged.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {

		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		// Each row adds its measured height plus 50 pixels, and dividers are added between rows.
		// With padding 10 and 10, four rows of 100 and a divider of 2: 20 + 4 × 150 = 620, then
		// 620 + 2 × 3 = 626. With no rows the divider term is negative: 20 - 2 = 18.
		int totalHeight = listView.getPaddingTop()
				+ listView.getPaddingBottom();
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// Rows that are view groups get wrap-content list parameters, so that measuring them
			// has layout parameters to read.
			if (listItem instanceof ViewGroup) {
				listItem.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
			}
			// measure(0, 0) passes an unspecified spec of size 0 in both directions, so each row
			// reports its natural size and not the list's width.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight() + 50;

		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));

		
		// Setting the parameters back requests a new layout with the summed height.
		listView.setLayoutParams(params);

	}

}
