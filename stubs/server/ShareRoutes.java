/*
 * Part of the stub server (see StubServer): the share routes of the poster maker and the share
 * question screen, from share.json.
 */
package server;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ShareRoutes {

    static void register(StubServer server) {
        JsonObject data = StubServer.data("share");
        // The link names the goods and carries the chosen pictures, so each selection gets its own.
        server.route("goods/share-link", params -> {
            String goodsId = params.get("goods_id");
            String pics = params.get("pics");
            if (goodsId == null || goodsId.isEmpty() || pics == null || pics.isEmpty()) {
                throw new StubServer.RouteException(1, "goods_id and pics are required");
            }
            return data.get("share_host").getAsString() + "?id=" + params.get("id") + "&goods_id=" + goodsId
                    + "&pics=" + pics.split(",").length + "&coupon=" + params.get("has_coupon")
                    + "&origin=" + params.get("origin") + "&sign=" + Integer.toHexString(pics.hashCode());
        });
        server.route("goods/share-question", params -> {
            try {
                return URLEncoder.encode(data.get("share_question").getAsString(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                throw new StubServer.RouteException(500, e.getMessage());
            }
        });
    }
}
