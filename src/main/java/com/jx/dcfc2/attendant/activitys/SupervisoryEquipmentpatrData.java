/*
 * Holds one row of the inspection list: a name and a device rate kept as text, which the activity
 * parses as a double when it sorts the rows.
 */
package com.jx.dcfc2.attendant.activitys;

public class SupervisoryEquipmentpatrData {

    private String name;    //姓名
    private String deviceRate;

    public SupervisoryEquipmentpatrData(String name,String deviceRate) {
        this.name = name;
        this.deviceRate = deviceRate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceRate() {
        return deviceRate;
    }

    public void setDeviceRate(String deviceRate) {
        this.deviceRate = deviceRate;
    }
}
