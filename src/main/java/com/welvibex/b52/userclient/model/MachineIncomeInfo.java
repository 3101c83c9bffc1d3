/*
 * Per-machine income record returned by ApiService.getMachineIncome and filled by Gson by field
 * name. monthIncome and monthIncomeStr are stored apart, and neither setter updates the other.
 */
package com.welvibex.b52.userclient.model;

public class MachineIncomeInfo {
    /**
     * A long with no unit fixed in this class; the setter stores any value unchanged.
     */
    private long layingTime;
    private String machineNo;
    private double monthIncome;
    private String monthIncomeStr;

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

    public long getLayingTime() {
        return layingTime;
    }

    public void setLayingTime(long layingTime) {
        this.layingTime = layingTime;
    }

    public String getMachineNo() {
        return machineNo;
    }

    public void setMachineNo(String machineNo) {
        this.machineNo = machineNo;
    }
}
