package com.dorrazo.bamboo.bizlogic.data;

/** A broker of a region; the company list shows its name, and a pick saves "name,id" to the login's company list. */
public class CompanyItem {
    private final String name;
    private final String id;

    public CompanyItem(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
