package com.welvibex.b52.userclient.model;

/**
 * Payload of getAdIncome: an ad's income at one machine, with its date, both as display text.
 */
public class AdLucreInfo {
    private String date;
    private String incomeStr;

    public String getDate() {
        return date;
    }

    public String getIncomeStr() {
        return incomeStr;
    }
}
