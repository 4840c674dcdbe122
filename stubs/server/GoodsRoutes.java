/*
 * Part of the stub server (see StubServer): the goods lists of the tabs, from goods.json. Each
 * goods item names the tabs it is listed under in its "tags".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

class GoodsRoutes {
    static final int PAGE_SIZE = 10;

    static void register(StubServer server) {
        JsonArray goods = StubServer.data("goods").getAsJsonArray("goods");
        server.route("goods/list", params -> page(filter(goods, "tags", params.get("tab")), params));
    }

    /** The items whose array field holds the value. */
    static JsonArray filter(JsonArray items, String field, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement item : items) {
            JsonObject object = item.getAsJsonObject();
            if (object.has(field) && object.getAsJsonArray(field).contains(new JsonPrimitive(value))) {
                result.add(object);
            }
        }
        return result;
    }

    /** Page "page" (from 1) of PAGE_SIZE items. */
    static JsonArray page(JsonArray items, Map<String, String> params) throws StubServer.RouteException {
        int page;
        try {
            page = Integer.parseInt(params.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            throw new StubServer.RouteException(1, "bad page");
        }
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            result.add(items.get(i));
        }
        return result;
    }
}
