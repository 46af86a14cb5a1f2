package stubserver;

class ShopActs {
    static void register(ShopServer s) {
    }
}
