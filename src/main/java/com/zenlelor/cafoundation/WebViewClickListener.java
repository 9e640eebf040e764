/*
 * Turns a finger lift on a WebView inside a ListView row into a list item click at the stored
 * position. Cancel events are consumed, and every other action returns false so the WebView still
 * receives them.
 */
package com.zenlelor.cafoundation;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

public class WebViewClickListener implements View.OnTouchListener{

        private ViewGroup vg;
        private int position;
        private WebView wv;

        public WebViewClickListener(WebView wv, ViewGroup vg, int position)
        {
            this.vg = vg;
            this.position = position;
            this.wv = wv;
        }

        public boolean onTouch(View v, MotionEvent m){

            boolean ret = false;
            switch (m.getAction())
            {
                case MotionEvent.ACTION_UP:
                    sendClick();
                    ret = true;
                    break;

                case MotionEvent.ACTION_CANCEL:
                    ret = true;
                    break;

                default:
                    break;
            }

            return ret;
        }

        /**
         * vg must really be a ListView, or the cast throws ClassCastException. The click reports
         * the WebView as the row view and 0 as the id.
         */
        public void sendClick() {
            ((ListView) vg).performItemClick(wv, position, 0);
        }
}
