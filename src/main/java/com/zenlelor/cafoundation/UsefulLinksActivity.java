/*
 * Builds the list of useful links for one course and opens a tapped link in UsefulLinkView.
 * onCreate looks up the course name from the "course_id" extra, then setLinkDataWith turns that
 * name into UsefulLink objects read from string-array resources. setListAdapter then shows them.
 * TYBCom links carry a question paper and a solution; every other known course carries a single
 * URL. The database stays open for the activity's life and is closed in onDestroy.
 */
package com.zenlelor.cafoundation;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlelor.adapter.UsefulLinkAdapter;
import com.zenlelor.database.DataBaseHelper;
import com.zenlelor.model.UsefulLink;

import java.util.ArrayList;
import java.util.List;

public class UsefulLinksActivity extends AppCompatActivity {
    DataBaseHelper db;

    ListView lv_useful_link;
    UsefulLinkAdapter usefulLinkAdapter;
    /**
     * Stays null until a known course name is matched, and it is replaced on each call to
     * setLinkDataWith.
     */
    List<UsefulLink> arrLinks;
    String course_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useful_links);

        lv_useful_link = (ListView) findViewById(R.id.lv_useful_link);

        // If opening or the lookup throws, course_name keeps its initial "", no branch of
        // setLinkDataWith matches, and the list stays empty. A missing extra passes -1 as the id.
        db = new DataBaseHelper(this);
        try {
            db.openDataBase();
            course_name = db.getCourseNameWith(getIntent().getIntExtra("course_id", -1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        lv_useful_link.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen link is handed over through a static field, and through the Intent
                // for a UsefulLinkView recreated after the process was killed. arrLinks is
                // non-null here because an item can only be clicked once setListAdapter has
                // attached an adapter.
                UsefulLinkView.usefulLink = arrLinks.get(position);
                Intent i = new Intent(UsefulLinksActivity.this, UsefulLinkView.class);
                i.putExtra("type", arrLinks.get(position).type);
                i.putExtra("link1", arrLinks.get(position).link1);
                i.putExtra("islink1PDF", arrLinks.get(position).islink1PDF);
                i.putExtra("link2", arrLinks.get(position).link2);
                i.putExtra("islink2PDF", arrLinks.get(position).islink2PDF);
                startActivity(i);
            }
        });

        // Called after the click listener is set, so the list is clickable as soon as an adapter
        // is attached.
        setLinkDataWith(course_name);
    }

    /**
     * Attaches a new adapter only for a non-empty list. With zero links no adapter is set, the
     * ListView shows nothing, and no item click can reach arrLinks.
     */
    public void setListAdapter(){
        if(arrLinks.size() !=0){
            usefulLinkAdapter = new UsefulLinkAdapter(this, arrLinks);
            lv_useful_link.setAdapter(usefulLinkAdapter);
            usefulLinkAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Matches the name case-insensitively against six fixed course names, so "cat" and "CAT" both
     * select the CAT arrays. Any other name, including "", leaves arrLinks and the list untouched.
     */
    public void setLinkDataWith(String course_name){
        if(course_name.equalsIgnoreCase("IIT-JEE")){
            String[] link_name = getResources().getStringArray(R.array.IIT_JEE);
            // Both arrays are read by the same index. link_urls must be at least as long as
            // link_name, or the loop throws ArrayIndexOutOfBoundsException. Any extra URLs are
            // ignored.
            String[] link_urls = getResources().getStringArray(R.array.IIT_JEE_links);
            arrLinks = new ArrayList<>();
            for(int i=0;i<link_name.length;i++){
                UsefulLink link = new UsefulLink();
                link.link_name = link_name[i];
                link.link1 = link_urls[i];
                // PDF detection is a case-sensitive substring test anywhere in the URL. For
                // example, "x/a.pdf?v=2" is flagged but "x/A.PDF" is not. A flagged link is opened
                // through the document viewer in UsefulLinkView.
                if(link.link1.contains(".pdf")){
                    link.islink1PDF = true;
                }
                // These entries leave type and link2 untouched here; only TYBCom entries set them.
                arrLinks.add(link);
            }
            setListAdapter();
        } else if(course_name.equalsIgnoreCase("CA-CPT")){
            String[] link_name = getResources().getStringArray(R.array.CA_CPT);
            String[] link_urls = getResources().getStringArray(R.array.CA_CPT_links);
            arrLinks = new ArrayList<>();
            for(int i=0;i<link_name.length;i++){
                UsefulLink link = new UsefulLink();
                link.link_name = link_name[i];
                link.link1 = link_urls[i];
                if(link.link1.contains(".pdf")){
                    link.islink1PDF = true;
                }
                arrLinks.add(link);
            }
            setListAdapter();
        } else if(course_name.equalsIgnoreCase("Medical-Entrance")){
            String[] link_name = getResources().getStringArray(R.array.medical_entrance_exams);
            String[] link_urls = getResources().getStringArray(R.array.medical_entrance_exams_links);
            arrLinks = new ArrayList<>();
            for(int i=0;i<link_name.length;i++){
                UsefulLink link = new UsefulLink();
                link.link_name = link_name[i];
                link.link1 = link_urls[i];
                if(link.link1.contains(".pdf")){
                    link.islink1PDF = true;
                }
                arrLinks.add(link);
            }
            setListAdapter();
        } else if(course_name.equalsIgnoreCase("CS-Foundation")){
            String[] link_name = getResources().getStringArray(R.array.cs_foundation);
            String[] link_urls = getResources().getStringArray(R.array.cs_foundation_links);
            arrLinks = new ArrayList<>();
            for(int i=0;i<link_name.length;i++){
                UsefulLink link = new UsefulLink();
                link.link_name = link_name[i];
                link.link1 = link_urls[i];
                if(link.link1.contains(".pdf")){
                    link.islink1PDF = true;
                }
                arrLinks.add(link);
            }
            setListAdapter();
        } else if(course_name.equalsIgnoreCase("CAT")){
            String[] link_name = getResources().getStringArray(R.array.cat);
            String[] link_urls = getResources().getStringArray(R.array.cat_links);
            arrLinks = new ArrayList<>();
            for(int i=0;i<link_name.length;i++){
                UsefulLink link = new UsefulLink();
                link.link_name = link_name[i];
                link.link1 = link_urls[i];
                if(link.link1.contains(".pdf")){
                    link.islink1PDF = true;
                }
                arrLinks.add(link);
            }
            setListAdapter();
        } else if(course_name.equalsIgnoreCase("TYBCom")){
            // TYBCom builds three groups, prelim 1 to 3, each from a name array plus a
            // question-paper array and a solution array read by the same index. Both URL arrays
            // must be at least as long as the names array, or the loop throws.
            String[] link_name_prelim1 = getResources().getStringArray(R.array.TYBCOM_prelim1);
            String[] link_name_question_paper1 = getResources().getStringArray(R.array.TYBCOM_question_prelim1);
            String[] link_name_solution1 = getResources().getStringArray(R.array.TYBCOM_solution_prelim1);
            arrLinks = new ArrayList<>();
            for(int i=0;i<link_name_prelim1.length;i++){
                UsefulLink link = new UsefulLink();
                link.link_name = link_name_prelim1[i];
                // The question paper becomes link1 and the solution becomes link2, matching the
                // two buttons in UsefulLinkView.
                link.link1 = link_name_question_paper1[i];
                link.link2 = link_name_solution1[i];
                link.prelim_no = 1;
                // type 1 makes UsefulLinkView show its question-paper and solution buttons.
                link.type = 1;
                if(link.link1.contains(".pdf")){
                    link.islink1PDF = true;
                }
                if(link.link2.contains(".pdf")){
                    link.islink2PDF = true;
                }
                arrLinks.add(link);
            }

            // Appended after group 1 in the same list. If group 1 has 4 names, the first prelim-2
            // entry sits at position 4.
            String[] link_name_prelim2 = getResources().getStringArray(R.array.TYBCOM_prelim2);
            String[] link_name_question_paper2 = getResources().getStringArray(R.array.TYBCOM_question_prelim2);
            String[] link_name_solution2 = getResources().getStringArray(R.array.TYBCOM_solution_prelim2);
            for(int i=0;i<link_name_prelim2.length;i++){
                UsefulLink link = new UsefulLink();
                link.link_name = link_name_prelim2[i];
                link.link1 = link_name_question_paper2[i];
                link.link2 = link_name_solution2[i];
                link.prelim_no = 2;
                link.type = 1;
                if(link.link1.contains(".pdf")){
                    link.islink1PDF = true;
                }
                if(link.link2.contains(".pdf")){
                    link.islink2PDF = true;
                }
                arrLinks.add(link);
            }

            String[] link_name_prelim3 = getResources().getStringArray(R.array.TYBCOM_prelim3);
            String[] link_name_question_paper3 = getResources().getStringArray(R.array.TYBCOM_question_prelim3);
            String[] link_name_solution3 = getResources().getStringArray(R.array.TYBCOM_solution_prelim3);
            for(int i=0;i<link_name_prelim3.length;i++){
                UsefulLink link = new UsefulLink();
                link.link_name = link_name_prelim3[i];
                link.link1 = link_name_question_paper3[i];
                link.link2 = link_name_solution3[i];
                link.prelim_no = 3;
                link.type = 1;
                if(link.link1.contains(".pdf")){
                    link.islink1PDF = true;
                }
                if(link.link2.contains(".pdf")){
                    link.islink2PDF = true;
                }
                arrLinks.add(link);
            }
            // A single adapter is attached once all three groups are in arrLinks.
            setListAdapter();
        }
    }

    /**
     * Returns true without inflating anything, so the options menu has no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * db is always non-null here because onCreate creates it before anything can fail.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }
}
