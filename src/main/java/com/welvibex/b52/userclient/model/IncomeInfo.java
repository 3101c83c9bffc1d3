/*
 * Carries the overall income summary that ApiService.getIncome returns inside a RestBean. It holds
 * a machine count plus month and year income, each kept both as a double and as a separate string.
 * Gson fills these fields by name, and nothing here derives the string from the number.
 */
package com.welvibex.b52.userclient.model;

public class IncomeInfo {
    private int machineCount;
    private double monthIncome;
    /**
     * Set independently of monthIncome, so changing the number leaves this text as it was;
     * yearIncomeStr behaves the same way.
     */
    private String monthIncomeStr;
    private double yearIncome;
    private String yearIncomeStr;

    public int getMachineCount() {
        return machineCount;
    }

    public void setMachineCount(int machineCount) {
        this.machineCount = machineCount;
    }

    public double getMonthIncome() {
        return monthIncome;
    }

    public void setMonthIncome(double monthIncome) {
        this.monthIncome = monthIncome;
    }

    public String getMonthIncomeStr() {
        return monthIncomeStr;
    }

    public void setMonthIncomeStr(String monthIncomeStr) {
        this.monthIncomeStr = monthIncomeStr;
    }

    public double getYearIncome() {
        return yearIncome;
    }

    public void setYearIncome(double yearIncome) {
        this.yearIncome = yearIncome;
    }

    public String getYearIncomeStr() {
        return yearIncomeStr;
    }

    public void setYearIncomeStr(String yearIncomeStr) {
        this.yearIncomeStr = yearIncomeStr;
    }
}
