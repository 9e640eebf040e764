// Stand-in for the MathView library (io.github.kexanie.library, not served by any registry here):
// written from the layouts and the calls in QuestionPagerAdapter and PracticeQuesPagerAdapter.
// It has no MathJax engine: the text (MathML or plain) goes into a plain HTML page as it is.
package io.github.kexanie.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MathView extends WebView {
    private String text;

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        this.text = text;
        loadDataWithBaseURL(null, "<html><body>" + text + "</body></html>", "text/html", "utf-8", null);
    }

    public String getText() {
        return text;
    }
}
