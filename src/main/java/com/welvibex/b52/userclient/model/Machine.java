package com.welvibex.b52.userclient.model;

/**
 * One row of getMachineList, a machine to replenish. status is 100 normal, 200 short, 300 goods
 * to change, 400 empty, 500 new goods; totalSpace is the number of slots.
 */
public class Machine {
    private String machineNo;
    private String addr;
    private int status;
    private int totalSpace;

    public String getMachineNo() {
        return machineNo;
    }

    public String getAddr() {
        return addr;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalSpace() {
        return totalSpace;
    }
}
