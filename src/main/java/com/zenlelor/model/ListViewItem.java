package com.zenlelor.model;

/**
 * One answer row: the option's content and how to show it (0 text, 1 image file name,
 * 2 MathML file name, 3 match-the-column row).
 */
public class ListViewItem {

    private String content;
    private int type;

    public ListViewItem(String content, int type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
