package stubserver;

class MyActs {
    static void register(ShopServer s) {
    }
}
