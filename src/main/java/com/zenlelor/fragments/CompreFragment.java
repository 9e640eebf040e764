package com.zenlelor.fragments;

/**
 * The walkthrough page on comprehension questions.
 */
public class CompreFragment extends WalkThroughPage {

    public static CompreFragment newInstance(String param1, String param2) {
        return withTexts(new CompreFragment(), param1, param2);
    }
}
