package com.zenlelor.fragments;

/**
 * The walkthrough page on multiple-choice questions.
 */
public class MCQFragment extends WalkThroughPage {

    public static MCQFragment newInstance(String param1, String param2) {
        return withTexts(new MCQFragment(), param1, param2);
    }
}
