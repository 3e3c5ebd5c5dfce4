/*
 * Hands out a fresh ValueAdapter on every create call, through createAdapter.
 */
package app.codec;

class AdapterFactory implements AdapterProvider {
    AdapterFactory() {
    }

    public ValueAdapter createAdapter() {
        return new ValueAdapter();
    }

    @Override
    public Adapter create() {
        return createAdapter();
    }
}
