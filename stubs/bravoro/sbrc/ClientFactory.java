// Stand-in for the bravoro.sbrc SDK: hands out the client that a connecting phone talks to.
package bravoro.sbrc;

public interface ClientFactory {
    Client create(Identity identity);
}
