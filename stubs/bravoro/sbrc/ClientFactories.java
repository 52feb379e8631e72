// Stand-in for the bravoro.sbrc SDK.
package bravoro.sbrc;

public final class ClientFactories {

    private ClientFactories() {
    }

    /** Every phone talks to the one given client. */
    public static ClientFactory singleton(final Client client) {
        return new ClientFactory() {
            @Override
            public Client create(Identity identity) {
                return client;
            }
        };
    }
}
