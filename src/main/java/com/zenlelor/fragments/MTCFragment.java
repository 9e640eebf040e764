package com.zenlelor.fragments;

/**
 * The walkthrough page on match-the-column questions.
 */
public class MTCFragment extends WalkThroughPage {

    public static MTCFragment newInstance(String param1, String param2) {
        return withTexts(new MTCFragment(), param1, param2);
    }
}
