/*
 * Rewrites the key order of a parsed JSON tree so that each object lists its keys in ascending
 * String order, recursing into object values. sortJson parses the text, sort reorders the tree in
 * place, and the tree is then returned as a JsonObject.
 */
package net.bradadex.redcube.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 根据 Key 值对 Json 进行排序
 */

public class SortJson {

    /**
     * 获取Comparator对象 根据Map的键值排序
     */
    private static Comparator<String> getComparator() {
        // Plain String.compareTo orders by character code, so keys "10", "9", "a", "B" come out as
        // "10", "9", "B", "a".
        return (x, y) -> x.compareTo(y);
    }

    /**
     * 对 JsonObject 的键按升序重排，并递归处理其值（数组不处理）
     *
     * @param element 要排序的 Json 元素
     */
    private static void sort(JsonElement element) {
        if (element.isJsonNull() || element.isJsonPrimitive())
            return;

        // An array fails this test as well, so objects nested inside an array keep their original
        // key order.
        if (element.isJsonObject()) {
            Map<String, JsonElement> map = new TreeMap<String, JsonElement>(getComparator());
            for (Map.Entry<String, JsonElement> entry :
                    element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }

            // Removing and re-adding each key in sorted order moves it to the end of the object's
            // insertion order, so after the loop {"b":1,"a":2} reads {"a":2,"b":1}.
            for (Map.Entry<String, JsonElement> entry : map.entrySet()) {
                String key = entry.getKey();
                JsonElement value = entry.getValue();
                element.getAsJsonObject().remove(key);
                element.getAsJsonObject().add(key, value);

                sort(value);
            }
        }
    }

    public static JsonObject sortJson(String paramsJson) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();

        JsonParser jsonParser = new JsonParser();
        JsonElement jsonElement = jsonParser.parse(paramsJson);
        sort(jsonElement);

        return gson.fromJson(jsonElement, JsonObject.class);
    }
}
