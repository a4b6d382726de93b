// Stands in for the app's shop server and Taobao's h5 API: starts the stand-in server (ShopServer) once per JVM on a
// free port of 127.0.0.1 and points the app at it through the system properties that Constant reads
// (tao.api.url for the shop API, tao.h5.url for the Taobao h5 API). Call it before anything touches
// RetrofitManager or HttpRetrofitManager.
package shop.server;

public final class LocalShop {
    private static ShopServer server;

    private LocalShop() {
    }

    /** Starts the server if it is not running yet, sets tao.api.url and tao.h5.url, and returns its base URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                ShopServer s = new ShopServer(0);
                s.start();
                server = s;
            } catch (Exception e) {
                throw new IllegalStateException("the shop stand-in server did not start", e);
            }
            System.setProperty("tao.api.url", server.baseUrl());
            System.setProperty("tao.h5.url", server.baseUrl());
        }
        return server.baseUrl();
    }
}
