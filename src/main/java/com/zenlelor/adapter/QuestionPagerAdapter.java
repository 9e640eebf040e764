/*
 * Builds the pages of a ViewPager that shows exam questions, one page per QuestionBean in the
 * static ques_data list. For each position, instantiateItem inflates a page and reads the
 * question's metadata type codes to choose layouts for four ViewStubs: passage button, question
 * body, answer list and explanation. It fills them with HTML text, with bitmaps from assets or the
 * private upload directory, and with MathML read from the private mathml directory; type 2
 * questions get two tables instead. Answer taps and the shared mark-for-review checkbox write into
 * the QuestionBean of the pager's current item and refresh NavigationDrawerFragment.QLA. The
 * three-argument constructor must run first so that context, viewPager and ques_data are set.
 */
package com.zenlelor.adapter;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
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

import com.zenlelor.cafoundation.NavigationDrawerFragment;
import com.zenlelor.cafoundation.PrexamApplication;
import com.zenlelor.cafoundation.R;
import com.zenlelor.cafoundation.TestONNavigation;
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

/**
 * Each page is a view inflated from viewpager_item, and that view is also the key object the pager
 * passes back to isViewFromObject and destroyItem.
 */
public class QuestionPagerAdapter extends PagerAdapter{     
	ListView lv;
	Context context;
	LayoutInflater inflater;
	String[] rank;
    int[] flag;
	private List<String> data;
	String[] country;
	String[] population;
	String[] q_id;
    /**
     * Reassigned on every instantiateItem call, so once the pager has built neighbouring pages it
     * points at the answer list of the page built last, which is not necessarily the one on
     * screen.
     */
    public ListView lvAnswerOptionList;

    /**
     * Like lvAnswerOptionList, replaced on each page build, and only when that page has at least
     * one option row.
     */
    public SingleListAdapter answerOptionAdapter;
	/**
	 * Static, so every instance shares the list; each three-argument construction replaces it, and
	 * getCount, the listeners and page building all read whichever list was stored last.
	 */
	public static List<QuestionBean> ques_data;
	
	HashMap<Boolean, List<ListViewItem>> hashList;
	public List<Object> arrList;
	/**
	 * Read at event time through getCurrentItem, so the checkbox and answer handlers write to the
	 * page the user is viewing rather than to the position a page was built for.
	 */
	ViewPager viewPager=null;
	/**
	 * Holds the position of the page built most recently.
	 */
	int q_count;
	/**
	 * Question type of the page's passage parent, 0 when the page has none; the value 3 makes a
	 * type 1 page show the passage button and a bare Q label.
	 */
	int parent_first_digit=0;
	/**
	 * Description type of the passage parent; unlike parent_first_digit it is not reset for pages
	 * without a passage, so it can still hold a value from an earlier page.
	 */
	int parent_sec_digit=0;
	
	/**
	 * Filled by the three-argument constructor with one entry per question index, each mapped to
	 * 0.
	 */
	HashMap<Integer,Integer> ans_hash = new HashMap<Integer,Integer>();

	/**
	 * Static copies: questionSelected is the pager's current item when a page was last built, and
	 * questionType is the passage parent's type from the last page that had a passage.
	 */
	public static int questionSelected, questionType;
	public static boolean isReset;
	
	/**
	 * Metadata of the first comprehension question of the page being built, or null; like the
	 * digit fields it is overwritten on every page build.
	 */
	QuestionMetadata q_meta_parent = null;
     
    // Constructor
    public QuestionPagerAdapter(){
    	
    }
    /**
     * List size captured at construction; getCount reads the static list directly, so the two can
     * differ after the list changes.
     */
    int size=0;
    
    /**
     * Main constructor: stores the collaborators and the list, then seeds ans_hash with one zero
     * per question. ques_data must be non-null because its size is read here.
     */
    public QuestionPagerAdapter(Context context,List<QuestionBean> ques_data,ViewPager viewPager){
        this.context = context;
        this.ques_data = ques_data;
        this.viewPager = viewPager;
        size = ques_data.size();
        hashList =  new HashMap<Boolean, List<ListViewItem>>();
        for(int j=0;j<ques_data.size();j++)
        	ans_hash.put(j, 0);
    }
    /**
     * Array-based constructor; rank and q_id end up as the same array. It leaves ques_data and
     * viewPager untouched, so getCount and instantiateItem depend on an earlier three-argument
     * construction.
     */
    public QuestionPagerAdapter(Context context, String[] q_id, String[] country, String[] population) {
        this.context = context;
        this.q_id = q_id;
        this.rank = q_id;
        this.country = country;
        this.population = population;
        this.flag = flag;
    }
    
    /**
     * Counts the static list. An adapter made with the no-argument or array constructor therefore
     * reports whatever list an earlier adapter stored, and throws NullPointerException if none was
     * stored.
     */
    @Override
    public int getCount() {
    	return ques_data.size();
    }
 
    /**
     * The key returned by instantiateItem is the page view itself, so an identity comparison is
     * enough; the cast requires the root of viewpager_item to be a ScrollView, or it throws
     * ClassCastException.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((ScrollView) object);
    }
 
    /**
     * Removes the page view that instantiateItem added; the container is cast to ViewPager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((ScrollView) object);
    }

    /**
     * Builds one page in a fixed order. It reads the metadata, chooses the explanation layout,
     * chooses the passage, question and answer layouts by type, and only then inflates the stubs,
     * since each ViewStub can be inflated once. It then wires the answer list and checkbox, fills
     * the explanation, the passage button and the question body or matching tables, and finally
     * adds the page to the container.
     */
    @SuppressLint({ "InflateParams", "ResourceAsColor" })
	@Override
    public Object instantiateItem(final ViewGroup container, final int position) {
    	
    	// Uses the current item rather than position: the pager also builds neighbouring pages, so
    	// this can differ from the page being built.
    	questionSelected = viewPager.getCurrentItem();
    	q_count = position;
    	// Seven option type codes, one per option slot; the switch below treats 1 as text, 2 as
    	// image and 3 as equation, and drops a slot holding any other value.
    	int[] opt_arr = new int[7];
    	QuestionMetadata q_meta = ques_data.get(position).getMetadata();
    	List<QuestionBean> comp_arr = ques_data.get(position).getComprehensionQuestions();
    	// A non-null list marks the page as part of a passage, and its first entry supplies the
    	// passage metadata, so a non-null list must not be empty or get(0) throws.
    	if(comp_arr!=null){
    	q_meta_parent = comp_arr.get(0).getMetadata();
    	parent_first_digit = q_meta_parent.getQuestionType();
    	// questionType is static and set only here, so across pages without a passage it keeps the
    	// type from the last passage page.
    	questionType = q_meta_parent.getQuestionType();
    	parent_sec_digit = q_meta_parent.getQuestionDescType();
    	}else{
    		// Only these two are reset here; parent_sec_digit keeps the value from the last
    		// passage page.
    		q_meta_parent=null;
    		parent_first_digit=0;
    	}
    	// ques_type 1 builds a described question with option rows, and 2 builds a matching
    	// question with two tables; any other value inflates all three stubs but fills no question
    	// body.
    	int ques_type = q_meta.getQuestionType(); //question type
    	int des_type = q_meta.getQuestionDescType(); //description type
    	opt_arr[0] = q_meta.getOption1();
    	opt_arr[1] = q_meta.getOption2();
    	opt_arr[2] = q_meta.getOption3();
    	opt_arr[3] = q_meta.getOption4();
    	opt_arr[4] = q_meta.getOption5();
    	opt_arr[5] = q_meta.getOption6();
    	opt_arr[6] = q_meta.getOption7();
 
        // Kept in a field because the image zoom click handlers use it later to inflate
        // image_zoom_layout.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so the page is added exactly once by the addView at the end; the
        // container is passed only to resolve layout parameters.
        View itemView = inflater.inflate(R.layout.viewpager_item, container,
                false);
        
  //-------viewstub -------------------------
        View comp_stubView = null, ques_stubView = null, ans_stubView = null;
        
        // Both lookups use R.id.stub_ques before any inflate, so they return the same ViewStub;
        // type 1 pages use the first name and type 2 pages the second, and only one inflate may
        // run on it.
        ViewStub stub_question = (ViewStub) itemView.findViewById(R.id.stub_ques);
        ViewStub stub_question1 = (ViewStub) itemView.findViewById(R.id.stub_ques);
        ViewStub stub_compre_ques = (ViewStub) itemView.findViewById(R.id.stub_compre_ques);
        // The answer stub always gets answers_layout, whatever the question type.
        ViewStub stub_ans = (ViewStub) itemView.findViewById(R.id.stub_ans);
        stub_ans.setLayoutResource(R.layout.answers_layout);
  //-------explanation-----------------------------------      
       
        ViewStub stub_explanation = (ViewStub)itemView.findViewById(R.id.stub_explanation);
        
        /* get explanation parameters */
        String e_text = ques_data.get(position).getExplanationText();
        // The three explanation parts are tested by length alone, so each getter must return a
        // non-null string; an empty string means that part is absent.
        String e_image = ques_data.get(position).getExplanationImage();
        String e_eqn = ques_data.get(position).getExplanationEqn();
        
        // check if texts exists or not
        boolean fill_text_wk=false,fill_img_wk=false,fill_eqn_wk=false;
        
        if(e_text.length()>0)
        	fill_text_wk=true;
        if(e_image.length()>0)
        	fill_img_wk=true;
        if(e_eqn.length()>0)
        	fill_eqn_wk=true;
        
        // exp_idx records the combination chosen: 0 text, 1 image, 2 equation, 3 text+image, 4
        // text+equation, 5 image+equation, 6 all three, -1 none. The chain tests larger
        // combinations first, so text and equation with no image fail the first two tests and land
        // on text_equation with exp_idx 4.
        int exp_idx=-1;
    	
        //set explanation layout according to available attributes
        if(fill_text_wk && fill_img_wk && fill_eqn_wk){
        	exp_idx=6;
        	stub_explanation.setLayoutResource(R.layout.text_image_equation);
        }
        else if(fill_img_wk && fill_eqn_wk){
        	stub_explanation.setLayoutResource(R.layout.image_equation);
        	exp_idx=5;
        }
        else if(fill_text_wk && fill_eqn_wk){
        	stub_explanation.setLayoutResource(R.layout.text_equation);
        	exp_idx=4;
        }
        else if(fill_text_wk && fill_img_wk){
        	stub_explanation.setLayoutResource(R.layout.text_image);
        	exp_idx=3;
        }
        else if(fill_eqn_wk){
        	stub_explanation.setLayoutResource(R.layout.equation_only);
        	exp_idx=2;
        }
        else if(fill_img_wk){
        	stub_explanation.setLayoutResource(R.layout.image_only);
        	exp_idx=1;
        }	
        else if(fill_text_wk){
        	stub_explanation.setLayoutResource(R.layout.text_only);
        	exp_idx=0;
        }
        else{
        	// With nothing to show, text_only is still set so that the stub can inflate, but
        	// exp_idx stays -1 and the switch below leaves it unfilled.
        	stub_explanation.setLayoutResource(R.layout.text_only);
        }
        
        // Inflated on every page in every mode, so the explanation views always exist and only
        // visibility decides whether the user sees them.
        View exp_inflatedView = stub_explanation.inflate();
        // Shown only when is_solution is true and isTest is false; isTest hides it even in
        // solution mode, and with both false it is hidden as well.
        if(PrexamApplication.is_solution || PrexamApplication.isTest){
        	if(PrexamApplication.isTest){
        		stub_explanation.setVisibility(View.GONE);
                exp_inflatedView.setVisibility(View.GONE);
        	}else{
        		stub_explanation.setVisibility(View.VISIBLE);
                exp_inflatedView.setVisibility(View.VISIBLE);
        	}
            
        }else{
        	stub_explanation.setVisibility(View.GONE);
            exp_inflatedView.setVisibility(View.GONE);
        }
        
       

  //-------- comprehension ques---------------------     
        if(ques_type==1){
        	// The passage stub gets a layout only on type 1 pages whose parent has type 3. Every
        	// description type maps to comp_button_only, so the passage itself appears later in a
        	// dialog, not on the page.
        	if(q_meta_parent!=null && parent_first_digit==3){
        	switch (parent_sec_digit) {
			case 1://text
				stub_compre_ques.setLayoutResource(R.layout.comp_button_only);
				break;
			case 2://image
				stub_compre_ques.setLayoutResource(R.layout.comp_button_only);
				break;
			case 3://equation
				stub_compre_ques.setLayoutResource(R.layout.comp_button_only);
				break;
			case 4://text+image
				stub_compre_ques.setLayoutResource(R.layout.comp_button_only);
				break;
			case 5://text+equation
				stub_compre_ques.setLayoutResource(R.layout.comp_button_only);
				break;
			case 6://image+equation
				stub_compre_ques.setLayoutResource(R.layout.comp_button_only);
				break;
			case 7://text+image+equation
				stub_compre_ques.setLayoutResource(R.layout.comp_button_only);
				break;
			default:
				stub_compre_ques.setLayoutResource(R.layout.comp_button_only);
				break;
			}
        	}
        	// The question body layout follows the description code: 1 text, 2 image, 3 equation,
        	// 4 text+image, 5 text+equation, 6 image+equation, 7 all three. The passage dialog
        	// uses the same mapping.
        	switch (des_type) {//ques_desc_type
			case 1://Text only
				stub_question.setLayoutResource(R.layout.text_only);
				break;
			case 2://Image only
				stub_question.setLayoutResource(R.layout.image_only);
				break;
			case 3://equation only
				stub_question.setLayoutResource(R.layout.equation_only);
				break;
			case 4://Text + image
				stub_question.setLayoutResource(R.layout.text_image);
				break;
			case 5://Text + equation
				stub_question.setLayoutResource(R.layout.text_equation);
				break;
			case 6://Image + equation
				stub_question.setLayoutResource(R.layout.image_equation);
				break;
			case 7://Text + image + equation
				stub_question.setLayoutResource(R.layout.text_image_equation);
				break;
			default:
				// An unknown description type hides the stub but sets no layout; the inflate below
				// still runs on it.
				stub_question.setVisibility(View.GONE);
				break;
        	}
        }
        
        //=============stub layout==========
        if(ques_type==2){
        	// Matching questions use mtc_fragment as the question body, reached through the second
        	// name for the same stub.
        	stub_question1.setLayoutResource(R.layout.mtc_fragment);
        }
        
        // Option rows for the answer list; the second ListViewItem argument is the row kind: 0
        // text, 1 image, 2 equation, 3 for matching pages.
        List<ListViewItem> group= new ArrayList<ListViewItem>();
			
        for(int i=0;i<7;i++){
        	// Slots with other codes are skipped, so rows are packed. Codes {1, 0, 2, 0, 0, 0, 0}
        	// give two rows: option 0 as text at row 0 and option 2 as an image at row 1. The row
        	// index later stored as the answer is this packed index, not the slot number.
        	switch (opt_arr[i]) {
			case 1://simple text
				ListViewItem item = new ListViewItem(ques_data.get(position).getOption(i),0);
				group.add(item);
				break;
			case 2://image
				ListViewItem item2 = new ListViewItem(ques_data.get(position).getOption(i),1);
				group.add(item2);
				break;
			case 3://equation
				ListViewItem item3 = new ListViewItem(ques_data.get(position).getOption(i),2);
				group.add(item3);
				break;
			default:
				break;
			}
        }
        if(ques_type==2){
        	// Matching pages discard the rows built above and add one row per tab-separated entry
        	// of option 0, each carrying the text of option 4 with kind 3; three entries in option
        	// 0 give three such rows.
        	String[] opt0_arr = ques_data.get(position).getOption(0).split("\t");
        	group.clear();
        	for(int i2=0;i2<opt0_arr.length;i2++){
        		ListViewItem item5 = new ListViewItem(ques_data.get(position).getOption(4),3);
        		group.add(item5);
        	}
        }
        
        // For type 1 the passage stub is inflated only when the parent type is 3, which also
        // implies a parent exists, because parent_first_digit is 0 otherwise.
        if(ques_type==1){
        	if(parent_first_digit==3){
        		comp_stubView = stub_compre_ques.inflate();
        	}
        	ques_stubView = stub_question.inflate();
        	ans_stubView = stub_ans.inflate();
        }else if(ques_type==2){
        	ques_stubView = stub_question1.inflate();
        	ans_stubView = stub_ans.inflate();
        }else{
        	// For other question types this method sets no layout on the passage stub, so it
        	// inflates whatever layout the stub itself declares.
        	comp_stubView = stub_compre_ques.inflate();
        	ques_stubView = stub_question.inflate();
        	ans_stubView = stub_ans.inflate();
        }

        // Looked up after the stubs are inflated, so views brought in by the inflated layouts are
        // already part of itemView.
        lvAnswerOptionList = (ListView) itemView.findViewById(R.id.list);
        
        // A page with no option rows keeps its ListView without an adapter, and the selection
        // restore and click wiring below are skipped for it.
        if (group.size() > 0) {
            answerOptionAdapter = new SingleListAdapter(context,
                    group, position);
            lvAnswerOptionList.setAdapter(answerOptionAdapter);
            setListViewHeightBasedOnChildren(lvAnswerOptionList);
        }
        
        // In solution mode answers are shown but cannot be changed.
        if(PrexamApplication.is_solution){
        	lvAnswerOptionList.setEnabled(false);
        	lvAnswerOptionList.setClickable(false);
        }
        
        //================================
		  	TestONNavigation.cbMarkForReview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	            // The checkbox is one static view shared by all pages, and each page build
	            // replaces its listener; using getCurrentItem instead of position keeps the flag
	            // on the page the user sees, whichever page was built last.
	            @Override
	            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	            	//to set marked for review flag 
	            	ques_data.get(viewPager.getCurrentItem()).setMarkedForReview(isChecked);
	            	// Refreshes the drawer's question list so that its marked state follows the
	            	// checkbox.
	            	NavigationDrawerFragment.QLA.notifyDataSetChanged();
	            }
	        });
	        
	        
	        
	        //check if question is marked for review and set checkbox on load
	        if(ques_data.get(viewPager.getCurrentItem()).getMarkedForReview()){
	        	// The listener is attached before this sync, and setChecked fires it whenever the
	        	// state changes, which writes the same value back to the current question and
	        	// refreshes the drawer list.
	        	TestONNavigation.cbMarkForReview.setChecked(true);
	        }else{
	        	TestONNavigation.cbMarkForReview.setChecked(false);
	        }
	        
	        //=================================
        if(group.size()>0){
	     	// answerSelected holds the packed row index from the click handler, with -1 meaning no
	     	// answer; restoring it here keeps the choice when a destroyed page is rebuilt.
	     	if(ques_data.get(position).getAnswerSelected()!=-1){
	     		lvAnswerOptionList.setItemChecked(ques_data.get(position).getAnswerSelected(), true);
	     	}
	     	else{
	     		lvAnswerOptionList.setItemChecked(ques_data.get(position).getAnswerSelected(), false);
	     	}
	     	
	     	// Notifies the adapter so that rows redraw with the restored checked state.
	     	answerOptionAdapter.notifyDataSetChanged();
        }
	        
	    	// Listen for ListView Item Click
			if(group.size()>0)
	    	lvAnswerOptionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    		// The click's position parameter shadows the page position, so the value stored is
	    		// the row index within group.
	    		@Override
	    		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    			// In solution mode the click is ignored and the list is disabled again.
	    			if(PrexamApplication.is_solution){
	    	        	lvAnswerOptionList.setEnabled(false);
	    	        	lvAnswerOptionList.setClickable(false);
	    			}
	    			else{
	    				// Writes to the question on screen, taken from the pager rather than from
	    				// the page this listener was built for.
	    				ques_data.get(viewPager.getCurrentItem()).setAnswerSelected(position);
	    				NavigationDrawerFragment.QLA.notifyDataSetChanged();
	    			}
	    		}
	    	});
	    	
	        
        // Prefix for equation-only question bodies; below, it gains the question number unless the
        // page is part of a passage.
        String q_prefix = "Q ";
		// One reader variable reused by every equation branch; each branch closes it in its own
		// finally block.
		BufferedReader buffreader = null;
		
		// Fills the explanation layout chosen above. Each case labels tvQuestionno with the
		// Explanation heading and fills only the views its layout holds; -1 reaches default and
		// nothing is filled.
		switch (exp_idx) {
		case 0://text
			TextView exp_QNo = (TextView) exp_inflatedView.findViewById(R.id.tvQuestionno);
	        	exp_QNo.setVisibility(View.VISIBLE);
	        	exp_QNo.setText("Explanation : ");
		    	TextView exp_tvQuestion = (TextView) exp_inflatedView.findViewById(R.id.tvQuestion);
		    	// Text parts are HTML, rendered through Html.fromHtml.
		    	exp_tvQuestion.setText(Html.fromHtml(e_text));
			break;
		case 1://image
			TextView exp_QNo1 = (TextView) exp_inflatedView.findViewById(R.id.tvQuestionno);
	        	exp_QNo1.setVisibility(View.VISIBLE);
	        	exp_QNo1.setText("Explanation : ");
		    	ImageView exp_imgview = (ImageView) exp_inflatedView.findViewById(R.id.imageView);
		    	// Tapping the image opens a title-less dialog with a larger preview, reloading the
		    	// bitmap by name at tap time.
		    	exp_imgview.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final Dialog dImage = new Dialog(v.getRootView().getContext());
			            dImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
			            View view = inflater.inflate(R.layout.image_zoom_layout, null);
			            dImage.setContentView(view);
			            ImageView img_view = (ImageView)view.findViewById(R.id.iv_preview_image);
			            // If loading fails, the dialog is not shown and the tap does nothing.
			            try {
			            	img_view.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getExplanationImage()));
							dImage.show();
						} catch (IOException e) {
						}
					}
				});
		    	// getBitmapFromAsset reports a missing file by returning null rather than
		    	// throwing, so this fallback icon appears only when closing the asset stream
		    	// fails.
		    	try {
					exp_imgview.setImageBitmap(getBitmapFromAsset(e_image));
				} catch (IOException e) {
					exp_imgview.setImageResource(R.drawable.ic_launcher);
				}
			break;
		case 2://equations

			TextView exp_QNo2 = (TextView) exp_inflatedView.findViewById(R.id.tvQuestionno);
        	exp_QNo2.setVisibility(View.VISIBLE);
        	exp_QNo2.setText("Explanation : ");
			MathView mathView2 = (MathView) exp_inflatedView.findViewById(R.id.mathView);
			// Haptics are off and the long-click listener returns true, consuming long presses so
			// the view's default long-press handling does not run.
			mathView2.setHapticFeedbackEnabled(false);
			mathView2.setOnLongClickListener(new View.OnLongClickListener() {
	            public boolean onLongClick(View v) { return true; }
	        });
		    try {
		    	// openMathmlFile only builds a path under the private mathml directory; a missing
		    	// file makes FileInputStream throw, which is caught below and leaves the MathView
		    	// empty.
		    	buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(openMathmlFile(e_eqn))));
            	String inputString = "";
            	
            	String line = "";
            	// Blank lines are dropped, and the remaining lines are joined without separators
            	// after every backslash is removed. A file with the lines <mi>x</mi>, an empty
            	// line, and <mo>+</mo> followed by a backslash yields <mi>x</mi><mo>+</mo>.
            	while ((line = buffreader.readLine()) != null){
            		if(line.trim().length()>0){
                		line = line.replace("\\", ""); //to remove back slash
                		inputString += line;
                	}
            	}
                mathView2.setText(inputString);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Make sure the streams are closed
		        if (buffreader != null) {
		            try {
		            	// Closing the outer reader also closes the wrapped FileInputStream.
		            	buffreader.close();
		            } catch (Exception e) {
		            	e.printStackTrace();
		            }
		        }
		    }
			break;
		case 3://text image
			// Text plus image, with the same zoom dialog and fallback icon as the image-only case.
			TextView exp_QNo3 = (TextView) exp_inflatedView.findViewById(R.id.tvQuestionno);
        	exp_QNo3.setVisibility(View.VISIBLE);
        	exp_QNo3.setText("Explanation : ");
			TextView exp_tv_ques3 = (TextView) exp_inflatedView.findViewById(R.id.tvQuestion);
			ImageView exp_img_view_1 = (ImageView) exp_inflatedView.findViewById(R.id.imageView);
			exp_img_view_1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					final Dialog dImage = new Dialog(v.getRootView().getContext());
		            dImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
		            View view = inflater.inflate(R.layout.image_zoom_layout, null);
		            dImage.setContentView(view);
		            ImageView img_view = (ImageView)view.findViewById(R.id.iv_preview_image);
		            try {
						img_view.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getExplanationImage()));
						dImage.show();
					} catch (IOException e) {
						
					}
				}
			});
			exp_tv_ques3.setText(Html.fromHtml(e_text));
			try {
				exp_img_view_1.setImageBitmap(getBitmapFromAsset(e_image));
			} catch (IOException e) {
				exp_img_view_1.setImageResource(R.drawable.ic_launcher);
			}
			break;
		case 4://text equation
			// Text plus equation; the MathML is read exactly as in the equation-only case.
			TextView exp_QNo4 = (TextView) exp_inflatedView.findViewById(R.id.tvQuestionno);
        	exp_QNo4.setVisibility(View.VISIBLE);
        	exp_QNo4.setText("Explanation : ");
			TextView exp_tv_ques4 = (TextView) exp_inflatedView.findViewById(R.id.tvQuestion);
			ImageView exp_img_view_4 = (ImageView) exp_inflatedView.findViewById(R.id.imageView);
			exp_tv_ques4.setText(Html.fromHtml(e_text));
			  mathView2 = (MathView) exp_inflatedView.findViewById(R.id.mathView);
			  mathView2.setHapticFeedbackEnabled(false);
			  mathView2.setOnLongClickListener(new View.OnLongClickListener() {
	            public boolean onLongClick(View v) { return true; }
	        });
		    try {
		    	buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(openMathmlFile(e_eqn))));
            	String inputString = "";
            	
            	String line = "";
            	while ((line = buffreader.readLine()) != null){
            		if(line.trim().length()>0){
                		line = line.replace("\\", ""); //to remove back slash
                		inputString += line;
                	}
            	}
                mathView2.setText(inputString);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Make sure the streams are closed
		        if (buffreader != null) {
		            try {
		            	buffreader.close();
		            } catch (Exception e) {
		            	e.printStackTrace();
		            }
		        }
		    }
			try {
				exp_img_view_4.setImageBitmap(getBitmapFromAsset(e_image));
			} catch (IOException e) {
				exp_img_view_4.setImageResource(R.drawable.ic_launcher);
			}
			break;
		case 5://image and equation
			// Image plus equation; unlike the equation-only and text-plus-equation cases, long
			// presses on this MathView are left enabled.
			TextView exp_QNo5 = (TextView) exp_inflatedView.findViewById(R.id.tvQuestionno);
        	exp_QNo5.setVisibility(View.VISIBLE);
        	exp_QNo5.setText("Explanation : ");
			ImageView exp_img_view_5 = (ImageView) exp_inflatedView.findViewById(R.id.imageView);
			exp_img_view_5.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final Dialog dImage = new Dialog(v.getRootView().getContext());
		            dImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
		            View view = inflater.inflate(R.layout.image_zoom_layout, null);
		            dImage.setContentView(view);
		            ImageView img_view = (ImageView)view.findViewById(R.id.iv_preview_image);
		            try {
						img_view.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getExplanationImage()));
						dImage.show();
					} catch (IOException e) {
						
					}
				}
			});
			  mathView2 = (MathView) exp_inflatedView.findViewById(R.id.mathView);
			  try {
			    	buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(openMathmlFile(e_eqn))));
	            	String inputString = "";
	            	
	            	String line = "";
	            	while ((line = buffreader.readLine()) != null){
	            		if(line.trim().length()>0){
	                		line = line.replace("\\", ""); //to remove back slash
	                		inputString += line;
	                	}
	            	}
	                mathView2.setText(inputString);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Make sure the streams are closed
			        if (buffreader != null) {
			            try {
			            	buffreader.close();
			            } catch (Exception e) {
			            	e.printStackTrace();
			            }
			        }
			    }
			
			try {
				exp_img_view_5.setImageBitmap(getBitmapFromAsset(e_image));
			} catch (IOException e) {
				exp_img_view_5.setImageResource(R.drawable.ic_launcher);
			}
			break;
		case 6://text image equation
			// All three parts: the text is set first, then the zoomable image and the MathML, each
			// as in the single-part cases.
			TextView exp_QNo6 = (TextView) exp_inflatedView.findViewById(R.id.tvQuestionno);
        	exp_QNo6.setVisibility(View.VISIBLE);
        	exp_QNo6.setText("Explanation : ");
			TextView exp_tv_ques6 = (TextView) exp_inflatedView.findViewById(R.id.tvQuestion);
			exp_tv_ques6.setText(Html.fromHtml(e_text));
			ImageView exp_img_view_6 = (ImageView) exp_inflatedView.findViewById(R.id.imageView);
			exp_img_view_6.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final Dialog dImage = new Dialog(v.getRootView().getContext());
		            dImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
		            View view = inflater.inflate(R.layout.image_zoom_layout, null);
		            dImage.setContentView(view);
		            ImageView img_view = (ImageView)view.findViewById(R.id.iv_preview_image);
		            try {
						img_view.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getExplanationImage()));
						dImage.show();
					} catch (IOException e) {
						
					}
				}
			});
			  mathView2 = (MathView) exp_inflatedView.findViewById(R.id.mathView);
			  try {
			    	buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(openMathmlFile(e_eqn))));
	            	String inputString = "";
	            	
	            	String line = "";
	            	while ((line = buffreader.readLine()) != null){
	            		if(line.trim().length()>0){
	                		line = line.replace("\\", ""); //to remove back slash
	                		inputString += line;
	                	}
	            	}
	                mathView2.setText(inputString);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Make sure the streams are closed
			        if (buffreader != null) {
			            try {
			            	buffreader.close();
			            } catch (Exception e) {
			            	e.printStackTrace();
			            }
			        }
			    }
			
			try {
				exp_img_view_6.setImageBitmap(getBitmapFromAsset(e_image));
			} catch (IOException e) {
				exp_img_view_6.setImageResource(R.drawable.ic_launcher);
			}
			break;
		default:
			break;
		}
		
		//=============================================
		
		
		
        if(ques_type==1){
        	// Wires the passage button for type 1 pages in a type 3 passage; the passage content
        	// is built only when the button is tapped, inside a dialog.
        	if(q_meta_parent!=null && parent_first_digit==3){
        		TextView comp_tvQNo = (TextView) comp_stubView.findViewById(R.id.tvQuestionno);
            	Button btnOpen = (Button) comp_stubView.findViewById(R.id.btnComprehensionOpen);
            	// The button row carries the question number, so the text-only body below shows a
            	// bare Q.
            	comp_tvQNo.setText("Q "+(position+1)+" ");
            	final int comp_desc_type = parent_sec_digit;
            	btnOpen.setOnClickListener(new View.OnClickListener() {
        			
        			@Override
        			public void onClick(final View v) {
        				// Disabled while the dialog is open so that repeated taps cannot stack
        				// dialogs; the cancel listener re-enables it.
        				v.setEnabled(false);
        				// The dialog belongs to the activity held in TestONNavigation.self and is
        				// styled with PauseDialog.
        				final Dialog d = new Dialog(TestONNavigation.self,R.style.PauseDialog);
        				// Window features must be requested before setContentView, which is why
        				// these calls come first.
        				d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        				// Swipe-to-dismiss exists only from API level 20 (KITKAT_WATCH), so it is
        				// requested only on those versions.
        				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT_WATCH){
        					d.getWindow().requestFeature(Window.FEATURE_SWIPE_TO_DISMISS);
        				}
        				d.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        				// Anchors the dialog to the right edge, centred vertically, using the
        				// PauseDialogAnimation window animation set above.
        				d.getWindow().getAttributes().gravity = Gravity.CENTER | Gravity.RIGHT;
        				d.setContentView(R.layout.comprehension);
        				// The dialog's own stub receives the passage layout; it can be inflated
        				// once, which holds because each tap builds a new dialog.
        				ViewStub comprehension_stub = (ViewStub) d.findViewById(R.id.vsComprehension);
        				View inflatedView=null;
        				BufferedReader buffreader = null;
        				// This page's passage type, kept when the page was built, since the field
        				// parent_sec_digit holds the value of the page built most recently.
        				switch (comp_desc_type) {//ques_desc_type
        				// Passage content always comes from the first comprehension question and
        				// is labelled with this page's number.
        				case 1: //text
        					comprehension_stub.setLayoutResource(R.layout.text_only);
        					inflatedView = comprehension_stub.inflate();
        					TextView textview1 = (TextView) inflatedView.findViewById(R.id.tvQuestionno);
        					textview1.setText("Q "+(position+1)+" ");
        					TextView textview = (TextView) inflatedView.findViewById(R.id.tvQuestion);
        					textview.setText(Html.fromHtml(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionText()));
        					break;
        				case 2://image
        					comprehension_stub.setLayoutResource(R.layout.image_only);
        					inflatedView = comprehension_stub.inflate();
        					TextView textview2 = (TextView) inflatedView.findViewById(R.id.tvQuestionno);
        					textview2.setText("Q "+(position+1)+" ");
        					ImageView imageview2 = (ImageView) inflatedView.findViewById(R.id.imageView);
        					// Same zoom behaviour as on the page, loading the passage image by
        					// name.
        					imageview2.setOnClickListener(new View.OnClickListener() {
        						
        						@Override
        						public void onClick(View v) {
        							final Dialog dImage = new Dialog(v.getRootView().getContext());
        				            dImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
        				            View view = inflater.inflate(R.layout.image_zoom_layout, null);
        				            dImage.setContentView(view);
        				            ImageView img_view = (ImageView)view.findViewById(R.id.iv_preview_image);
        				            try {
        								img_view.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionImage()));
        								dImage.show();
        							} catch (IOException e) {
        								
        							}
        						}
        					});
        					// A failure here is ignored and leaves the image unset.
        					try {
        						imageview2.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionImage()));
        					} catch (IOException e) {
        					}
        					break;
        				case 3://equation
        					comprehension_stub.setLayoutResource(R.layout.equation_only);
        					inflatedView = comprehension_stub.inflate();
        					TextView textview3 = (TextView) inflatedView.findViewById(R.id.tvQuestionno);
        					textview3.setText("Q "+(position+1)+" ");
        					MathView mathview3 = (MathView) inflatedView.findViewById(R.id.mathView);    	
        					try {
        				    	buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(openMathmlFile(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionEqn()))));
        		            	String inputString = "";
        		            	String line = "";
        		            	while ((line = buffreader.readLine()) != null){
        		            		if(line.trim().length()>0){
        		                		line = line.replace("\\", ""); //to remove back slash
        		                		inputString += line;
        		                		// Each line is shown as it is read and then replaced by
        		                		// the joined text after the loop; if reading throws
        		                		// midway, the last line shown stays.
        		                		mathview3.setText(line);
        		                	}
        		            	}
        		            	mathview3.setText(inputString);
        					} catch (IOException e) {
        						e.printStackTrace();
        					} finally {
        						// Make sure the streams are closed
        				        if (buffreader != null) {
        				            try {
        				            	buffreader.close();
        				            } catch (Exception e) {
        				            	e.printStackTrace();
        				            }
        				        }
        				    }
        					break;
        				case 4://text+image
        					comprehension_stub.setLayoutResource(R.layout.text_image);
        					inflatedView = comprehension_stub.inflate();
        					TextView textview4 = (TextView) inflatedView.findViewById(R.id.tvQuestionno);
        					textview4.setText("Q "+(position+1)+" ");
        					TextView textview4_text = (TextView) inflatedView.findViewById(R.id.tvQuestion);
        					textview4_text.setText(Html.fromHtml(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionText()));
        					ImageView imageview4 = (ImageView) inflatedView.findViewById(R.id.imageView);
        					imageview4.setOnClickListener(new View.OnClickListener() {
        						
        						@Override
        						public void onClick(View v) {
        							final Dialog dImage = new Dialog(v.getRootView().getContext());
        				            dImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
        				            View view = inflater.inflate(R.layout.image_zoom_layout, null);
        				            dImage.setContentView(view);
        				            ImageView img_view = (ImageView)view.findViewById(R.id.iv_preview_image);
        				            try {
        								img_view.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionImage()));
        								dImage.show();
        							} catch (IOException e) {
        								
        							}
        						}
        					});
        					try {
        						imageview4.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionImage()));
        					} catch (IOException e) {
        						e.printStackTrace();
        					}
        					break;
        				case 5://text+equation
        					comprehension_stub.setLayoutResource(R.layout.text_equation);
        					inflatedView = comprehension_stub.inflate();
        					TextView textview5 = (TextView) inflatedView.findViewById(R.id.tvQuestionno);
        					textview5.setText("Q "+(position+1)+" ");
        					TextView textview5_text = (TextView) inflatedView.findViewById(R.id.tvQuestion);
        					textview5_text.setText(Html.fromHtml(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionText()));
        					MathView mathview5 = (MathView) inflatedView.findViewById(R.id.mathView);    	
        					try {
        				    	buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(openMathmlFile(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionEqn()))));
        		            	String inputString = "";
        		            	String line = "";
        		            	while ((line = buffreader.readLine()) != null){
        		            		if(line.trim().length()>0){
        		                		line = line.replace("\\", ""); //to remove back slash
        		                		inputString += line;
        		                	}
        		            	}
        		            	mathview5.setText(inputString);
        					} catch (IOException e) {
        						e.printStackTrace();
        					} finally {
        						// Make sure the streams are closed
        				        if (buffreader != null) {
        				            try {
        				            	buffreader.close();
        				            } catch (Exception e) {
        				            	e.printStackTrace();
        				            }
        				        }
        				    }
        					break;
        				case 7://text+image+equation, as on the question page
        					comprehension_stub.setLayoutResource(R.layout.text_image_equation);
        					inflatedView = comprehension_stub.inflate();
        					TextView textview6 = (TextView) inflatedView.findViewById(R.id.tvQuestionno);
        					textview6.setText("Q "+(position+1)+" ");
        					TextView textview6_text = (TextView) inflatedView.findViewById(R.id.tvQuestion);
        					textview6_text.setText(Html.fromHtml(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionText()));
        					ImageView imageview6 = (ImageView) inflatedView.findViewById(R.id.imageView);
        					imageview6.setOnClickListener(new View.OnClickListener() {
        						
        						@Override
        						public void onClick(View v) {
        							final Dialog dImage = new Dialog(v.getRootView().getContext());
        				            dImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
        				            View view = inflater.inflate(R.layout.image_zoom_layout, null);
        				            dImage.setContentView(view);
        				            ImageView img_view = (ImageView)view.findViewById(R.id.iv_preview_image);
        				            try {
        								img_view.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionImage()));
        								dImage.show();
        							} catch (IOException e) {
        								
        							}
        						}
        					});

        					MathView mathview6 = (MathView) inflatedView.findViewById(R.id.mathView);    	
        					try {
        				    	buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(openMathmlFile(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionEqn()))));
        		            	String inputString = "";
        		            	String line = "";
        		            	while ((line = buffreader.readLine()) != null){
        		            		if(line.trim().length()>0){
        		                		line = line.replace("\\", ""); //to remove back slash
        		                		inputString += line;
        		                	}
        		            	}
        		            	mathview6.setText(inputString);
        					} catch (IOException e) {
        						e.printStackTrace();
        					} finally {
        						// Make sure the streams are closed
        				        if (buffreader != null) {
        				            try {
        				            	buffreader.close();
        				            } catch (Exception e) {
        				            	e.printStackTrace();
        				            }
        				        }
        				    }
        					try {
        						imageview6.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionImage()));
        					} catch (IOException e) {
        					}
        					break;
        				// Image plus equation; its place after case 7 has no effect on which case
        				// the switch picks.
        				case 6://image+equation
        					comprehension_stub.setLayoutResource(R.layout.image_equation);
        					inflatedView = comprehension_stub.inflate();
        					TextView textview7 = (TextView) inflatedView.findViewById(R.id.tvQuestionno);
        					textview7.setText("Q "+(position+1)+" ");
        					ImageView imageview7 = (ImageView) inflatedView.findViewById(R.id.imageView);
        					imageview7.setOnClickListener(new View.OnClickListener() {
        						
        						@Override
        						public void onClick(View v) {
        							final Dialog dImage = new Dialog(v.getRootView().getContext());
        				            dImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
        				            View view = inflater.inflate(R.layout.image_zoom_layout, null);
        				            dImage.setContentView(view);
        				            ImageView img_view = (ImageView)view.findViewById(R.id.iv_preview_image);
        				            try {
        								img_view.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionImage()));
        								dImage.show();
        							} catch (IOException e) {
        								
        							}
        						}
        					});
        					try {
        						imageview7.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionImage()));
        					} catch (IOException e2) {
        					}
        					MathView mathview7 = (MathView) inflatedView.findViewById(R.id.mathView);    	
        					try {
        				    	buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(openMathmlFile(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionEqn()))));
        		            	String inputString = "";
        		            	String line = "";
        		            	while ((line = buffreader.readLine()) != null){
        		            		if(line.trim().length()>0){
        		                		line = line.replace("\\", ""); //to remove back slash
        		                		inputString += line;
        		                	}
        		            	}
        		            	mathview7.setText(inputString);
        					} catch (IOException e) {
        						e.printStackTrace();
        					} finally {
        						// Make sure the streams are closed
        				        if (buffreader != null) {
        				            try {
        				            	buffreader.close();
        				            } catch (Exception e) {
        				            	e.printStackTrace();
        				            }
        				        }
        				    }
        					break;
        				// An unknown passage type inflates nothing, so the dialog opens with its
        				// stub left empty.
        				default:
        					break;
        				}
        				
        				ImageView btnClose = (ImageView)d.findViewById(R.id.btnComprehensionClose);
        				btnClose.setOnClickListener(new View.OnClickListener() {
    						
    						@Override
    						public void onClick(View v) {
    							// Uses cancel rather than dismiss, so the OnCancelListener below
    							// runs and re-enables the passage button.
    							d.cancel();
    						}
    					});
        				// Back presses also cancel the dialog, and that path reaches this listener
        				// as well.
        				d.setOnCancelListener(new DialogInterface.OnCancelListener() {
    						@Override
    						public void onCancel(DialogInterface dialog) {
    							v.setEnabled(true);
    						}
    					});
        				d.show();
        			}
        		});
        	}
        	
        	// Fills the question body inflated above, using the same description codes.
        	switch (des_type) {//ques_desc_type
			case 1://Text only
				TextView tvQuestionno = (TextView) ques_stubView.findViewById(R.id.tvQuestionno);
				TextView tvQuestionText = (TextView) ques_stubView.findViewById(R.id.tvQuestion);
				// comp_check is 1 when the page belongs to a type 3 passage; such pages show just
				// Q because the number sits on the passage button, while other pages at position 4
				// show Q 5.
				int comp_check =0;
				if(q_meta_parent!=null && parent_first_digit == 3){
					comp_check = 1;
				}
				
				if(comp_check==1)
	        		tvQuestionno.setText("Q ");
				else
	        		tvQuestionno.setText("Q "+(position+1)+" ");
				tvQuestionText.setText(Html.fromHtml(ques_data.get(position).getQuestionText()));
				break;
			case 2://Image only
				// From here on, views are looked up in the whole page rather than in
				// ques_stubView; the explanation layouts use the same ids, so which match is found
				// depends on their order in viewpager_item.
				TextView tvQuestionno5 = (TextView) itemView.findViewById(R.id.tvQuestionno);
				tvQuestionno5.setText("Q "+(position+1)+" ");
				ImageView img_view = (ImageView) itemView.findViewById(R.id.imageView);
				img_view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final Dialog dImage = new Dialog(v.getRootView().getContext());
			            dImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
			            View view = inflater.inflate(R.layout.image_zoom_layout, null);
			            dImage.setContentView(view);
			            ImageView img_view = (ImageView)view.findViewById(R.id.iv_preview_image);
			            try {
							img_view.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getQuestionImage()));
							dImage.show();
						} catch (IOException e) {
							
						}
					}
				});
				// Load failures are ignored and leave the image empty.
				try {
					img_view.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getQuestionImage()));
				} catch (IOException e) {
				}
				break;
			case 3://equation only
				MathView mathView3 = (MathView) itemView.findViewById(R.id.mathView);   
				 // Outside a passage the number joins the prefix, so position 2 gives the MathView
				 // the text Q 3 followed by the joined MathML; inside a type 3 passage it stays Q.
				 if(parent_first_digit != 3)
		        		q_prefix = "Q "+(position+1)+" ";
				
	        	buffreader = null;
				try {
			    	buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(openMathmlFile(ques_data.get(position).getQuestionEqn()))));
	            	String inputString = "";
	            	String line = "";
	            	while ((line = buffreader.readLine()) != null){
	            		if(line.trim().length()>0){
	                		line = line.replace("\\", ""); //to remove back slash
	                		inputString += line;
	                	}
	            	}
	            	mathView3.setText(q_prefix+inputString);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Make sure the streams are closed
			        if (buffreader != null) {
			            try {
			            	buffreader.close();
			            } catch (Exception e) {
			            	e.printStackTrace();
			            }
			        }
			    }
				break;
			case 4://Text + image
				// Text plus image: always numbered, unlike the text-only case, with the zoom
				// dialog and silent load failure of the image-only case.
				TextView tvQuestionno4 = (TextView) itemView.findViewById(R.id.tvQuestionno);
				tvQuestionno4.setText("Q "+(position+1)+" ");
				TextView tv_ques4 = (TextView) itemView.findViewById(R.id.tvQuestion);
				ImageView img_view_4 = (ImageView) itemView.findViewById(R.id.imageView);
				img_view_4.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final Dialog dImage = new Dialog(v.getRootView().getContext());
			            dImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
			            View view = inflater.inflate(R.layout.image_zoom_layout, null);
			            dImage.setContentView(view);
			            ImageView img_view = (ImageView)view.findViewById(R.id.iv_preview_image);
			            try {
							img_view.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getQuestionImage()));
							dImage.show();
						} catch (IOException e) {
							
						}
					}
				});
				tv_ques4.setText(Html.fromHtml(ques_data.get(position).getQuestionText()));
				try {
					img_view_4.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getQuestionImage()));
				} catch (IOException e) {
				}
				break;
			case 5://Text + equation
				// Text plus equation: no tvQuestionno is set here; the number is put in front of
				// the MathML string instead.
				TextView tv_ques5 = (TextView) itemView.findViewById(R.id.tvQuestion);
				tv_ques5.setText(Html.fromHtml(ques_data.get(position).getQuestionText()));
				MathView mathView5 = (MathView) itemView.findViewById(R.id.mathView);   
	        	buffreader = null;
				try {
					
			    	buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(openMathmlFile(ques_data.get(position).getQuestionEqn()))));
	            	String inputString = "";
	            	String line = "";
	            	while ((line = buffreader.readLine()) != null){
	            		if(line.trim().length()>0){
	                		line = line.replace("\\", ""); //to remove back slash
	                		inputString += line;
	                	}
	            	}
                // The Q prefix is plain text placed in front of the markup handed to the MathView.
                mathView5.setText("Q "+(position+1)+" "+inputString);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Make sure the streams are closed
			        if (buffreader != null) {
			            try {
			            	buffreader.close();
			            } catch (Exception e) {
			            	e.printStackTrace();
			            }
			        }
			    }
				break;
			case 6://Image + equation
				// Image plus equation: the image is loaded without a zoom listener, then the
				// MathML with the number in front.
				ImageView img_view_6 = (ImageView) itemView.findViewById(R.id.imageView);
				try {
					img_view_6.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getQuestionImage()));
				} catch (IOException e) {
				}
				MathView mathView6 = (MathView) itemView.findViewById(R.id.mathView);   
	        	buffreader = null;
				try {
			    	buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(openMathmlFile(ques_data.get(position).getQuestionEqn()))));
	            	String inputString = "";
	            	String line = "";
	            	while ((line = buffreader.readLine()) != null){
	            		if(line.trim().length()>0){
	                		line = line.replace("\\", ""); //to remove back slash
	                		inputString += line;
	                	}
	            	}
                mathView6.setText("Q "+(position+1)+" "+inputString);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Make sure the streams are closed
			        if (buffreader != null) {
			            try {
			            	buffreader.close();
			            } catch (Exception e) {
			            	e.printStackTrace();
			            }
			        }
			    }
				break;
			case 7://Text + image + equation
				// All three parts, numbered through the MathView text as in the text-plus-equation
				// and image-plus-equation cases.
				TextView tv_ques7 = (TextView) itemView.findViewById(R.id.tvQuestion);
				tv_ques7.setText(Html.fromHtml(ques_data.get(position).getQuestionText()));
				ImageView img_view_7 = (ImageView) itemView.findViewById(R.id.imageView);
				try {
					img_view_7.setImageBitmap(getBitmapFromAsset(ques_data.get(position).getQuestionImage()));
				} catch (IOException e) {
				}
				MathView mathView7 = (MathView) itemView.findViewById(R.id.mathView);   
	        	buffreader = null;
				try {
			    	buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(openMathmlFile(ques_data.get(position).getQuestionEqn()))));
	            	String inputString = "";
	            	String line = "";
	            	while ((line = buffreader.readLine()) != null){
	            		if(line.trim().length()>0){
	                		line = line.replace("\\", ""); //to remove back slash
	                		inputString += line;
	                	}
	            	}
                mathView7.setText("Q "+(position+1)+" "+inputString);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Make sure the streams are closed
			        if (buffreader != null) {
			            try {
			            	buffreader.close();
			            } catch (Exception e) {
			            	e.printStackTrace();
			            }
			        }
			    }
				break;
			default:
				// Unknown description type: both stubs are hidden, although they were already
				// inflated above.
				stub_compre_ques.setVisibility(View.GONE);
				stub_question.setVisibility(View.GONE);
				break;
			}
        } else if(ques_type==2){
        	// Matching question: the number and HTML stem go into mtc_fragment, then the two
        	// tables are filled from options 0 and 1.
        	TextView tvQuestionno = (TextView) ques_stubView.findViewById(R.id.tvQuestionno);
        	TextView tv_mtc_ques = (TextView) ques_stubView.findViewById(R.id.tv_mtc_question);
        	TableLayout lay_mtc_table1 = (TableLayout) ques_stubView.findViewById(R.id.lay_mtc_table1);
        	TableLayout lay_mtc_table2 = (TableLayout) ques_stubView.findViewById(R.id.lay_mtc_table2);
        	tvQuestionno.setText("Q "+(position+1)+" ");
        	tv_mtc_ques.setText(Html.fromHtml(ques_data.get(position).getQuestionText()));
        	
        	String text1 = ques_data.get(position).getOption(0);
        	String text2 = ques_data.get(position).getOption(1);
        	// Each column is one option string split on tab characters; each table is filled by
        	// its own loop, so the columns can differ in length.
        	List<String> ansList1 = Arrays.asList(text1.split("\t"));
        	List<String> ansList2 = Arrays.asList(text2.split("\t"));
            //add all items
            for(int x=0; x < ansList1.size(); x++) {
                // add row now
            	
            	TableRow row = new TableRow(context);
            	// Each row is a TableRow holding a horizontal LinearLayout of a label and an HTML
            	// text limited to three lines.
            	TableRow.LayoutParams layoutParamForRow = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            	LinearLayout mainLay = new LinearLayout(context);
            	mainLay.setLayoutParams(layoutParamForRow);
            	mainLay.setOrientation(LinearLayout.HORIZONTAL);
            	row.setLayoutParams(layoutParamForRow);
            	TextView textView1 = new TextView(context);
            	TextView textView2 = new TextView(context);
            	textView1.setLayoutParams(layoutParamForRow);
            	textView1.setTextColor(context.getResources().getColor(android.R.color.black));
            	textView2.setLayoutParams(layoutParamForRow);
            	textView2.setTextColor(context.getResources().getColor(android.R.color.black));
            	textView2.setSingleLine(false);
            	textView2.setMaxLines(3);
            	// The left column is numbered from 1, so entries x and y give rows 1. x and 2. y.
            	textView1.setText((x+1)+". ");
            	textView2.setText(Html.fromHtml(ansList1.get(x)));
            	mainLay.addView(textView1);
            	mainLay.addView(textView2);
                // Inserted at index x, so rows keep the split order.
                row.addView(mainLay);
                // add row to the table view
                lay_mtc_table1.addView(row, x);
            }
            // 97 is the character a, so the right column is lettered a., b., c. in order.
            int val = 97;
            for(int y=0; y < ansList2.size(); y++) {// add all items
                // add row now
            	
            	TableRow row = new TableRow(context);
            	TableRow.LayoutParams layoutParamForRow = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            	LinearLayout mainLay = new LinearLayout(context);
            	mainLay.setLayoutParams(layoutParamForRow);
            	mainLay.setOrientation(LinearLayout.HORIZONTAL);
            	row.setLayoutParams(layoutParamForRow);
            	TextView textView1 = new TextView(context);
            	TextView textView2 = new TextView(context);
            	textView1.setLayoutParams(layoutParamForRow);
            	textView1.setTextColor(context.getResources().getColor(android.R.color.black));
            	textView2.setLayoutParams(layoutParamForRow);
            	textView2.setSingleLine(false);
            	textView2.setTextColor(context.getResources().getColor(android.R.color.black));
            	textView2.setMaxLines(3);
            	// The cast turns the counter into its character; more than 26 entries continue
            	// past z into non-letter characters.
            	textView1.setText((char)(val)+". ");
            	textView2.setText(Html.fromHtml(ansList2.get(y)));
            	mainLay.addView(textView1);
            	mainLay.addView(textView2);
            	val++;
                row.addView(mainLay);
                // add row to the table view
                lay_mtc_table2.addView(row, y);
            }
        	
        }
        
        // Add viewpager_item.xml to ViewPager
        ((ViewPager) container).addView(itemView);
        
        // The page view is the key object, which isViewFromObject compares by identity and
        // destroyItem removes.
        return itemView;
    }
    
    /**
     * Sets a fixed ListView height that fits every row, so that all rows show at once; the adapter
     * must already be set, otherwise it returns without changing anything.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        // Starts from the vertical padding, adds each row's height plus a fixed 50 pixels, then
        // adds one divider between each pair of rows.
        int totalHeight = listView.getPaddingTop()
                + listView.getPaddingBottom();

        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is built fresh from the adapter just for measuring, with no recycled view
            // passed in.
            View listItem = listAdapter.getView(i, null, listView);

            if (listItem instanceof ViewGroup) {
                // ViewGroup rows get wrap-content AbsListView params so that measuring has layout
                // params to read.
                listItem.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            }

            // measure(0, 0) passes UNSPECIFIED specs of size 0, so each row reports its natural
            // size.
            listItem.measure(0, 0);

            totalHeight += listItem.getMeasuredHeight() + 50;
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: padding of 10 and 10, three rows of 40 and a divider of 2 give 20 + 3 × 90 + 2
        // × 2 = 294. With zero rows the divider term is negative and subtracts one divider height.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
    /**
     * Loads a bitmap by name, first from the app's assets, then from the private upload directory
     * when the asset cannot be opened. A name missing from both places, or not decodable, gives
     * null rather than an exception; the declared IOException can only come from closing the asset
     * stream.
     */
    private Bitmap getBitmapFromAsset(String strName) throws IOException  {
 	   InputStream istr = null;
 	   Bitmap bitmap = null;
 	   try {
		    // Any IOException from open, a missing asset included, moves to the file lookup in the
		    // catch.
		    istr = context.getAssets().open(strName);
		    bitmap = BitmapFactory.decodeStream(istr);
 	    }catch(IOException exc){
	    	// getDir creates the upload directory if it does not exist, and the name is appended
	    	// after a slash, so a name containing subfolders resolves below it.
	    	File directory = context.getDir("upload", Context.MODE_PRIVATE);
	    	String filepath = directory.getPath() +"/"+strName;
	    	
	 	    File f=new File(filepath);
	 	     
	 	    // Decode the filepath with BitmapFactory to get the bitmap object
	 	     
	 	      bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
		}finally{
			// istr stays null when open failed, so only a stream that was actually opened gets
			// closed.
			if(istr!=null)
				istr.close();
		}
        return bitmap;
    }
    
    /**
     * Returns a path in the private mathml directory joined with the given name; nothing is opened
     * or checked here, so callers see a missing file as an IOException from FileInputStream.
     */
    public String openMathmlFile(String mathmlFileName) throws IOException {
	    String filepath = "";
		
	    // getDir creates the directory on first use, so the parent of the returned path exists.
	    File directory = context.getDir("mathml", Context.MODE_PRIVATE);	 
		filepath = directory.getPath() +"/"+mathmlFileName;
	    return filepath;
    }

}
