// Paper server stand-in: loads the plugin, delivers events, runs tasks; console lines stand for players.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit {
    public static final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
    private static final Map<UUID, Player> players = new HashMap<>();
    private static final List<Listener> listeners = new ArrayList<>();

    public static Player getPlayer(UUID id) {
        return players.get(id);
    }

    public Bukkit getPluginManager() {
        return this;
    }

    /**
     * The plugin argument is ignored here, unlike Bukkit, which ties each listener to its plugin.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    private static void call(Object event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Only public handlers whose parameter is exactly the event class run, in no
                // priority order, unlike Bukkit, which sorts handlers by priority.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                    try {
                        method.invoke(listener, event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private static Player player(String name) {
        Player player = new Player(name);
        return players.computeIfAbsent(player.getUniqueId(), id -> player);
    }

    private static void console(String line) {
        String[] words = line.split(" ");
        Player player = player(words[1]);
        switch (words[0]) {
            case "hit" -> call(new EntityDamageByEntityEvent(player, player(words[2])));
            case "mob" -> call(new EntityDamageByEntityEvent(new Entity(), player));
            case "cmd" -> {
                PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player);
                call(event);
                System.out.println(line + (event.isCancelled() ? " is cancelled" : " runs"));
            }
            case "quit" -> {
                call(new PlayerQuitEvent(player));
                players.remove(player.getUniqueId());
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Properties yml = new Properties();
        yml.load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getProperty("main")).getConstructor().newInstance();
        thread.execute(plugin::onEnable);
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(line -> thread.execute(() -> console(line)));
        thread.shutdown();
    }
}
