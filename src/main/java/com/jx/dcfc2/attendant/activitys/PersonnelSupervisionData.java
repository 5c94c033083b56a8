/*
 * Value holder for one row of the personnel list: a name plus sign and check rates, all kept as
 * the strings the server sent. PersonnelSupervision parses signRate as a double when sorting, so
 * that field must hold a numeric string.
 */
package com.jx.dcfc2.attendant.activitys;

public class PersonnelSupervisionData {
    private String name;
    private String signRate;
    private String checkRate;

    public PersonnelSupervisionData(String name,String signRate,String checkRate){
        this.name=name;
        this.signRate=signRate;
        this.checkRate=checkRate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSignRate() {
        return signRate;
    }

    public void setSignRate(String signRate) {
        this.signRate = signRate;
    }

    public String getCheckRate() {
        return checkRate;
    }

    public void setCheckRate(String checkRate) {
        this.checkRate = checkRate;
    }
}
