/*
 * Part of the stub server (see StubServer): the 9.9 page's navigation entries (each opens the
 * collection of the goods tagged with its tag, served by goods/list) and its goods tabs, from
 * nine.json; an entry or a tab that no goods of goods.json carries is left out.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class NineRoutes {

    static void register(StubServer server) {
        JsonArray goods = StubServer.data("goods").getAsJsonArray("goods");
        server.route("nine/index", params -> {
            JsonObject nine = StubServer.data("nine");
            JsonObject result = new JsonObject();
            result.add("navigation", withGoods(nine.getAsJsonArray("navigation"), "tag", goods));
            result.add("tabs", withGoods(nine.getAsJsonArray("tabs"), "id", goods));
            return result;
        });
    }

    /** The entries whose field names a tag that some goods carry. */
    private static JsonArray withGoods(JsonArray entries, String field, JsonArray goods) {
        JsonArray result = new JsonArray();
        for (JsonElement entry : entries) {
            if (GoodsRoutes.filter(goods, "tags", entry.getAsJsonObject().get(field).getAsString()).size() > 0) {
                result.add(entry);
            }
        }
        return result;
    }
}
