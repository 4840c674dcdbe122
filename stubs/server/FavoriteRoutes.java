/*
 * Part of the stub server (see StubServer): the favourites, kept per user token. A token met for
 * the first time starts from the favourites in favorite.json; a request without a token is refused.
 */
package server;

import com.google.gson.JsonArray;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FavoriteRoutes {

    static void register(StubServer server) {
        JsonArray initial = StubServer.data("favorite").getAsJsonArray("favorites");
        Map<String, JsonArray> byToken = new HashMap<>();
        StubServer.Route list = params -> {
            if (!params.containsKey("token")) {
                throw new StubServer.RouteException(1, "not logged in");
            }
            return byToken.computeIfAbsent(params.get("token"), token -> initial.deepCopy());
        };
        server.route("favorite/list", list);
        server.route("favorite/delete", params -> {
            JsonArray favorites = (JsonArray) list.answer(params);
            List<String> ids = Arrays.asList(params.getOrDefault("ids", "").split(","));
            for (int i = favorites.size() - 1; i >= 0; i--) {
                if (ids.contains(favorites.get(i).getAsJsonObject().get("id").getAsString())) {
                    favorites.remove(i);
                }
            }
            return favorites;
        });
    }
}
