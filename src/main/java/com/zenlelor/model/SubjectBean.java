/*
 * Holds one subject row: id, name, course id, status, a mocktest value and an updated_by value.
 * Only id and name have getters. The other four fields can be set but not read back here.
 */
package com.zenlelor.model;

/**
 * One row of the content database's subject table.
 */
public class SubjectBean {

    private int id;
    private String name;
    private int courseid;
    private String status;
    private int mocktest;
    private int updated_by;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMocktest(int mocktest) {
        this.mocktest = mocktest;
    }

    public void setUpdated_by(int updated_by) {
        this.updated_by = updated_by;
    }
}
