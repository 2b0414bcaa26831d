// Stand-in for a game server of the Bukkit family: it loads the plug-ins through their plugin.yml,
// enables them, ticks the worlds and the scheduler 20 times a second on its main thread, hands the
// console's commands to the plug-ins and disables them on stop. It is not a game server.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.GameRule;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

    private static final long NANOS_PER_TICK = 50_000_000L;

    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, JavaPlugin> commands = new HashMap<>();

    public StandInServer(List<World> worlds) {
        Bukkit.start(worlds);
    }

    /** Loads the plug-in that the plugin.yml of this loader names, with its data folder in pluginsFolder, and enables it. */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader, Path pluginsFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main")))
                .getDeclaredConstructor().newInstance();
        plugin.setDataFolder(pluginsFolder.resolve(String.valueOf(description.get("name"))).toFile());
        for (String command : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            commands.put(command, plugin);
        }
        plugins.add(plugin);
        plugin.onEnable();
    }

    public void tick() {
        Bukkit.getScheduler().tick();
        for (World world : Bukkit.getWorlds()) {
            world.tick();
        }
    }

    /** Runs one console line; false once the server has stopped. */
    public boolean execute(String line, CommandSender sender) {
        String[] words = line.trim().split("\\s+");
        JavaPlugin plugin = commands.get(words[0]);
        if (plugin != null) {
            plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
        } else if (words[0].equals("time")) {
            for (World world : Bukkit.getWorlds()) {
                sender.sendMessage(world.getName() + ": full time " + world.getFullTime() + ", time of day "
                        + Math.floorMod(world.getFullTime(), 24000L) + ", daylight cycle "
                        + world.getGameRuleValue(GameRule.DO_DAYLIGHT_CYCLE));
            }
        } else if (words[0].equals("stop")) {
            for (JavaPlugin stopped : plugins) {
                stopped.onDisable();
            }
            return false;
        } else {
            sender.sendMessage("Unknown command: " + line);
        }
        return true;
    }

    /** Arguments: the worlds, as name or name:fullTime. */
    public static void main(String[] args) throws Exception {
        List<World> worlds = new ArrayList<>();
        for (String arg : args.length > 0 ? args : new String[] {"world", "world_nether", "world_the_end"}) {
            String[] parts = arg.split(":", 2);
            worlds.add(new World(parts[0], parts.length > 1 ? Long.parseLong(parts[1]) : 0L));
        }
        StandInServer server = new StandInServer(worlds);

        Path pluginsFolder = Files.createDirectories(Path.of("plugins"));
        try (DirectoryStream<Path> jars = Files.newDirectoryStream(pluginsFolder, "*.jar")) {
            for (Path jar : jars) {
                server.load(new URLClassLoader(new URL[] {jar.toUri().toURL()}, StandInServer.class.getClassLoader()),
                        pluginsFolder);
            }
        }

        // Console lines are read on their own thread and run on the main thread between ticks.
        BlockingQueue<String> console = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    console.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            console.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        CommandSender consoleSender = System.out::println;
        long nextTick = System.nanoTime();
        while (true) {
            server.tick();
            nextTick += NANOS_PER_TICK;
            // The lines that come before the next tick is due run now.
            for (String line = console.poll(nextTick - System.nanoTime(), TimeUnit.NANOSECONDS); line != null;
                    line = console.poll(nextTick - System.nanoTime(), TimeUnit.NANOSECONDS)) {
                if (!server.execute(line, consoleSender)) {
                    return;
                }
            }
        }
    }
}
