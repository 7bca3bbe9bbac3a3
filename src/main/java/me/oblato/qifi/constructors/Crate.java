/*
 * Holds the state of one crate roll: crate name, its item list, location, a player name, a
 * direction text and a display flag. The done flag starts false and changes only through setDone.
 * The player is kept as a name and looked up as a live Player each time getPlayer is called.
 */
package me.oblato.qifi.constructors;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/* 
CONSTRUCTOR
The constructor class, that seperates the data for each crate.
*/ 
public class Crate {

    /*
    VARS
    */
    private String crate;
    private ArrayList<ItemList> items;
    private Location location;
    private boolean done;
    /**
     * Stored as a name, so setPlayer keeps only p.getName() and getPlayer must look the player up
     * again.
     */
    private String player;
    private String direction;
    public boolean showMIddleItemsNamesOnly;

    /*
    CONSTRUCTOR INIZALIZATION
    */
    public Crate(String crate, ArrayList<ItemList> items, Location loc, String player, String direction, boolean showitems){
        this.crate = crate;
        this.items = items;
        this.location = loc;
        // Every new crate starts unfinished.
        this.done = false;
        this.player = player;
        this.direction = direction;    
        this.showMIddleItemsNamesOnly = showitems;
    }

    /*
    A lot of GETTERS and SETTERS
    */
    public String getCrateName(){
        return this.crate;
    }

    public ArrayList<ItemList> getItems(){
        return this.items;
    }

    public Location getCrateLoc(){
        return this.location;
    }

    /**
     * Returns null when no player with the stored name is found or that player is offline, so
     * callers must check for null.
     */
    public Player getPlayer(){
        if(Bukkit.getServer().getPlayer(player) != null && Bukkit.getServer().getPlayer(player).isOnline()){
            return Bukkit.getServer().getPlayer(player);
        }else{
            return null;
        }
    }

    public String getDirection(){
    	return this.direction;
    }
    
    public boolean getDone(){
    	return this.done;
    }
    
    public void setDone(boolean bol){
    	this.done = bol;
    }
    
    public void setPlayer(Player p){
    	this.player = p.getName();
    }
}
