/*
 * Tags two players as in combat whenever one damages the other, storing the hit time per UUID in a
 * shared map that one repeating task reads. That task shows each tagged online player a countdown
 * on the action bar, drops entries whose time has run out, and cancels itself once the map is
 * empty. A later hit then starts a new task. While a UUID is in the map, that player's commands
 * are cancelled, and quitting while tagged sets their health to zero.
 */
package net;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class supersimplecombat extends JavaPlugin implements Listener {

    // Entries are removed while the map is being iterated in the timer task
    private final Map<UUID, Long> combatTimers = new ConcurrentHashMap<>();
    private final long COMBAT_DURATION = 20000; // 20 seconds in milliseconds
    /**
     * Holds the one countdown task, or null after it cancels itself; the damage handler checks it
     * so hits never start a second timer.
     */
    private BukkitTask combatTask;

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onPlayerDamage(EntityDamageByEntityEvent event) {
        if (event.getEntity() instanceof Player player) {
            if (event.getDamager() instanceof Player attacker) {
                // Victim and attacker get the same hit time, and a new hit overwrites the older
                // one, restarting the full 20-second window.
                combatTimers.put(player.getUniqueId(), System.currentTimeMillis());
                combatTimers.put(attacker.getUniqueId(), System.currentTimeMillis());
                if (combatTask != null && !combatTask.isCancelled()) {
                    return;
                }
                combatTask = new BukkitRunnable() {
                    @Override
                    public void run() {
                        long currentTime = System.currentTimeMillis();
                        combatTimers.forEach((uuid, startTime) -> {
                            Player p = Bukkit.getPlayer(uuid);
                            // Entries for players not currently online are left in the map
                            // untouched.
                            if (p == null) {
                                return;
                            }
                            // Integer division truncates: 7500 ms after the hit gives (20000 -
                            // 7500) / 1000 = 12, and with under 1000 ms left the result is 0, so
                            // the entry is removed on that tick.
                            long timeLeft = (COMBAT_DURATION - (currentTime - startTime)) / 1000;
                            if (timeLeft > 0) {
                                p.sendActionBar(Component.text("In combat for " + timeLeft + " seconds.").color(NamedTextColor.RED));
                            } else {
                                combatTimers.remove(uuid);
                                p.sendActionBar(Component.text("Out of combat.").color(NamedTextColor.GREEN));
                            }
                        });

                        if (combatTimers.isEmpty()) {
                            this.cancel();
                            combatTask = null;
                        }
                    }
                }.runTaskTimer(this, 0, 20); // 20 ticks = 1 second
            }
        }
    }

    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        // The tag lasts until the timer task removes it, so commands stay blocked until "Out of
        // combat." is shown.
        if (combatTimers.containsKey(event.getPlayer().getUniqueId())) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(Component.text("You cannot use commands while in combat!").color(NamedTextColor.RED));
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        UUID playerId = event.getPlayer().getUniqueId();
        // remove returns null for an untagged player, so health is set only for a tagged player
        // whom Bukkit still resolves by UUID.
        if (combatTimers.remove(playerId) != null) {
            Player player = Bukkit.getPlayer(playerId);
            if (player != null) {
                player.setHealth(0);
            }
        }
    }
}
