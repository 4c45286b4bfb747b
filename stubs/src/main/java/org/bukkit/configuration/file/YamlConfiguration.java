// Stand-in for the Bukkit API, enough to build and run the plug-in without a game server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<?, ?> root) {
        super(root);
    }

    /** Reads the file with SnakeYAML; a missing file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.isFile()) {
            return new YamlConfiguration(Map.of());
        }
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            Object data = new Yaml().load(reader);
            return new YamlConfiguration(data instanceof Map ? (Map<?, ?>) data : Map.of());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
