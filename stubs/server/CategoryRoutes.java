/*
 * Part of the stub server (see StubServer): the category tree of the category screen, from
 * category.json.
 */
package server;

class CategoryRoutes {

    static void register(StubServer server) {
        server.route("list/cates", params -> StubServer.data("category").getAsJsonArray("cates"));
    }
}
