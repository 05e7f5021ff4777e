// Stand-in for Minecraft 1.20.1's Language: en_us.json of each namespace read from the classpath
// with Gson (stubs/: the host, not the real game).
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> table = new HashMap<>();

    public static Language getInstance() { return INSTANCE; }

    public String getOrDefault(String key) { return table.getOrDefault(key, key); }

    public boolean has(String key) { return table.containsKey(key); }

    /** Host: loads assets/<namespace>/lang/en_us.json from every classpath entry. */
    public void load(String namespace) {
        try {
            Enumeration<URL> urls = Language.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json");
            while (urls.hasMoreElements()) {
                try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    Map<String, String> entries = new Gson().fromJson(r, new TypeToken<Map<String, String>>() {}.getType());
                    table.putAll(entries);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
