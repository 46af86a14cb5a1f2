package stubserver;

class OrderActs {
    static void register(ShopServer s) {
    }
}
