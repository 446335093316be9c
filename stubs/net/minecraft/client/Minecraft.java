// Stand-in for the Minecraft client: only its signed-in user.
package net.minecraft.client;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final User user = new User(System.getProperty("user.name"));

    public static Minecraft getInstance() { return INSTANCE; }
    public User getUser() { return user; }

    public record User(String getName) {}
}
