/*
 * Plain holder for list rows. Each constructor fills only the fields it takes and leaves the rest
 * null, or 0 for icon, so code reading an item must know which constructor built it.
 */
package com.app.Rm_Online.datamodel;

public class DataModel {

    public String name;
    public int icon;
    public String time;
    public String costfor;
    public String comm_value;

    public DataModel(String name) {
        this.name = name;
    }

    public DataModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public DataModel(String name, String time) {
        this.time = time;
        this.name = name;
    }

    public DataModel(String name, String costfor, String comm_value) {
        this.costfor = costfor;
        this.name = name;
        this.comm_value = comm_value;
    }
}
