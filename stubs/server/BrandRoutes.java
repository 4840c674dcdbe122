/*
 * Part of the stub server (see StubServer): the brand categories and the brands of each, from
 * brand.json. Each brand names the categories it is listed under in its "cates".
 */
package server;

import com.google.gson.JsonObject;

class BrandRoutes {

    static void register(StubServer server) {
        JsonObject data = StubServer.data("brand");
        server.route("brand/cates", params -> data.getAsJsonArray("cates"));
        server.route("brand/list", params -> {
            if (!params.containsKey("cate")) {
                throw new StubServer.RouteException(1, "no category");
            }
            return GoodsRoutes.page(GoodsRoutes.filter(data.getAsJsonArray("brands"), "cates", params.get("cate")), params);
        });
    }
}
