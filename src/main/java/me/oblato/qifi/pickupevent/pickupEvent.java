/*
 * Controls pickup of items tagged with "Showcase" metadata: no one may pick them up when the tag
 * holds a fixed marker value, and otherwise only the player named in the tag may. Untagged items
 * are left alone.
 */
package me.oblato.qifi.pickupevent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;

/*
@HANDLER
The handler for item pickup.
*/

public class pickupEvent implements Listener{

	/*
	HANDLER
	*/

    @EventHandler
    public void onItemPickup(PlayerPickupItemEvent event){
        if(event.getItem().hasMetadata("Showcase")){
            // Only the first metadata value under the key is read.
            String meta = event.getItem().getMetadata("Showcase").get(0).asString();
            if(meta.equals("Neco")){
                event.setCancelled(true);
            }else{
                if(!meta.equals(event.getPlayer().getName())){
                    event.setCancelled(true);
                }
            }
        }
    }
}
