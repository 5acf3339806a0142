/*
 * Keeps each player's named homes, one death point per player and server-wide named warps in
 * memory, and persists them as one pretty-printed JSON file in the world's root folder.
 * getInstance binds a single shared instance to a server and loads the file when the instance is
 * created. Callers read and change the live maps returned by the getters, then call save to write
 * all three maps back. save and load take the same lock, and a load that parses replaces the maps'
 * contents with what the file holds.
 */
package mirator.command;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

public class TPDataManager {
    private static TPDataManager INSTANCE;
    /**
     * Keyed by player UUID, then by home name, and written under "homes" as UUID strings that map
     * to objects of home name to HomeTPData JSON.
     */
    private final Map<UUID, Map<String, HomeTPData>> playerHomes = new HashMap<>();
    /**
     * Holds at most one point per player UUID and is stored under "death_points".
     */
    private final Map<UUID, HomeTPData> playerDeathPoints = new HashMap<>();
    /**
     * Warp names are exact, case-sensitive keys, so "Spawn" and "spawn" are separate warps.
     */
    private final Map<String, HomeTPData> warps = new HashMap<>();
    private final MinecraftServer server;
    private final File saveFile;
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Held for the whole of save and load, so neither runs while the other holds it.
     */
    private final Lock lock = new ReentrantLock();

    private TPDataManager(MinecraftServer server) {
        this.server = server;
        // The file sits in the world's root folder, so each world keeps its own data, and load
        // runs here so the maps are filled before getInstance returns.
        File worldDir = server.getWorldPath(LevelResource.ROOT).toFile();
        this.saveFile = new File(worldDir, "mirator_data.json");
        load();
    }

    /**
     * Double-checked creation: a call with another server than the instance's replaces it with one
     * bound to that server's world save file.
     */
    public static TPDataManager getInstance(MinecraftServer server) {
        // The second check inside the synchronized block stops two threads that both saw a missing
        // or stale instance from each building one.
        if (INSTANCE == null || INSTANCE.server != server) {
            synchronized (TPDataManager.class) {
                if (INSTANCE == null || INSTANCE.server != server) {
                    INSTANCE = new TPDataManager(server);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns the live map, not a copy, so changes made through it stay in memory and reach disk
     * only on the next save.
     */
    public Map<UUID, Map<String, HomeTPData>> getPlayerHomes() {
        return playerHomes;
    }

    public Map<UUID, HomeTPData> getPlayerDeathPoints() {
        return playerDeathPoints;
    }

    public Map<String, HomeTPData> getWarps() {
        return warps;
    }

    /**
     * Builds the whole JSON tree from the three maps and then overwrites the file in one write; an
     * IO failure is printed and the in-memory data is left as it was.
     */
    public void save() {
        lock.lock();
        try {
            JsonObject root = new JsonObject();

            JsonObject homesObj = new JsonObject();
            for (Map.Entry<UUID, Map<String, HomeTPData>> entry : playerHomes.entrySet()) {
                JsonObject playerHomesJson = new JsonObject();
                for (Map.Entry<String, HomeTPData> homeEntry : entry.getValue().entrySet()) {
                    playerHomesJson.add(homeEntry.getKey(), homeEntry.getValue().toJson());
                }
                // UUIDs are written in their standard string form, which load turns back into
                // UUIDs with UUID.fromString.
                homesObj.add(entry.getKey().toString(), playerHomesJson);
            }

            JsonObject deathObj = new JsonObject();
            for (Map.Entry<UUID, HomeTPData> entry : playerDeathPoints.entrySet()) {
                deathObj.add(entry.getKey().toString(), entry.getValue().toJson());
            }

            // Load looks keys up by name, so the order homes, warps, death_points in the file
            // carries no meaning.
            root.add("homes", homesObj);

            JsonObject warpsObj = new JsonObject();
            for (Map.Entry<String, HomeTPData> entry : warps.entrySet()) {
                warpsObj.add(entry.getKey(), entry.getValue().toJson());
            }
            root.add("warps", warpsObj);

            root.add("death_points", deathObj);

            // FileWriter truncates the existing file, so each save replaces the earlier content
            // rather than appending to it.
            try (FileWriter writer = new FileWriter(saveFile)) {
                gson.toJson(root, writer);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            lock.unlock();
        }
    }

    public void load() {
        // A missing file leaves the maps as they are, for example empty on a new world.
        if (!saveFile.exists()) return;
        lock.lock();
        try (FileReader reader = new FileReader(saveFile)) {
            JsonObject root = gson.fromJson(reader, JsonObject.class);
            // An empty file parses to null, and returning here keeps the current maps while the
            // finally block still releases the lock.
            if (root == null) return;

            // The maps are cleared only after the JSON has parsed, so a file that is not valid
            // JSON never wipes the in-memory data.
            playerHomes.clear();
            playerDeathPoints.clear();
            warps.clear();

            if (root.has("homes")) {
                JsonObject homesObj = root.getAsJsonObject("homes");
                for (String uuidStr : homesObj.keySet()) {
                    // Each player is parsed on its own, so a bad UUID string or a bad home entry
                    // drops that player's homes but not anyone else's.
                    try {
                        UUID uuid = UUID.fromString(uuidStr);
                        JsonObject playerHomesJson = homesObj.getAsJsonObject(uuidStr);
                        Map<String, HomeTPData> homes = new HashMap<>();
                        for (String homeName : playerHomesJson.keySet()) {
                            homes.put(homeName, HomeTPData.fromJson(playerHomesJson.getAsJsonObject(homeName)));
                        }
                        playerHomes.put(uuid, homes);
                    } catch (Exception ignored) {
                    }
                }
            }

            if (root.has("death_points")) {
                JsonObject deathObj = root.getAsJsonObject("death_points");
                for (String uuidStr : deathObj.keySet()) {
                    // A malformed entry skips only that player's death point, and the warp loop
                    // below skips only the bad warp in the same way.
                    try {
                        UUID uuid = UUID.fromString(uuidStr);
                        playerDeathPoints.put(uuid, HomeTPData.fromJson(deathObj.getAsJsonObject(uuidStr)));
                    } catch (Exception ignored) {
                    }
                }
            }

            if (root.has("warps")) {
                JsonObject warpsObj = root.getAsJsonObject("warps");
                for (String warpName : warpsObj.keySet()) {
                    try {
                        warps.put(warpName, HomeTPData.fromJson(warpsObj.getAsJsonObject(warpName)));
                    } catch (Exception ignored) {
                    }
                }
            }

        } catch (Exception e) {
            // Errors outside the per-entry handlers, such as invalid JSON, are printed instead of
            // being thrown to the caller.
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }
}
