package com.welvibex.b52.userclient.model;

import java.io.Serializable;

/**
 * One row of PeriodIncomInfo.data: an ad company's income over the period. Serializable, because
 * PeriodIncomInfo is.
 */
public class AdIncomeInfo implements Serializable {
    private String companyName;
    private String incomeStr;

    public String getCompanyName() {
        return companyName;
    }

    public String getIncomeStr() {
        return incomeStr;
    }
}
