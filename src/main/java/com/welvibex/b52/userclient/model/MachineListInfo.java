package com.welvibex.b52.userclient.model;

/**
 * One row of getMyMachineList: a merchant's machine and its income as display text.
 */
public class MachineListInfo {
    private String machineNo;
    private String incomeStr;

    public String getMachineNo() {
        return machineNo;
    }

    public String getIncomeStr() {
        return incomeStr;
    }
}
