/*
 * Holds income for a chosen period as returned by ApiService.getPeriodIncome: a total as a number
 * and as text, plus data, the AdIncomeInfo entries of the requested page. It implements
 * Serializable so it can go through Java serialization.
 */
package com.welvibex.b52.userclient.model;

import java.io.Serializable;
import java.util.List;

public class PeriodIncomInfo implements Serializable {
    private double income;
    private String incomeStr;
    private List<AdIncomeInfo> data;

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public String getIncomeStr() {
        return incomeStr;
    }

    public void setIncomeStr(String incomeStr) {
        this.incomeStr = incomeStr;
    }

    public List<AdIncomeInfo> getData() {
        return data;
    }

    public void setData(List<AdIncomeInfo> data) {
        this.data = data;
    }
}
