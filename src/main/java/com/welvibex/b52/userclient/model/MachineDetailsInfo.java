package com.welvibex.b52.userclient.model;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of getMachineIncomeDetails: the day and income of one machine, and the ads it shows.
 * Serializable, since it can be passed as an Intent extra; so is every AdInfo in data.
 */
public class MachineDetailsInfo implements Serializable {
    private String day;
    private String incomeStr;
    private List<AdInfo> data;

    public String getDay() {
        return day;
    }

    public String getIncomeStr() {
        return incomeStr;
    }

    public List<AdInfo> getData() {
        return data;
    }
}
