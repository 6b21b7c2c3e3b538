package com.dorrazo.bamboo.bizlogic.data;

import java.util.ArrayList;
import java.util.List;

/** A region of the broker head offices with its companies; the region list shows its name. */
public class LocationItem {
    private final String id;
    private final String name;
    private final List<CompanyItem> companyList = new ArrayList<>();

    public LocationItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public List<CompanyItem> getCompanyList() {
        return companyList;
    }

    @Override
    public String toString() {
        return name;
    }
}
