/*
 * Copies a Payload's value to and from a BinaryProtocol, casting the given protocol to it, and
 * marks the payload loaded after each read.
 */
package app.codec;

class ValueAdapter extends TypedAdapter<Payload> {
    ValueAdapter() {
    }

    @Override
    public void write(Protocol prot, Payload struct) throws ProtocolException {
        ((BinaryProtocol) prot).writeValue(struct.value);
    }

    @Override
    public void read(Protocol prot, Payload struct) throws ProtocolException {
        struct.value = ((BinaryProtocol) prot).readValue();
        struct.setLoaded(true);
    }
}
