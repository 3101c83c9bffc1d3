package com.welvibex.b52.userclient.model;

/**
 * One row of the machine income list, built on the device: rows with the same title form one
 * pinned group; name1 and name2 are the row's two cells (day and income, or company and ad id).
 */
public class MachineLucreInfo {
    private String title;
    private String name1;
    private String name2;

    public MachineLucreInfo(String title, String name1, String name2) {
        this.title = title;
        this.name1 = name1;
        this.name2 = name2;
    }

    public String getTitle() {
        return title;
    }

    public String getName1() {
        return name1;
    }

    public String getName2() {
        return name2;
    }
}
