// Paper stand-in: a player; prints what it sees.
package org.bukkit.entity;

import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

public class Player extends Entity {
    private final String name;

    public Player(String name) {
        this.name = name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    public void sendActionBar(Component message) {
        sendMessage(message);
    }

    public void sendMessage(Component message) {
        System.out.println(name + " sees " + message.color() + ": " + ((TextComponent) message).content());
    }

    public void setHealth(double health) {
        // Only prints here; Bukkit sets health, rejecting values outside zero to maximum.
        System.out.println(name + " has health " + health);
    }
}
