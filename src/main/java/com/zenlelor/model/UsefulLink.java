package com.zenlelor.model;

/**
 * One entry of the useful links list. type 1 is a prelim paper whose solution is in link2.
 */
public class UsefulLink {

    public String link_name;
    public String link1;
    public String link2;
    public boolean islink1PDF;
    public boolean islink2PDF;
    public int prelim_no;
    public int type;
}
