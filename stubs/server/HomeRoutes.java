/*
 * Part of the stub server (see StubServer): the home screen's tabs, hot search words and the
 * sign-in status of the user of the request's token, from home.json.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class HomeRoutes {

    static void register(StubServer server) {
        JsonObject home = StubServer.data("home");
        server.route("home/tabs", params -> home.getAsJsonArray("tabs"));
        server.route("home/hot-words", params -> home.getAsJsonArray("hot_words"));
        server.route("home/sign-status", params -> home.getAsJsonArray("signed_today")
                .contains(new JsonPrimitive(params.getOrDefault("token", ""))) ? "1" : "0");
    }
}
