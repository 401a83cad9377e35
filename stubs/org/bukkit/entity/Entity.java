// Paper stand-in: an entity, here a mob.
package org.bukkit.entity;

public class Entity {
}
