/*
 * Part of the stub server (see StubServer): the flash-sale rounds of today and the goods of each
 * round, from ddq.json (each round's start time and the ids of its goods in goods.json). A round
 * lasts until the next one starts, the last until midnight. The clock is the time of day in the
 * system property ddq.clock (HH:mm) where set, else the machine's.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;

class DdqRoutes {

    static void register(StubServer server) {
        JsonArray rounds = StubServer.data("ddq").getAsJsonArray("rounds");
        JsonArray goods = StubServer.data("goods").getAsJsonArray("goods");
        server.route("ddq/rounds", params -> rounds(rounds));
        server.route("ddq/goods", params -> GoodsRoutes.page(goodsOf(rounds, params.get("round"), goods), params));
    }

    /** Every round with its status by the clock: 0 ended, 1 on, 2 to come. */
    private static JsonArray rounds(JsonArray rounds) {
        String clock = System.getProperty("ddq.clock");
        LocalTime now = clock == null ? LocalTime.now() : LocalTime.parse(clock);
        JsonArray result = new JsonArray();
        for (int i = 0; i < rounds.size(); i++) {
            JsonObject round = rounds.get(i).getAsJsonObject();
            LocalTime start = LocalTime.parse(round.get("time").getAsString());
            boolean ended = i + 1 < rounds.size()
                    && !now.isBefore(LocalTime.parse(rounds.get(i + 1).getAsJsonObject().get("time").getAsString()));
            JsonObject answer = new JsonObject();
            answer.addProperty("round", round.get("id").getAsString());
            answer.addProperty("round_show", round.get("time").getAsString());
            answer.addProperty("status", ended ? 0 : now.isBefore(start) ? 2 : 1);
            result.add(answer);
        }
        return result;
    }

    /** The goods of the round with the id, in the round's order. */
    private static JsonArray goodsOf(JsonArray rounds, String id, JsonArray goods) throws StubServer.RouteException {
        for (JsonElement element : rounds) {
            JsonObject round = element.getAsJsonObject();
            if (round.get("id").getAsString().equals(id)) {
                JsonArray result = new JsonArray();
                for (JsonElement goodsId : round.getAsJsonArray("goods")) {
                    for (JsonElement item : goods) {
                        if (item.getAsJsonObject().get("id").equals(goodsId)) {
                            result.add(item);
                        }
                    }
                }
                return result;
            }
        }
        throw new StubServer.RouteException(1, "no round " + id);
    }
}
