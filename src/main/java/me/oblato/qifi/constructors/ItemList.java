/*
 * Describes one item placed for a crate: crate name, item name, display name, item id, byte id and
 * a position. The position is stored as text built from a Location in setPosition and turned back
 * into a Location by holocratesAPI.fromString in getPosition. The item id, byte id and display
 * name are filled in later through their setters.
 */
package me.oblato.qifi.constructors;

import me.oblato.qifi.cmds.holocratesAPI;

import org.bukkit.Location;

/*
CLASS
The constructor class for items.
*/

public class ItemList {

    /*
    VARS
    */
    private String item;
    private String crate;
    private String position;
    private int itemid;
    private String displayname;
    private int byteid;

    /*
    CONSTRUCTOR INIZALIZATION
    */

    public ItemList(String crate, Location loc, String name){
        // The Location must have a world, since setPosition reads its name; itemid and byteid stay
        // 0 and displayname null until set.
        this.setPosition(loc);
        this.setName(name);
        this.setCrate(crate);
    }

    /*
    A lot of GETTERS and SETTERS
    */

    public String getItem(){
        return this.item;
    }

    public Location getPosition(){
        return holocratesAPI.fromString(this.position);
    }

    public String getCrate(){
        return this.crate;
    }

    public int getItemId(){
        return this.itemid;
    }
    
    public String getDisplayName(){
    	return this.displayname;
    }

    public int getByteId(){
    	return this.byteid;
    }

    public void setPosition(Location loc){
        // Example: world "w" at (1.0, 64.0, -2.5) becomes w><1.0><64.0><-2.5, the text that
        // getPosition hands to fromString.
        String format = "%world%><%x%><%y%><%z%";
        this.position = format.replaceAll("%world%", loc.getWorld().getName()).replaceAll("%x%", String.valueOf(loc.getX())).replaceAll("%y%", String.valueOf(loc.getY())).replaceAll("%z%", String.valueOf(loc.getZ()));
    }

    public void setCrate(String crate){
        this.crate = crate;
    }

    public void setName(String item){
        this.item = item;
    }

    public void setDisplayName(String name){
        this.displayname = name;
    }

    public void setItemID(int id){
        this.itemid = id;
    }

    public void setByteId(int id){
    	this.byteid = id;
    }

}
