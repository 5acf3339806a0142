package mirator.command;

import com.google.gson.JsonObject;

/**
 * A saved place: the dimension id, position and rotation of a home, a warp or a death point.
 */
public record HomeTPData(String dimension, double x, double y, double z, float yaw, float pitch) {

    /**
     * The place as TPDataManager writes it to the data file.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("dimension", dimension);
        json.addProperty("x", x);
        json.addProperty("y", y);
        json.addProperty("z", z);
        json.addProperty("yaw", yaw);
        json.addProperty("pitch", pitch);
        return json;
    }

    /**
     * Reads back what toJson wrote; a missing or malformed field throws, which TPDataManager
     * catches.
     */
    public static HomeTPData fromJson(JsonObject json) {
        // Numbers are read with getAsDouble, so a file value of 1 comes back as 1.0. The dimension
        // is not checked here: a home in minecraft:moon loads and only fails when used.
        return new HomeTPData(json.get("dimension").getAsString(), json.get("x").getAsDouble(),
                json.get("y").getAsDouble(), json.get("z").getAsDouble(), json.get("yaw").getAsFloat(),
                json.get("pitch").getAsFloat());
    }
}
