package com.welvibex.b52.userclient.model;

import java.io.Serializable;

/**
 * One ad shown on a machine, in MachineDetailsInfo.data.
 */
public class AdInfo implements Serializable {
    private String adId;
    private String companyName;

    public String getAdId() {
        return adId;
    }

    public String getCompanyName() {
        return companyName;
    }
}
