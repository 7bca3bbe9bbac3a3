/*
 * Groups an item's id, data value, display name and lore; all are private and set only by the
 * constructor.
 */
package me.oblato.qifi.constructors;

import java.util.List;

public class CrateItem {
    private int id;
    private int data;
    private String name;
    private List<String> lore;

    public CrateItem(int id, int data, String displayname, List<String> lore){
        this.id = id;
        this.data = data;
        this.name = displayname;
        this.lore = lore;
    }
}
