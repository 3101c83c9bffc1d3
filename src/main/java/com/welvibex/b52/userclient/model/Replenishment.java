package com.welvibex.b52.userclient.model;

import java.util.HashMap;
import java.util.List;

/**
 * Body of replenish: a machine, the slots of one layer as they stand after replenishing, and the
 * proof photos' URLs by index. ReplenishmentConverter writes it as form fields.
 */
public class Replenishment {
    private String machineNo;
    private List<MachineSpace> data;
    private HashMap<String, String> img;

    public Replenishment(String machineNo, List<MachineSpace> data, HashMap<String, String> img) {
        this.machineNo = machineNo;
        this.data = data;
        this.img = img;
    }

    public String getMachineNo() {
        return machineNo;
    }

    public List<MachineSpace> getData() {
        return data;
    }

    public HashMap<String, String> getImg() {
        return img;
    }
}
